/*
 * Runs real processes to check CommandLineUtils. Tool probes return a Pair of message and install
 * link, where ("", "") means nothing to report, and their results sit in a cache that the JSON
 * entry point shares. The tests also cover which commands map to install links, executeCommand's
 * output rules and the Windows .cmd suffix. They need git on the PATH, and one test writes a fake
 * node environment under Constants.CODE_ELF_HOME.
 */
package com.huawei.codeelf.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.codeelf.common.CommonBundle;
import com.huawei.codeelf.common.i18n.I18nBundle;
import com.intellij.openapi.util.Pair;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class CommandLineUtilsTest {
    private static final Pair<String, String> NOTHING_TO_REPORT = Pair.create("", "");

    @Test
    void probeOfARunnableToolIsCachedUntilCleared() {
        // Clearing first means the first probe really runs, whatever earlier tests left in the
        // cache.
        CommandLineUtils.clearVersionStatusCache();
        Pair<String, String> first = CommandLineUtils.checkToolVersionStatus("git");
        assertEquals(NOTHING_TO_REPORT, first);
        // Getting the same Pair instance, not just an equal one, proves the second call was served
        // from the cache.
        assertSame(first, CommandLineUtils.checkToolVersionStatus("git"));
        CommandLineUtils.clearVersionStatusCache();
        assertNotSame(first, CommandLineUtils.checkToolVersionStatus("git"));
    }

    @Test
    void failingProbeReportsTheToolWithoutALinkOutsideInternalBuilds() {
        Pair<String, String> status = CommandLineUtils.checkToolVersionStatus("no-such-tool-42");
        assertEquals(I18nBundle.message("mcp.tool.version.error.message", "no-such-tool-42"), status.first);
        assertTrue(status.first.startsWith("no-such-tool-42 "));
        assertEquals("", status.second);
        assertEquals(NOTHING_TO_REPORT, CommandLineUtils.checkToolStatus("no-such-tool-42", false));
    }

    @Test
    void onlyListedCommandsAreProbed() {
        // git can be probed directly but is not among the commands this JSON form checks, and
        // input that is not JSON yields nothing to report instead of an exception.
        assertEquals(NOTHING_TO_REPORT, CommandLineUtils.checkToolVersionStatusByJson("{\"command\":\"git\"}"));
        assertEquals(NOTHING_TO_REPORT, CommandLineUtils.checkToolVersionStatusByJson("not json"));
        // assertSame shows that the JSON form returns the cached Pair of the direct probe.
        assertSame(CommandLineUtils.checkToolVersionStatus("npm"),
                CommandLineUtils.checkToolVersionStatusByJson("{\"command\":\"npm\"}"));
        assertEquals(NOTHING_TO_REPORT, CommandLineUtils.checkToolStatus("", true));
        assertEquals(CommandLineUtils.checkToolVersionStatus("npm"), CommandLineUtils.checkToolStatus("npm", false));
    }

    @Test
    void onlyNpxUvxAndDockerHaveAnInstallLink() {
        assertEquals(CommonBundle.message("npx.install.wiki"), CommandLineUtils.getWikiUrlByCommandName("npx"));
        assertEquals(CommonBundle.message("docker.install.wiki"), CommandLineUtils.getWikiUrlByCommandName("docker"));
        assertEquals("", CommandLineUtils.getWikiUrlByCommandName("npm"));
    }

    @Test
    void executeCommandGivesStdoutOnSuccessStderrOnFailureAndNothingWhenItCannotStart() throws Exception {
        // Here the flag is false; with true, the nodejs folder under CODE_ELF_HOME also counts
        // when a command is looked up, as the last two calls show.
        CommandLineUtils.ExecuteResult success = CommandLineUtils.executeCommand("git", false, "--version");
        assertTrue(success.isSuccess());
        assertTrue(success.getOutput().startsWith("git version"));

        CommandLineUtils.ExecuteResult failure = CommandLineUtils.executeCommand("git", true, "no-such-subcommand");
        assertFalse(failure.isSuccess());
        assertTrue(failure.getOutput().contains("no-such-subcommand"));

        // A path that cannot be started gives a failed result with empty output rather than an
        // exception.
        CommandLineUtils.ExecuteResult notStarted = CommandLineUtils.executeCommand("/no/such/executable", false);
        assertFalse(notStarted.isSuccess());
        assertEquals("", notStarted.getOutput());

        // The empty node file lets ToolEnvInstallUtils.findExecutableDir pick this bin folder. The
        // script next to it exists only there, so only the call that passes true can find it.
        Path nodeDir = Files.createDirectories(Path.of(Constants.CODE_ELF_HOME, "nodejs", "bin"));
        Files.writeString(nodeDir.resolve("node"), "");
        assertTrue(Files.writeString(nodeDir.resolve("local-only-tool"), "#!/bin/sh\necho local\n").toFile().setExecutable(true));
        assertEquals("local\n", CommandLineUtils.executeCommand("sh", true, "-c", "local-only-tool").getOutput());
        assertFalse(CommandLineUtils.executeCommand("sh", false, "-c", "local-only-tool").isSuccess());
    }

    @Test
    void cmdSuffixIsAddedOnWindowsOnly() {
        String expected = PluginInfoUtils.IS_WINDOWS ? "npx.cmd" : "npx";
        assertEquals(expected, CommandLineUtils.checkCmdPlatform("npx"));
        assertEquals("uvx", CommandLineUtils.checkCmdPlatform("uvx"));
    }
}
