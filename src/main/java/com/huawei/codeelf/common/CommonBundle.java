/*
 * Serves keys from the messages.CommonBundle resource bundle through one shared private instance.
 * message looks a key up and fills its placeholders with params, which is how VersionUtil reads
 * its build flags.
 */
package com.huawei.codeelf.common;

import com.intellij.DynamicBundle;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.PropertyKey;

/**
 * Messages and build settings of the common module, from messages/CommonBundle.properties.
 */
public class CommonBundle extends DynamicBundle {
    @NonNls
    private static final String BUNDLE = "messages.CommonBundle";

    private static final CommonBundle INSTANCE = new CommonBundle();

    private CommonBundle() {
        super(BUNDLE);
    }

    public static String message(@PropertyKey(resourceBundle = BUNDLE) String key, Object... params) {
        return INSTANCE.getMessage(key, params);
    }
}
