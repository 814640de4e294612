package com.huawei.codeelf.common.util;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Finds the MCP tool environments that the plugin installs under Constants.CODE_ELF_HOME, one
 * folder per type: uv/ and nodejs/.
 */
public class ToolEnvInstallUtils {
    private static final Logger log = LoggerFactory.getLogger(ToolEnvInstallUtils.class);

    public enum MCPToolEnvType {
        UV("uv"),
        NODEJS("node");

        private final String executableName;

        MCPToolEnvType(String executableName) {
            this.executableName = executableName;
        }
    }

    /**
     * The absolute directory that holds the type's executable (with ".exe" on Windows), or "" when
     * it is not installed.
     */
    public static String findExecutableDir(MCPToolEnvType type) {
        Path installDir = Paths.get(Constants.CODE_ELF_HOME, type.name().toLowerCase(Locale.ROOT));
        if (!Files.isDirectory(installDir)) {
            return "";
        }
        String executable = type.executableName + (PluginInfoUtils.IS_WINDOWS ? ".exe" : "");
        try (Stream<Path> paths = Files.walk(installDir)) {
            return paths.filter(path -> Files.isRegularFile(path) && path.getFileName().toString().equals(executable))
                    .findFirst().map(path -> path.getParent().toAbsolutePath().toString()).orElse("");
        } catch (IOException e) {
            log.error("find executable dir failed: {}", e.getMessage());
            return "";
        }
    }
}
