// Stand-in for the IntelliJ Platform's DynamicBundle: messages from a resource bundle in the IDE's locale.
package com.intellij;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

public class DynamicBundle {
    private final String pathToBundle;

    protected DynamicBundle(String pathToBundle) {
        this.pathToBundle = pathToBundle;
    }

    public String getMessage(String key, Object... params) {
        String value = ResourceBundle.getBundle(pathToBundle, getLocale(), getClass().getClassLoader()).getString(key);
        return params.length == 0 ? value : MessageFormat.format(value, params);
    }

    public static Locale getLocale() {
        return Locale.getDefault();
    }
}
