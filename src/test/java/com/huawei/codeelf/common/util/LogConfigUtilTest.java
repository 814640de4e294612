package com.huawei.codeelf.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.LoggerContext;

import com.huawei.codeelf.common.settings.CodeElfPersistentState;
import com.huawei.codeelf.common.settings.LogLevel;
import com.huawei.utcore.common.utils.LogUtil;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

class LogConfigUtilTest {
    private final LoggerContext context = (LoggerContext) LoggerFactory.getILoggerFactory();

    @AfterEach
    void restoreLevels() {
        LogConfigUtil.setLoggerLevel(LogLevel.DEBUG);
    }

    @Test
    void initLoggerWritesThePluginLogUnderMylogsAtTheSetLevel(@TempDir Path home) throws Exception {
        String userHome = System.getProperty("user.home");
        System.setProperty("user.home", home.toString());
        CodeElfPersistentState.getInstance().logLevel = "warn";
        Logger root = context.getLogger("root");
        try {
            LogConfigUtil.initLogger();
            assertTrue(LogUtil.isEnabled());
            assertEquals(Level.WARN, root.getLevel());
            LoggerFactory.getLogger("probe").warn("kept in the plugin log");
            LoggerFactory.getLogger("probe").info("below the set level");

            Path logDir = home.resolve("mylogs").resolve("IntelliJIDEA2024.1");
            assertEquals(logDir, LogConfigUtil.getLogPath());
            assertEquals(logDir.resolve("gts").resolve("codeelfcommon-gts.log"), LogConfigUtil.getLogFilePath("-gts.log", true));
            String log = Files.readString(logDir.resolve("codeelfcommon.log"));
            assertTrue(log.contains("kept in the plugin log"));
            assertFalse(log.contains("below the set level"));
            assertFalse(Files.exists(logDir.resolve("gts")), "gts logs are for internal builds only");

            MDC.put("logKey", "task-1");
            LoggerFactory.getLogger("com.huawei.javaUpgrade").warn("upgrade step");
            MDC.remove("logKey");
            assertTrue(Files.readString(logDir.resolve("Java21_Upgrade").resolve("task-1.log")).contains("upgrade step"));
        } finally {
            root.getAppender("rootAppender").stop();
            root.detachAppender("rootAppender");
            Logger upgrade = context.getLogger("com.huawei.javaUpgrade");
            upgrade.getAppender("java21UpgradeAppender").stop();
            upgrade.detachAppender("java21UpgradeAppender");
            CodeElfPersistentState.getInstance().logLevel = "INFO";
            System.setProperty("user.home", userHome);
        }
    }

    @Test
    void levelIsSetOnRootGtsAndUpgradeLoggers() {
        LogConfigUtil.setLoggerLevel(LogLevel.ERROR);
        assertEquals(Level.ERROR, context.getLogger("root").getLevel());
        assertEquals(Level.ERROR, context.getLogger("com.huawei.gts").getLevel());
        assertEquals(Level.ERROR, context.getLogger("com.huawei.javaUpgrade").getLevel());
    }

    @Test
    void requestInfoMasksCredentialsAndDropsAuthHeaders() {
        Map<String, String> header = new HashMap<>(Map.of("Authorization", "Bearer secret-a", "HOST", "api.test",
                "content-type", "application/json", "X-Trace", "trace-1"));
        String body = "{\"token\":\"secret-b\",\"repo\":\"https://alice:pw@git.test/r.git\","
                + "\"data\":\"{\\\"prompt\\\":\\\"secret-c\\\",\\\"n\\\":1}\",\"xl_context\":\"context-d\"}";
        String info = LogConfigUtil.getRequestInfo("post", "https://api.test/chat?access_token=secret-e&x=1", header, body);

        assertTrue(info.startsWith("[POST] request to https://api.test/chat?access_token=***&x=1"));
        assertTrue(info.contains("trace-1"));
        assertTrue(info.contains("https://****:****@****"));
        assertTrue(info.contains("\"n\":1"));
        for (String hidden : new String[] {"secret", "api.test\"", "application/json", "alice", "context-d"}) {
            assertFalse(info.contains(hidden), hidden);
        }
    }

    @Test
    void objectBodiesAndPlainStringsAreMaskedAtTheTopLevel() {
        String info = LogConfigUtil.getRequestInfo("get", "https://api.test", null, Map.of("api_key", "k1", "q", "v"));
        assertTrue(info.contains("header= null"));
        assertFalse(info.contains("k1"));
        assertTrue(info.contains("\"q\":\"v\""));
        String withUrl = LogConfigUtil.getRequestInfo("post", "https://api.test", null,
                Map.of("repo", "https://bob:pw@git.test/r.git", "token", "secret-f", "n", 2));
        assertTrue(withUrl.contains("\"repo\":\"https://****:****@****\""), withUrl);
        assertFalse(withUrl.contains("secret-f"), withUrl);
        String pretty = LogConfigUtil.getPrettyStrFromStr("{\"messages\":\"m1\",\"id\":7}");
        assertFalse(pretty.contains("m1"));
        assertTrue(pretty.contains("\"id\":7"));
    }

    @Test
    void textThatIsNotJsonIsKeptWithItsUrlsMasked() {
        assertEquals("plain log text", LogConfigUtil.getPrettyStrFromStr("plain log text"));
        String info = LogConfigUtil.getRequestInfo("post", "https://api.example.org/v1", null, "see https://u:p@host/x now");
        assertTrue(info.endsWith("body= see https://****:****@****"), info);
    }
}
