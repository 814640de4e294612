package com.huawei.codeelf.common.settings;

import java.util.Arrays;

/**
 * Chat language choices, each with its locale code; AUTO follows the IDE.
 */
public enum ChatLangOptions {
    AUTO("auto"),
    CHINESE("zh"),
    ENGLISH("en"),
    JAPANESE("ja"),
    KOREAN("ko"),
    FRENCH("fr"),
    GERMAN("de");

    private final String locale;

    ChatLangOptions(String locale) {
        this.locale = locale;
    }

    public String getLocale() {
        return locale;
    }

    /**
     * The option with this locale code, ENGLISH when none has it.
     */
    public static ChatLangOptions fromLocale(String locale) {
        return Arrays.stream(values()).filter(option -> option.locale.equals(locale)).findFirst().orElse(ENGLISH);
    }
}
