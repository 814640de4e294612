/*
 * Maps file extensions and language names to language names and telemetry labels. Custom entries
 * are read from a JSON classpath resource by readCustomizedLanguageConfig and take precedence.
 * Built-in data comes from LanguageMapEnum, whose entries putIntoMap copies into two cache maps
 * the first time an extension is looked up. A lookup that finds nothing returns its own input.
 * Custom entries only apply after readCustomizedLanguageConfig has run.
 */
package com.huawei.codeelf.common.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.huawei.codeelf.common.model.LanguageMap;
import com.huawei.codeelf.common.model.LanguageMapEnum;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 文件后缀名和编程语言映射关系
 */
public class LanguageMapUtil {

    private static final Logger log = LoggerFactory.getLogger(LanguageMapUtil.class);

    private static final String LANGUAGE_STANDARD_CUSTOMIZED_CONFIG_PATH = "config/language-standard-config.json";

    /**
     * 自定义的语言配置映射
     */
    private static final Map<String, LanguageMap> customizedLanguageMap = new HashMap<>();
    private static final Map<String, String> customizedLanguageTelemetryMap = new HashMap<>();
    private static final Map<String, LanguageMapEnum> languageMapEnumMap = new HashMap<>();
    private static final Map<String, String> languageTelemetryMap = new HashMap<>();

    /**
     * 读取config目录下的json文件，获取自定义的语言map关系
     */
    public static void readCustomizedLanguageConfig() {
        // A missing resource leaves only the built-in data. Calling this again adds entries and
        // replaces those with the same key.
        try (InputStream input =
                     LanguageMapUtil.class.getClassLoader().getResourceAsStream(LANGUAGE_STANDARD_CUSTOMIZED_CONFIG_PATH)) {
            if (input == null) {
                return;
            }

            String jsonStr = com.intellij.openapi.util.io.FileUtil.loadTextAndClose(input);

            List<LanguageMap> languageMapList = JSON.parseArray(jsonStr, LanguageMap.class);
            languageMapList.forEach(language -> {
                // Entries are keyed by extension exactly as written in the JSON. A later entry
                // with the same extension replaces an earlier one.
                customizedLanguageMap.put(language.getExtension(), language);
                customizedLanguageTelemetryMap.put(language.getLanguage(), language.getTelemetry());
            });
        } catch (IOException | JSONException ex) {
            log.error("[LanguageMapUtil] Failed to get language map from {}. exception={}", LANGUAGE_STANDARD_CUSTOMIZED_CONFIG_PATH, ex.getMessage());
        }
    }

    public static String getLanguage(@NotNull VirtualFile virtualFile) {
        return getLanguageFromExt(virtualFile.getExtension());
    }

    public static String getLanguage(@NotNull PsiFile psiFile) {
        VirtualFile virtualFile = psiFile.getVirtualFile();
        // A PSI file with no backing virtual file, such as one held only in memory, uses its PSI
        // language's display name.
        return virtualFile != null
                ? getLanguageFromExt(virtualFile.getExtension())
                : psiFile.getLanguage().getDisplayName();
    }

    public static String getLanguageFromExt(String extension) {
        String language = "";
        // Lower-casing makes "JAVA" and "java" hit the same entry. A null or blank extension finds
        // no entry and is returned as given.
        if (StringUtils.isNotBlank(extension)) {
            extension = extension.toLowerCase(Locale.ROOT);
        }

        if (customizedLanguageMap.containsKey(extension)) {
            language = customizedLanguageMap.get(extension).getLanguage();
        } else if (putIntoMap(extension)) {
            language = languageMapEnumMap.get(extension).getLanguage();
        }

        // An unknown extension such as "xyz" is returned as "xyz".
        return StringUtils.isNotBlank(language) ? language : extension;
    }

    public static String getTelemetryFromExt(String extension) {
        String telemetry = "";
        if (StringUtils.isNotBlank(extension)) {
            extension = extension.toLowerCase(Locale.ROOT);
        }

        if (customizedLanguageMap.containsKey(extension)) {
            telemetry = customizedLanguageMap.get(extension).getTelemetry();
        } else if (putIntoMap(extension)) {
            telemetry = languageMapEnumMap.get(extension).getTelemetry();
        }

        // Like getLanguageFromExt, an unknown extension is returned as its own telemetry label.
        return StringUtils.isNotBlank(telemetry) ? telemetry : extension;
    }

    public static String getTelemetryFromLanguage(String language) {
        String telemetry = "";
        // The language's first built-in extension goes through putIntoMap first, so a built-in
        // language is found whichever extensions were looked up before.
        Arrays.stream(LanguageMapEnum.values()).filter(value -> value.getLanguage().equals(language))
                .findFirst().ifPresent(value -> putIntoMap(value.getExtension()));
        // A custom telemetry label for the language name wins over the built-in one. An unknown
        // language returns its own name.
        if (customizedLanguageTelemetryMap.containsKey(language)) {
            telemetry = customizedLanguageTelemetryMap.get(language);
        } else if (languageTelemetryMap.containsKey(language)) {
            telemetry = languageTelemetryMap.get(language);
        }

        return StringUtils.isNotBlank(telemetry) ? telemetry : language;
    }

    private static boolean putIntoMap(String extension) {
        // A cached extension skips the scan. Otherwise the first enum constant whose extension
        // matches exactly is cached.
        if (languageMapEnumMap.containsKey(extension)) {
            return true;
        }

        for (LanguageMapEnum value : LanguageMapEnum.values()) {
            if (value.getExtension().equals(extension)) {
                languageMapEnumMap.put(extension, value);
                String telemetry = value.getTelemetry();
                // A blank built-in telemetry value is stored as the language name, so
                // getTelemetryFromLanguage then returns that name.
                languageTelemetryMap.put(value.getLanguage(), StringUtils.isNotBlank(telemetry) ? telemetry : value.getLanguage());
                return true;
            }
        }

        return false;
    }
}
