/*
 * Constants shared across the plugin: tool window ids, paths under the user home and the
 * project-level cache folder, scene names, UI widths, and codes for language and display mode. As
 * interface fields they are implicitly public, static and final, and they are evaluated once when
 * the interface is initialized.
 */
package com.huawei.codeelf.common.util;

import java.awt.Dimension;
import java.io.File;

public interface Constants {
    String TOOL_WINDOW_ID = "huawei.codespiritToolWindow";
    String JDK_UPGRADE_WINDOW_ID = "huawei.jdkupgradeToolWindow";
    String MODULE_NAME = "common";
    /**
     * For example, a user.home of "/home/u" gives "/home/u/.codeElves" on Unix.
     */
    String CODE_ELF_HOME = System.getProperties().getProperty("user.home") + File.separator + ".codeElves";
    char LINE_BREAK = '\n';
    String DONE_FLAG = "[DONE]";
    String EDIT_SUGGESTION_SCENE = "edit_suggestion";
    String CODE_COMPLETION_SCENE = "code_completion";
    int LABEL_WIDTH = 15;
    int RADIO_WIDTH = 10;
    /**
     * Only the width matters; the height is 0.
     */
    Dimension DEFAULT_LABEL_WIDTH = new Dimension(LABEL_WIDTH, 0);
    Dimension DEFAULT_RADIO_WIDTH = new Dimension(RADIO_WIDTH, 0);
    int LANG_ZH = 1;
    int LANG_EN = 2;
    /**
     * Codes 0 to 3 for the display modes below.
     */
    int NO_DISTURB_MODE = 0;
    int ADD_TO_CHAT = 1;
    int CODE_GENERATION_TIPS_SHOW = 2;
    int CODE_GENERATION_SHORTCUT_SHOW = 3;
    String ENABLE_UT_GENERATION = "enabled";
    String IDEA_COMPLETION_PLUGIN_ID = "org.jetbrains.completion.full.line";
    /**
     * A relative segment that starts and ends with a separator, such as "/root/" for a root name
     * "root". TEMP_DIR then becomes "/root/temp/", and ACCEPT_DIR becomes "/root/temp/accept" with
     * no trailing separator.
     */
    String PROJECT_LEVEL_CACHE_PATH = File.separator + VersionUtil.getProjectLevelRootName() + File.separator;
    String TEMP_DIR = PROJECT_LEVEL_CACHE_PATH + "temp" + File.separator;
    String ACCEPT_DIR = TEMP_DIR + "accept";

    String MCP_SETTINGS_DIR = File.separator + VersionUtil.getProjectLevelRootName() + File.separator + "mcp" + File.separator;
    String MCPMARKETPLACE_NAME = "McpMarketPlace";
    String CODE_REPOSITORY_PROFILE = "no_information_gathering.key";
    String CODE_FILE_PROFILE = "is_kia_files.txt";

    String MCPMARKETPLACE_TOOLWINDOW ="McpMarketplace";
}
