/*
 * Same pattern as CommonBundle, but over messages.I18nBundle: one private instance, and message
 * resolves a key and formats it with params, so tests compare against message(...) rather than
 * fixed text.
 */
package com.huawei.codeelf.common.i18n;

import com.intellij.DynamicBundle;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.PropertyKey;

/**
 * User-facing texts, from messages/I18nBundle.properties.
 */
public class I18nBundle extends DynamicBundle {
    @NonNls
    private static final String BUNDLE = "messages.I18nBundle";

    private static final I18nBundle INSTANCE = new I18nBundle();

    private I18nBundle() {
        super(BUNDLE);
    }

    public static String message(@PropertyKey(resourceBundle = BUNDLE) String key, Object... params) {
        return INSTANCE.getMessage(key, params);
    }
}
