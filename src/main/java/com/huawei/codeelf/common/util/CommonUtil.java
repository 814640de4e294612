/*
 * Answers environment questions for the running IDE: which product it is, judged by comparing the
 * build's product code with fixed codes, and whether plugins with given ids are loaded and
 * enabled. It also builds a version label with a fixed prefix and a default label for an extension
 * id. Every check reads the application and plugin state at call time; nothing is cached.
 */
package com.huawei.codeelf.common.util;

import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManagerCore;
import com.intellij.openapi.application.ApplicationInfo;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

public class CommonUtil {
    private static final String BASIC = "Basic ";

    public static boolean isInIntellij() {
        String product = ApplicationInfo.getInstance().getBuild().getProductCode();
        return "IU".equals(product) || "IC".equals(product) ;
    }

    public static boolean isInPyCharm() {
        String product = ApplicationInfo.getInstance().getBuild().getProductCode();
        return "PY".equals(product) || "PC".equals(product);
    }

    public static boolean isInClion() {
        String product = ApplicationInfo.getInstance().getBuild().getProductCode();
        return "CL".equals(product);
    }

    public static boolean isInGoLand() {
        String product = ApplicationInfo.getInstance().getBuild().getProductCode();
        return "GO".equals(product);
    }

    public static boolean hasEnableJavaPlugin() {
        return hasEnablePlugin("com.intellij.java");
    }

    /**
     * Both plugins must be loaded and enabled.
     */
    public static boolean hasEnableVuePlugin() {
        return hasEnablePlugin("JavaScript") && hasEnablePlugin("org.jetbrains.plugins.vue");
    }

    public static boolean hasEnablePythonPlugin() {
        // Either plugin id counts.
        return hasEnablePlugin("PythonCore") || hasEnablePlugin("Pythonid");
    }

    public static boolean hasEnableCppPlugin() {
        return hasEnablePlugin("com.intellij.cidr.lang");
    }

    public static boolean hasOhosPlugin() {
        return hasEnablePlugin("com.huawei.ohos");
    }

    public static boolean hasEnableGoPlugin() {
        return hasEnablePlugin("org.jetbrains.plugins.go");
    }

    /**
     * Looks for a loaded plugin whose id matches exactly. A plugin that is not loaded gives false,
     * and so does a loaded but disabled one.
     */
    public static boolean hasEnablePlugin(String pluginId) {
        Optional<? extends IdeaPluginDescriptor> pluginOptional = PluginManagerCore.getLoadedPlugins().stream()
                .filter(plugin -> plugin.getPluginId().getIdString().equals(pluginId))
                .findFirst();
        if (!pluginOptional.isPresent()) {
            return false;
        }
        return pluginOptional.get().isEnabled();
    }

    public static String getPluginVersion() {
        // For example, a plugin version "1.2.3" gives "JetBrains_1.2.3".
        return "JetBrains_" + PluginInfoUtils.getPluginVersion();
    }

    /**
     * A null, empty or whitespace-only id falls back to the fixed label for code completion; any
     * other id is returned as is.
     */
    public static String getExtended5(String extensionId) {
        if (StringUtils.isBlank(extensionId)) {
            return "代码补全";
        }
        return extensionId;
    }
}
