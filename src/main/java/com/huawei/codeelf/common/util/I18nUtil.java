/*
 * Decides the plugin's languages. The interface language comes from a saved switch, else from the
 * IDE's File menu text. The chat language comes from a saved chat choice when a version check
 * allows it, else it follows the interface language. Results are short codes "zh"/"en", or
 * header-style "zh-cn"/"en-us". The File menu check runs once and is cached in a static volatile
 * field for the life of the class.
 */
package com.huawei.codeelf.common.util;

import com.huawei.codeelf.common.settings.ChatLangOptions;
import com.huawei.codeelf.common.settings.CodeElfPersistentState;
import com.intellij.DynamicBundle;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.Presentation;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class I18nUtil {
    private static final Logger log = LoggerFactory.getLogger(I18nUtil.class);

    public static final String LOCALE_LANG_ZH = "zh";

    public static final String X_LANGUAGE_ZH = "zh-cn";

    public static final String LOCALE_LANG_EN = "en";

    public static final String X_LANGUAGE_EN = "en-us";

    /**
     * Null means not computed yet. Once set it is never reset, so an IDE language change is only
     * seen after the class is loaded again.
     */
    private static volatile Boolean IS_CHINESE_LANG = null;

    private I18nUtil() {
    }

    /**
     * 缓存判断结果-节省资源
     *
     * @return 是否中文语言的ide
     */
    public static boolean isChineseLang() {
        if (IS_CHINESE_LANG != null) {
            return IS_CHINESE_LANG;
        }
        // 使用ActionManager获取主菜单
        AnAction fileMenuGroup = ActionManager.getInstance().getAction("FileMenu");
        if (fileMenuGroup == null) {
            IS_CHINESE_LANG = false;
            return false;
        }

        // 获取文件菜单的文本
        Presentation presentation = fileMenuGroup.getTemplatePresentation();
        String text = presentation.getText();
        // True only for an IDE whose File menu text contains the Chinese text checked here.
        IS_CHINESE_LANG = text != null && text.contains("文件");
        return IS_CHINESE_LANG;
    }

    public static String getLocaleLanguage() {
        CodeElfPersistentState settings = CodeElfPersistentState.getInstance();
        // Constants.LANG_ZH forces Chinese and Constants.LANG_EN forces English. Any other value
        // follows the IDE.
        int langSwitchFlag = settings.langSwitchFlag;

        if (langSwitchFlag == Constants.LANG_ZH) {
            return LOCALE_LANG_ZH; //选择中文
        } else if (langSwitchFlag == Constants.LANG_EN) {
            return LOCALE_LANG_EN; //选择英文
        }
        return isChineseLang() ? LOCALE_LANG_ZH : LOCALE_LANG_EN; //默认自动
    }

    /**
     * Follows the interface language, not the chat language.
     */
    public static String getXLanguage() {
        return LOCALE_LANG_ZH.equals(getLocaleLanguage()) ? X_LANGUAGE_ZH : X_LANGUAGE_EN;
    }

    public static String getKernelLanguage() {
        return LOCALE_LANG_ZH.equals(getLocaleLanguage()) ? X_LANGUAGE_ZH : X_LANGUAGE_EN;
    }

    /**
     * Unlike the two methods above, this one follows the chat language.
     */
    public static String getKernelLlmLanguage() {
        return LOCALE_LANG_ZH.equals(getChatLanguage()) ? X_LANGUAGE_ZH : X_LANGUAGE_EN;
    }


    /**
     * Locale keys must match exactly. A Chinese locale not listed here, such as one for Hong Kong,
     * misses the map, and getPreferredLanguage falls back to its bare language code.
     */
    private static final Map<Locale, ChatLangOptions> IDE_LOCALE_MAP = new HashMap<>() {
        {
            put(Locale.CHINESE, ChatLangOptions.CHINESE);
            put(Locale.CHINA, ChatLangOptions.CHINESE);
            put(Locale.SIMPLIFIED_CHINESE, ChatLangOptions.CHINESE);
            put(Locale.TRADITIONAL_CHINESE, ChatLangOptions.CHINESE);

            put(Locale.ENGLISH, ChatLangOptions.ENGLISH);
            put(Locale.JAPANESE, ChatLangOptions.JAPANESE);
            put(Locale.JAPAN, ChatLangOptions.JAPANESE);
            put(Locale.KOREAN, ChatLangOptions.KOREAN);
            put(Locale.KOREA, ChatLangOptions.KOREAN);
            put(Locale.FRENCH, ChatLangOptions.FRENCH);
            put(Locale.FRANCE, ChatLangOptions.FRENCH);
            put(Locale.GERMAN, ChatLangOptions.GERMAN);
            put(Locale.GERMANY, ChatLangOptions.GERMAN);
        }
    };

    /**
     * 获取国际化语言
     *
     * @return 语言代码
     */
    public static String getChatLanguage() {
        // When the version check is off, chat simply uses the interface language.
        if (!VersionUtil.enableChatPreferredLanguage()) {
            return getLocaleLanguage();
        }

        CodeElfPersistentState settings = CodeElfPersistentState.getInstance();
        String chatLangChoose = settings.chatLangSwitchFlag;

        Locale ideLocale = getIDELocale();

        // 选择中文，或选择自动且IDE语言为中文时，返回中文
        if (ChatLangOptions.CHINESE.getLocale().equals(chatLangChoose) || (ChatLangOptions.AUTO.getLocale()
                .equals(chatLangChoose) && (Locale.CHINESE.equals(ideLocale) || Locale.CHINA.equals(ideLocale)
                || Locale.SIMPLIFIED_CHINESE.equals(ideLocale) || Locale.TRADITIONAL_CHINESE.equals(ideLocale)))) {
            return LOCALE_LANG_ZH;
        }

        return LOCALE_LANG_EN;
    }

    public static Locale getIDELocale() {
        // 不使用Locale.getDefault()，而是使用JetBrains内置的Locale，保证和IDE设置保持一致
        return DynamicBundle.getLocale();
    }

    public static String getPreferredLanguage(String locale) {
        if (ChatLangOptions.AUTO.getLocale().equals(locale)) {
            Locale ideLocale = getIDELocale();
            log.info("DynamicBundle.getLocale() = {}", ideLocale);
            // Example: an IDE locale of Locale.JAPAN gives the JAPANESE option's locale, while an
            // unlisted one such as Spanish gives its language code "es".
            return IDE_LOCALE_MAP.containsKey(ideLocale)
                    ? IDE_LOCALE_MAP.get(ideLocale).getLocale()
                    : ideLocale.getLanguage();
        }
        return ChatLangOptions.fromLocale(locale).getLocale();
    }

}
