/*
 * Checks CommonUtil's view of the host, which is driven by system properties. idea.product.code
 * decides which isIn... check is true. idea.plugins, a comma-separated list of ids, decides which
 * language plugins count as enabled. The tests also check the version label, the blank fallback of
 * getExtended5 and the cache paths built in Constants.
 */
package com.huawei.codeelf.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class CommonUtilTest {
    @AfterEach
    void resetHost() {
        // Both properties are cleared after each test so that host settings never leak into the
        // next test.
        System.clearProperty("idea.product.code");
        System.clearProperty("idea.plugins");
    }

    @Test
    void ideIsToldByProductCode() {
        System.setProperty("idea.product.code", "IU");
        assertTrue(CommonUtil.isInIntellij());
        assertFalse(CommonUtil.isInPyCharm());
        System.setProperty("idea.product.code", "PC");
        assertTrue(CommonUtil.isInPyCharm());
        assertFalse(CommonUtil.isInIntellij());
        System.setProperty("idea.product.code", "CL");
        assertTrue(CommonUtil.isInClion());
        System.setProperty("idea.product.code", "GO");
        assertTrue(CommonUtil.isInGoLand());
        assertFalse(CommonUtil.isInClion());
    }

    @Test
    void pluginsCountOnlyWhenLoaded() {
        System.setProperty("idea.plugins", "Pythonid,JavaScript,org.jetbrains.plugins.go");
        // The plugin's own id counts as enabled even though idea.plugins does not list it.
        assertTrue(CommonUtil.hasEnablePlugin(PluginInfoUtils.PLUGIN_ID));
        assertTrue(CommonUtil.hasEnablePythonPlugin());
        assertTrue(CommonUtil.hasEnableGoPlugin());
        assertFalse(CommonUtil.hasEnableVuePlugin(), "Vue needs both JavaScript and Vue");
        assertFalse(CommonUtil.hasEnableJavaPlugin());
        assertFalse(CommonUtil.hasEnableCppPlugin());
        assertFalse(CommonUtil.hasOhosPlugin());
        // Adding the vue id next to JavaScript turns the Vue check on.
        System.setProperty("idea.plugins", "JavaScript,org.jetbrains.plugins.vue,com.huawei.ohos");
        assertTrue(CommonUtil.hasEnableVuePlugin());
        assertTrue(CommonUtil.hasOhosPlugin());
    }

    @Test
    void pluginVersionLabelCarriesThePluginXmlVersion() {
        assertEquals("JetBrains_1.0.0", CommonUtil.getPluginVersion());
    }

    @Test
    void blankExtensionIdFallsBackToCodeCompletion() {
        // A blank argument, here a single space, falls back to the code-completion label; other
        // values pass through unchanged.
        assertEquals("代码补全", CommonUtil.getExtended5(" "));
        assertEquals("chat", CommonUtil.getExtended5("chat"));
    }

    @Test
    void cachePathsAreBuiltOnTheProjectLevelRootName() {
        String root = File.separator + VersionUtil.getProjectLevelRootName() + File.separator;
        // The project-level root name from CommonBundle is .codeElves in this build, so every
        // derived folder sits under it.
        assertEquals(File.separator + ".codeElves" + File.separator, Constants.PROJECT_LEVEL_CACHE_PATH);
        assertEquals(root + "temp" + File.separator, Constants.TEMP_DIR);
        assertEquals(root + "temp" + File.separator + "accept", Constants.ACCEPT_DIR);
        assertEquals(root + "mcp" + File.separator, Constants.MCP_SETTINGS_DIR);
        assertEquals(System.getProperty("user.home") + File.separator + ".codeElves", Constants.CODE_ELF_HOME);
    }
}
