/*
 * Sets up Logback file logging for the plugin and builds masked text of HTTP requests for those
 * logs. initLogger is the entry point: when logging is enabled it derives file paths with
 * getLogFilePath, attaches a size-and-time rolling appender to the root logger (and, for internal
 * builds, to a second logger) and a per-key sifting appender to a third logger, then applies the
 * persisted level through setLoggerLevel. The three logger names are shared by initLogger and
 * setLoggerLevel, so setLoggerLevel can be called again later to change all three at once.
 * getRequestInfo drops selected headers and masks context fields, URL credentials and sensitive
 * JSON keys before returning one log-ready string.
 */
package com.huawei.codeelf.common.util;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.encoder.PatternLayoutEncoder;
import ch.qos.logback.classic.sift.MDCBasedDiscriminator;
import ch.qos.logback.classic.sift.SiftingAppender;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.rolling.RollingFileAppender;
import ch.qos.logback.core.rolling.SizeAndTimeBasedRollingPolicy;
import ch.qos.logback.core.util.FileSize;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.codeelf.common.CommonBundle;
import com.huawei.codeelf.common.settings.CodeElfPersistentState;
import com.huawei.codeelf.common.settings.LogLevel;
import com.huawei.utcore.common.utils.LogUtil;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.LoggerFactory;

/**
 * 日志配置工具类
 */
public class LogConfigUtil {
    /**
     * 脱敏关键字
     */
    private static final String[] SENSITIVE_WORDS = new String[]{"token", "userToken", "accessToken", "user_token", "Signature", "secretAccessKey", "api_key", "messages", "prompt", "parts", "title", "description"};

    /**
     * Names the directory directly under the user's home that holds every log file; getLogFilePath
     * and getLogPath both start their paths from it.
     */
    public static final String LOG_FILE_NAME = "mylogs";

    /**
     * Header names that getPrettyStrFromMap drops entirely; they are matched ignoring case, so a
     * header spelled "X-Auth-Token" is dropped as well.
     */
    private static final String X_AUTH_TOKEN = "x-auth-token";
    private static final String X_USER_TOKEN = "x-user-token";
    private static final String HOST = "host";
    private static final String ACCEPT = "accept";
    private static final String CONTENT_TYPE = "Content-Type";
    /**
     * Line layout shared by every file appender here: timestamp to milliseconds, level padded to
     * five characters, thread, logger name shortened to at most 50 characters, method and line,
     * then the message.
     */
    private static final String PATTERN =
            "%d{yyyy-MM-dd HH:mm:ss.SSS} [%-5level] [%t] %logger{50}.%M:%L - %m%n";

    private static final String ROOT_LOG_NAME = "root";

    private static final String GTS_LOG_NAME = "com.huawei.gts";

    private static final String JAVA21_UPGRADE_LOG_NAME = "com.huawei.javaUpgrade";

    /**
     * Matches any character that is not an ASCII letter, digit, dot or CJK ideograph; removing
     * these turns plugin and IDE names into single path segments, e.g. "a b/c" becomes "abc".
     */
    public static final String PATH_REGEX = "[^a-zA-Z0-9.\\u4e00-\\u9fa5]";

    private static final String AUTHORIZATION = "Authorization";

    /**
     * Returns early with LogUtil switched off when the version disables logs. Any exception during
     * setup is printed to standard error instead of propagating, so the context can be left partly
     * configured.
     */
    public static void initLogger() {
        if (!VersionUtil.isLogEnabled()) {
            LogUtil.setEnabled(false);
            return;
        }
        LogUtil.setEnabled(true);
        try {
            Path logFilePath = getLogFilePath(".log", false);
            // The rolling pattern needs both %d and %i because SizeAndTimeBasedRollingPolicy rolls
            // daily and also whenever a file passes its size limit; %i numbers the pieces within
            // one day.
            Path logFileRollingPath = getLogFilePath("-%d{yyyy-MM-dd}.%i.log", false);
            Path logGtsFilePath = null;
            Path logGtsFileRollingPath = null;
            // The separate gts files are only created for internal builds; otherwise both paths
            // stay null.
            if (VersionUtil.isInternal()) {
                logGtsFilePath = getLogFilePath("-gts.log", true);
                logGtsFileRollingPath = getLogFilePath("-gts-%d{yyyy-MM-dd}.%i.log", true);
            }

            setAppender(ROOT_LOG_NAME, logFilePath.toString(), logFileRollingPath.toString(), "rootAppender");

            if (VersionUtil.isInternal() && logGtsFilePath != null && logGtsFileRollingPath != null) {
                setAppender(GTS_LOG_NAME, logGtsFilePath.toString(), logGtsFileRollingPath.toString(), "gstAppender");
            }

            // The sifting appender is attached whether or not the build is internal.
            setSiftingAppender(JAVA21_UPGRADE_LOG_NAME, "java21UpgradeAppender");

            // Applies the persisted level to all three loggers once their appenders are attached.
            setLoggerLevel(LogLevel.getByName(CodeElfPersistentState.getInstance().logLevel));
        } catch (Exception e) {
            e.printStackTrace(System.err);
        }
    }

    /**
     * Builds user.home/mylogs/<ideNameVersion>/[gts/]<pluginName><logFileName>. logFileName is a
     * suffix appended directly to the cleaned plugin name, e.g. plugin name "a b" with ".log"
     * gives "ab.log".
     */
    public static Path getLogFilePath(String logFileName, boolean isGts) {
        String pluginName = PluginInfoUtils.getPluginName().replaceAll(PATH_REGEX, "");
        String ideNameVersion = PluginInfoUtils.getIdeNameVersion().replaceAll(PATH_REGEX, "");
        String userHome = System.getProperty("user.home");
        if (isGts) {
            return Paths.get(userHome, LOG_FILE_NAME, ideNameVersion, "gts", pluginName + logFileName);
        }

        return Paths.get(userHome, LOG_FILE_NAME, ideNameVersion, pluginName + logFileName);
    }

    /**
     * Directory holding the plugin's main log files; the sifting appender resolves its
     * Java21_Upgrade folder under it.
     */
    public static Path getLogPath() {
        String ideNameVersion = PluginInfoUtils.getIdeNameVersion().replaceAll(PATH_REGEX, "");
        String userHome = System.getProperty("user.home");
        return Paths.get(userHome, LOG_FILE_NAME, ideNameVersion);

    }

    /**
     * The policy needs its parent and context set before start, and the encoder and policy must
     * both be started before the appender starts, or the appender will not write. The appender is
     * attached only after it has started.
     */
    private static void setAppender(String name, String fileName, String fileNamePattern, String appenderName) {
        LoggerContext context = (LoggerContext) LoggerFactory.getILoggerFactory();
        Logger logger = context.getLogger(name);

        RollingFileAppender<ILoggingEvent> fileAppender = new RollingFileAppender<>();
        fileAppender.setContext(context);
        fileAppender.setFile(fileName);

        int logStorageDay;
        try {
            // Days of history come from the bundle; a missing or non-numeric value falls back to
            // 14.
            logStorageDay = Integer.parseInt(CommonBundle.message("logStorageDays"));
        } catch (Exception e) {
            logStorageDay = 14;
        }

        SizeAndTimeBasedRollingPolicy<ILoggingEvent> rollingPolicy = new SizeAndTimeBasedRollingPolicy<>();
        rollingPolicy.setParent(fileAppender);
        rollingPolicy.setContext(context);
        rollingPolicy.setFileNamePattern(fileNamePattern);
        rollingPolicy.setMaxFileSize(FileSize.valueOf("20MB"));
        rollingPolicy.setMaxHistory(logStorageDay);
        // The size cap has no fallback: a non-numeric bundle value makes FileSize.valueOf throw,
        // which ends in initLogger's catch before the appender is attached.
        rollingPolicy.setTotalSizeCap(FileSize.valueOf(CommonBundle.message("logStorageSize") + "MB"));
        // Deletes archives older than the history limit when the policy starts, not only at the
        // next roll-over.
        rollingPolicy.setCleanHistoryOnStart(true);
        rollingPolicy.start();
        fileAppender.setRollingPolicy(rollingPolicy);
        fileAppender.setAppend(true);

        PatternLayoutEncoder fileEncoder = new PatternLayoutEncoder();
        fileEncoder.setCharset(StandardCharsets.UTF_8);
        fileEncoder.setPattern(PATTERN);
        fileEncoder.setContext(context);
        fileEncoder.start();
        fileAppender.setEncoder(fileEncoder);

        fileAppender.setName(appenderName);

        fileAppender.start();

        logger.addAppender(fileAppender);
        // Non-additive, so events handled here are not also passed to appenders of parent loggers.
        logger.setAdditive(false);
    }

    /**
     * Routes events to one file per value of the MDC key "logKey", in the Java21_Upgrade folder
     * under getLogPath(). Events without the key go to "default". The factory builds each file
     * appender lazily the first time a new value appears.
     */
    private static void setSiftingAppender(String name, String appenderName) {
        LoggerContext context = (LoggerContext) LoggerFactory.getILoggerFactory();
        Logger logger = context.getLogger(name);

        MDCBasedDiscriminator discriminator = new MDCBasedDiscriminator();
        discriminator.setKey("logKey");
        discriminator.setDefaultValue("default");
        // The discriminator must be started before the sifting appender uses it.
        discriminator.start();

        SiftingAppender siftingAppender = new SiftingAppender();
        siftingAppender.setContext(context);
        siftingAppender.setName(appenderName);

        siftingAppender.setDiscriminator(discriminator);

        // Called once per new discriminating value; ctx is the logger context, so each built
        // appender shares it with the rest of the configuration.
        siftingAppender.setAppenderFactory((ctx, discriminatingValue) -> {
            PatternLayoutEncoder fileEncoder = new PatternLayoutEncoder();
            fileEncoder.setContext(ctx);
            fileEncoder.setCharset(StandardCharsets.UTF_8);
            fileEncoder.setPattern(PATTERN);
            fileEncoder.start();

            Path upgradeLogDir = getLogPath().resolve("Java21_Upgrade");
            RollingFileAppender rollingFileAppender = new RollingFileAppender();
            rollingFileAppender.setContext(ctx);
            rollingFileAppender.setName("File-" + discriminatingValue);
            rollingFileAppender.setFile(upgradeLogDir.resolve(discriminatingValue + ".log").toString());
            rollingFileAppender.setAppend(true);

            SizeAndTimeBasedRollingPolicy rollingPolicy = new SizeAndTimeBasedRollingPolicy();
            rollingPolicy.setContext(ctx);
            rollingPolicy.setParent(rollingFileAppender);
            // The pattern ends in .gz, so rolled files are compressed; the active file keeps the
            // plain .log name set above.
            rollingPolicy.setFileNamePattern(upgradeLogDir.resolve(discriminatingValue + "-%d{yyyy-MM-dd}-%i.log.gz").toString());
            rollingPolicy.setMaxFileSize(FileSize.valueOf("10MB"));
            // These limits are fixed here and do not follow the bundle settings used by
            // setAppender.
            rollingPolicy.setMaxHistory(14);
            rollingPolicy.setTotalSizeCap(FileSize.valueOf("200MB"));
            rollingPolicy.start();

            rollingFileAppender.setRollingPolicy(rollingPolicy);

            rollingFileAppender.setEncoder(fileEncoder);
            rollingFileAppender.start();
            return rollingFileAppender;
        });

        siftingAppender.start();

        logger.addAppender(siftingAppender);
        // Non-additive, so upgrade events stay out of the root log file.
        logger.setAdditive(false);
    }

    /**
     * Logback's Level.valueOf falls back to DEBUG for a name it does not recognise.
     */
    public static void setLoggerLevel(LogLevel logLevel) {
        LoggerContext context = (LoggerContext) LoggerFactory.getILoggerFactory();
        context.getLogger(ROOT_LOG_NAME).setLevel(Level.valueOf(logLevel.getLevel()));
        context.getLogger(GTS_LOG_NAME).setLevel(Level.valueOf(logLevel.getLevel()));
        context.getLogger(JAVA21_UPGRADE_LOG_NAME).setLevel(Level.valueOf(logLevel.getLevel()));
    }

    /**
     * Returns the literal text "null" for a null or empty map. Remaining entries go into a new
     * HashMap, so the caller's map is not modified, then are printed as pretty JSON.
     */
    public static String getPrettyStrFromMap(Map<String, String> map) {
        if (ObjectUtils.isEmpty(map)) {
            return "null";
        }
        Map<String, String> copy = new HashMap<>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (StringUtils.equalsAnyIgnoreCase(entry.getKey(), X_AUTH_TOKEN, X_USER_TOKEN, HOST, ACCEPT, CONTENT_TYPE, AUTHORIZATION)) {
                continue;
            }
            copy.put(entry.getKey(), entry.getValue());
        }
        return JSON.toJSONString(copy, true);
    }

    /**
     * A String body goes through getPrettyStrFromStr, which expands nested JSON strings and masks
     * keys at every level; other bodies are serialized to pretty JSON, and if that throws, their
     * toString is used.
     */
    public static String getRequestInfo(String method, String url, Map<String, String> header, Object body) {
        String prettyBody;
        try {
            if (body instanceof String) {
                prettyBody = getPrettyStrFromStr((String) body);
            } else {
                prettyBody = JSON.toJSONString(body, true);
            }
        } catch (Exception e) {
            prettyBody = body.toString();
        }
        // The order is fixed. Whole context fields are removed first. Then credentials and host in
        // http(s) or git@ URLs become ****:****@****, up to the next ?, #, comma, quote or line
        // break. Finally, top-level sensitive keys are masked.
        if (ObjectUtils.isNotEmpty(prettyBody)) {
            // Cheap substring check so the body is parsed for field removal only when one of the
            // names appears somewhere in it.
            if (isSensitiveFields(prettyBody)) {
                // 删除 xl_context、above_text、below_text 字段
                prettyBody = removeSensitiveFields(prettyBody);
            }

            // 替换 URL 中的账号和密码
            prettyBody = prettyBody.replaceAll("(https?://|git@)([^:@]+)(?::([^@:;]+))?@[^?#,\n\"]+", "$1****:****@****");

            // 脱敏
            prettyBody = desensitizeJson(prettyBody);
        }

        // Locale.ROOT keeps upper-casing independent of the default locale (e.g. "i" stays "I"
        // under Turkish rules).
        return "[" + method.toUpperCase(Locale.ROOT) + "] request to " + com.huawei.toolkit.util.CommonUtil.cleanSensitiveWords(url) + System.lineSeparator()
                + "header= " + getPrettyStrFromMap(header) + System.lineSeparator()
                + "body= " + prettyBody;
    }

    /**
     * Matches the names anywhere in the text, including inside values; removeSensitiveFields then
     * removes only top-level keys.
     */
    private static boolean isSensitiveFields(String json) {
        return json.contains("xl_context") || json.contains("above_text") || json.contains("below_text");
    }

    /**
     * Returns the input unchanged when it is not a JSON object or fails to parse. The result is
     * compact JSON; desensitizeJson prints it pretty again afterwards.
     */
    private static String removeSensitiveFields(String json) {
        try {
            JSONObject jsonObject = JSON.parseObject(json);
            if (jsonObject == null) {
                return json;
            }
            jsonObject.remove("xl_context");
            jsonObject.remove("above_text");
            jsonObject.remove("below_text");
            return JSON.toJSONString(jsonObject);
        } catch (Exception e) {
            return json;
        }
    }

    /**
     * Masks only top-level keys, matched exactly and case-sensitively: {"token":"abc","a":1}
     * becomes {"token":"***","a":1}. Text that is not a JSON object is returned unchanged.
     */
    private static String desensitizeJson(String json) {
        try {
            JSONObject jsonMap = JSON.parseObject(json);
            if (jsonMap == null) {
                return json;
            }
            for (String sensitiveWord : SENSITIVE_WORDS) {
                if (jsonMap.containsKey(sensitiveWord)) {
                    jsonMap.put(sensitiveWord, "***");
                }
            }
            return JSON.toJSONString(jsonMap, true);
        } catch (Exception e) {
            return json;
        }
    }

    /**
     * 解析 json，嵌套的 json 字符串同样展开，并对敏感字段脱敏
     *
     * @param json json
     * @return 展开后的json对象，解析失败时为 null
     */
    private static JSONObject parseObject(String json) {
        try {
            JSONObject jsonMap = JSON.parseObject(json);
            if (jsonMap == null) {
                return null;
            }
            // Entries are changed in place through setValue while iterating, which a map entry
            // permits without a concurrent modification error.
            for (Map.Entry<String, Object> entry : jsonMap.getInnerMap().entrySet()) {
                if (entry.getValue() instanceof String) {
                    // Recurses into string values; when the nested text parses as an object it
                    // replaces the string, otherwise the null result leaves the string as is.
                    Optional.ofNullable(parseObject((String) entry.getValue())).ifPresent(jObj -> entry.setValue(jObj));
                }
                // Masking runs after expansion, so a sensitive key whose value held nested JSON
                // still ends up as "***".
                for (String sensitiveWord : SENSITIVE_WORDS) {
                    if (sensitiveWord.equals(entry.getKey())) {
                        entry.setValue("***");
                    }
                }
            }
            return jsonMap;
        } catch (JSONException ex) {
            return null;
        }
    }

    /**
     * Any exception, or a null result from parseObject, leaves the original string unchanged.
     */
    public static String getPrettyStrFromStr(String val) {
        String prettyStr = val;
        try {
            prettyStr = Optional.ofNullable(parseObject(val)).map(json -> JSONObject.toJSONString(json, true)).orElse(val);
        } catch (Exception e) {
            // 解析不为预期json格式，直接返回原始值
        }
        return prettyStr;
    }
}
