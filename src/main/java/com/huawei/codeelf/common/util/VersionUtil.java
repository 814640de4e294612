package com.huawei.codeelf.common.util;

import com.huawei.codeelf.common.CommonBundle;

/**
 * Build settings of this edition of the plugin, read from CommonBundle.
 */
public class VersionUtil {
    public static boolean isInternal() {
        return Boolean.parseBoolean(CommonBundle.message("isInternal"));
    }

    public static boolean isLogEnabled() {
        return Boolean.parseBoolean(CommonBundle.message("isLogEnabled"));
    }

    public static boolean enableChatPreferredLanguage() {
        return Boolean.parseBoolean(CommonBundle.message("enableChatPreferredLanguage"));
    }

    /**
     * Name of the plugin's folder at a project's root, e.g. ".codeElves".
     */
    public static String getProjectLevelRootName() {
        return CommonBundle.message("projectLevelRootName");
    }
}
