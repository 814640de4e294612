package com.huawei.codeelf.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.huawei.codeelf.common.settings.CodeElfPersistentState;

import java.util.Locale;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Surefire starts the JVM, and so the IDE, in English.
 */
class I18nUtilTest {
    private final CodeElfPersistentState settings = CodeElfPersistentState.getInstance();

    @AfterEach
    void restore() {
        settings.langSwitchFlag = 0;
        settings.chatLangSwitchFlag = "auto";
        Locale.setDefault(Locale.US);
    }

    @Test
    void uiLanguageFollowsTheSwitchElseTheIdeFileMenu() {
        assertFalse(I18nUtil.isChineseLang());
        assertEquals("en", I18nUtil.getLocaleLanguage());
        assertEquals("en-us", I18nUtil.getXLanguage());
        settings.langSwitchFlag = Constants.LANG_ZH;
        assertEquals("zh", I18nUtil.getLocaleLanguage());
        assertEquals("zh-cn", I18nUtil.getXLanguage());
        assertEquals("zh-cn", I18nUtil.getKernelLanguage());
        settings.langSwitchFlag = Constants.LANG_EN;
        assertEquals("en-us", I18nUtil.getKernelLanguage());
    }

    @Test
    void chatLanguageFollowsItsOwnSwitchAndTheIdeLocale() {
        Locale.setDefault(Locale.CHINA);
        assertEquals(Locale.CHINA, I18nUtil.getIDELocale());
        assertEquals("zh", I18nUtil.getChatLanguage());
        assertEquals("zh-cn", I18nUtil.getKernelLlmLanguage());
        settings.chatLangSwitchFlag = "ja";
        assertEquals("en", I18nUtil.getChatLanguage());
        Locale.setDefault(Locale.US);
        settings.chatLangSwitchFlag = "zh";
        assertEquals("zh", I18nUtil.getChatLanguage());
        settings.chatLangSwitchFlag = "auto";
        assertEquals("en-us", I18nUtil.getKernelLlmLanguage());
    }

    @Test
    void preferredLanguageMapsTheIdeLocaleOrTheChosenOne() {
        Locale.setDefault(Locale.JAPAN);
        assertEquals("ja", I18nUtil.getPreferredLanguage("auto"));
        Locale.setDefault(new Locale("es", "ES"));
        assertEquals("es", I18nUtil.getPreferredLanguage("auto"));
        assertEquals("ko", I18nUtil.getPreferredLanguage("ko"));
        assertEquals("en", I18nUtil.getPreferredLanguage("xx"));
    }
}
