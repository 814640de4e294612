/*
 * Reads the plugin's name and version from its descriptor, which is looked up again by PLUGIN_ID
 * on each call, and reads the IDE's full name from ApplicationInfo. IS_WINDOWS is fixed once, when
 * the class loads.
 */
package com.huawei.codeelf.common.util;

import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManagerCore;
import com.intellij.openapi.application.ApplicationInfo;
import com.intellij.openapi.extensions.PluginId;

import java.util.Locale;

/**
 * Facts about this plugin and the IDE it runs in.
 */
public class PluginInfoUtils {
    /**
     * The id in META-INF/plugin.xml.
     */
    public static final String PLUGIN_ID = "com.huawei.codeelf.common";

    /**
     * An absent os.name gives an empty string and so false; the root locale keeps the lower-casing
     * independent of the user's locale.
     */
    public static final boolean IS_WINDOWS = System.getProperty("os.name", "").toLowerCase(Locale.ROOT).startsWith("windows");

    public static String getPluginName() {
        return getPluginDescriptor().getName();
    }

    public static String getPluginVersion() {
        return getPluginDescriptor().getVersion();
    }

    /**
     * E.g. "IntelliJ IDEA 2024.1".
     */
    public static String getIdeNameVersion() {
        return ApplicationInfo.getInstance().getFullApplicationName();
    }

    private static IdeaPluginDescriptor getPluginDescriptor() {
        return PluginManagerCore.getPlugin(PluginId.getId(PLUGIN_ID));
    }
}
