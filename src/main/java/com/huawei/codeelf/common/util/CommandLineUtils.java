/*
 * Checks whether the external tools npx, npm, uvx, uv and docker can be started, by running them
 * with "--version" and judging only the exit code. A failure is reported as a pair of a localized
 * error message and an install help link; success gives an empty message.
 * checkToolVersionStatusByJson reads a "command" field from JSON and hands it to
 * checkToolVersionStatus, which caches one result per tool name, while checkToolStatus does the
 * same check uncached with a caller-chosen environment. Both add the Windows file extension and go
 * through executeCommand, which runs the process under a ten-second limit.
 */
package com.huawei.codeelf.common.util;

import com.alibaba.fastjson.JSONObject;
import com.huawei.codeelf.common.CommonBundle;
import com.huawei.codeelf.common.i18n.I18nBundle;
import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.execution.process.ProcessOutput;
import com.intellij.execution.util.ExecUtil;
import com.intellij.openapi.util.Pair;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CommandLineUtils {
    private static final Logger log = LoggerFactory.getLogger(CommandLineUtils.class);
    /**
     * Milliseconds handed to ExecUtil: 10 * 1000 = 10000 ms, so ten seconds.
     */
    private static final int COMMAND_TIMEOUT = 10 * 1000;
    /**
     * On Windows these names are launched through a ".cmd" file name.
     */
    private static final List<String> CMD_TOOL_LIST = List.of("npx", "npm");
    /**
     * On Windows these names get an ".exe" suffix.
     */
    private static final List<String> EXE_TOOL_LIST = List.of("uvx", "uv", "docker");

    /**
     * Keyed by the tool name as the caller gave it, before any suffix. A failed check is stored as
     * well, so a tool installed later keeps reporting its error until clearVersionStatusCache
     * runs.
     */
    private static final Map<String, Pair<String, String>> versionStatusCache = new HashMap<>();

    /**
     * Both lists joined in order: npx, npm, uvx, uv, docker.
     */
    public static final List<String> ALL_TOOL_LIST = Stream.of(CMD_TOOL_LIST, EXE_TOOL_LIST).flatMap(Collection::stream).collect(Collectors.toList());

    /**
     * Drops every cached result so the next checkToolVersionStatus call runs each tool again.
     */
    public static void clearVersionStatusCache() {
        versionStatusCache.clear();
    }

    /**
     * Any exception while parsing or checking is logged and turns into the empty pair ("", ""),
     * the same as a tool outside both lists.
     */
    public static Pair<String, String> checkToolVersionStatusByJson(String json) {
        try {
            JSONObject obj = JSONObject.parseObject(json);
            String command = obj.getString("command");
            // A missing "command" field also ends in the empty pair, either through this test or
            // through the catch block.
            if (CMD_TOOL_LIST.contains(command) || EXE_TOOL_LIST.contains(command)) {
                return checkToolVersionStatus(command);
            } else {
                return new Pair<>("", "");
            }
        } catch (Exception e) {
            log.error("check tool version status by json failed: {}", e.getMessage());
            return new Pair<>("", "");
        }
    }

    /**
     * The pair holds the error message first, empty on success, and the wiki URL second. The tool
     * runs with the extended local search path. Names outside both lists are not rejected here;
     * they run as given, with no suffix added.
     */
    public static Pair<String, String> checkToolVersionStatus(String originCommandName) {
        if (versionStatusCache.containsKey(originCommandName)) {
            return versionStatusCache.get(originCommandName);
        }
        String command = originCommandName;
        // For example, "npx" becomes "npx.cmd" and "uv" becomes "uv.exe"; no name is in both
        // lists, so at most one suffix is added.
        if (PluginInfoUtils.IS_WINDOWS) {
            if (CMD_TOOL_LIST.contains(originCommandName)) {
                command = command + ".cmd";
            }
            if (EXE_TOOL_LIST.contains(originCommandName)) {
                command = command + ".exe";
            }
        }
        // Only the exit status is used; the printed version text is ignored.
        ExecuteResult result = executeCommand(command, true, "--version");
        String errorMsg = "";
        if (!result.isSuccess()) {
            errorMsg = I18nBundle.message("mcp.tool.version.error.message", originCommandName);
        }
        // The URL is looked up even when the tool ran, so the second value can be non-empty while
        // the message is empty.
        String wikiUrl = VersionUtil.isInternal() ? getWikiUrlByCommandName(originCommandName) : "";
        // The wiki hint is added only when both strings are non-blank. For example, a failed "npm"
        // has no wiki URL and keeps the bare message.
        if (StringUtils.isNoneBlank(errorMsg, wikiUrl)) {
            errorMsg += I18nBundle.message("mcp.tool.version.error.wiki");
        }
        Pair<String, String> pair = new Pair<>(errorMsg, wikiUrl);
        // Stored under the original name, so later calls return this pair without starting a
        // process.
        versionStatusCache.put(originCommandName, pair);
        return pair;
    }


    /**
     * Rejects empty or unlisted names with ("", "") before anything runs. Otherwise it repeats the
     * versioned check without reading or writing the cache, and isLocalEnv chooses whether the
     * search path is extended.
     */
    public static Pair<String, String> checkToolStatus(String originCommandName, boolean isLocalEnv) {
        if (StringUtils.isEmpty(originCommandName) || (!CMD_TOOL_LIST.contains(originCommandName) && !EXE_TOOL_LIST.contains(originCommandName))) {
            return new Pair<>("", "");
        }
        String command = originCommandName;
        if (PluginInfoUtils.IS_WINDOWS) {
            if (CMD_TOOL_LIST.contains(originCommandName)) {
                command = command + ".cmd";
            }
            if (EXE_TOOL_LIST.contains(originCommandName)) {
                command = command + ".exe";
            }
        }
        ExecuteResult result = executeCommand(command, isLocalEnv, "--version");
        String errorMsg = "";
        if (!result.isSuccess()) {
            errorMsg = I18nBundle.message("mcp.tool.version.error.message", originCommandName);
        }
        String wikiUrl = VersionUtil.isInternal() ? getWikiUrlByCommandName(originCommandName) : "";
        if (StringUtils.isNoneBlank(errorMsg, wikiUrl)) {
            errorMsg += I18nBundle.message("mcp.tool.version.error.wiki");
        }
        return new Pair<>(errorMsg, wikiUrl);
    }


    public static String getWikiUrlByCommandName(String commandName) {
        if ("npx".equals(commandName)) {
            return CommonBundle.message("npx.install.wiki");
        } else if ("uvx".equals(commandName)) {
            return CommonBundle.message("uvx.install.wiki");
        } else if ("docker".equals(commandName)) {
            return CommonBundle.message("docker.install.wiki");
        }
        return "";
    }

    /**
     * Exit code 0 gives success with stdout. A non-zero exit gives failure with stderr. Any
     * exception, such as an executable that cannot be started, is logged and gives failure with an
     * empty output.
     */
    public static ExecuteResult executeCommand(String commandName, boolean isLocalEnv, String... params) {
        try {
            GeneralCommandLine commandLine = new GeneralCommandLine();
            commandLine.withExePath(commandName);
            commandLine.withParameters(params);
            if (isLocalEnv) {
                Map<String, String> env = new HashMap<>(System.getenv());
                // The installed UV and Node.js directories are appended after the inherited entries
                // of the platform's search path, so the inherited entries are searched first.
                String pathKey = PluginInfoUtils.IS_WINDOWS ? "Path" : "PATH";
                // Null or empty parts are dropped before joining. For example, a PATH of
                // "/usr/bin", a UV directory "/opt/uv" and no Node.js directory give
                // "/usr/bin:/opt/uv" on Unix.
                String searchPath = Stream.of(env.get(pathKey), ToolEnvInstallUtils.findExecutableDir(ToolEnvInstallUtils.MCPToolEnvType.UV),
                        ToolEnvInstallUtils.findExecutableDir(ToolEnvInstallUtils.MCPToolEnvType.NODEJS))
                        .filter(StringUtils::isNotEmpty).collect(Collectors.joining(File.pathSeparator));
                env.put(pathKey, searchPath);
                commandLine.withEnvironment(env);
            } else {
                // Without the local option, the process inherits this JVM's environment unchanged.
                commandLine.withEnvironment(System.getenv());
            }
            ProcessOutput output = ExecUtil.execAndGetOutput(commandLine, COMMAND_TIMEOUT);
            if (output.getExitCode() == 0) {
                return new ExecuteResult(true, output.getStdout());
            } else {
                return new ExecuteResult(false, output.getStderr());
            }
        } catch (Exception e) {
            log.error("execute command failed: {}", e.getMessage());
            return new ExecuteResult(false, "");
        }
    }

    /**
     * Only the npx and npm names get ".cmd", and only on Windows. A name already containing ".cmd"
     * is left alone, so the suffix is never doubled. The uv, uvx and docker names and every other
     * command pass through unchanged.
     */
    public static String checkCmdPlatform(String command) {
        if (PluginInfoUtils.IS_WINDOWS) {
            if (CMD_TOOL_LIST.contains(command) && !command.contains(".cmd")) {
                command = command + ".cmd";
            }
        }

        return command;
    }

    /**
     * Immutable outcome of one process run: the success flag plus stdout on success, or stderr or
     * "" on failure.
     */
    public static class ExecuteResult {
        private final boolean success;
        private final String output;

        public ExecuteResult(boolean success, String output) {
            this.success = success;
            this.output = output;
        }

        public boolean isSuccess() {
            return success;
        }

        public String getOutput() {
            return output;
        }
    }


}
