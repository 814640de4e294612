package com.huawei.codeelf.common.settings;

import java.util.Arrays;

/**
 * Log levels a user can choose; getLevel gives the logback level name.
 */
public enum LogLevel {
    DEBUG("DEBUG"),
    INFO("INFO"),
    WARN("WARN"),
    ERROR("ERROR");

    private final String level;

    LogLevel(String level) {
        this.level = level;
    }

    public String getLevel() {
        return level;
    }

    /**
     * Matches the name ignoring case; INFO when nothing matches.
     */
    public static LogLevel getByName(String name) {
        return Arrays.stream(values()).filter(logLevel -> logLevel.name().equalsIgnoreCase(name)).findFirst().orElse(INFO);
    }
}
