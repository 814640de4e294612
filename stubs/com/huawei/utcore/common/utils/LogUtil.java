// Stand-in for the Huawei utcore module's LogUtil: keeps the logging switch.
package com.huawei.utcore.common.utils;

public final class LogUtil {
    private static volatile boolean enabled = true;

    public static void setEnabled(boolean enabled) {
        LogUtil.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
