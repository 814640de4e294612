// Stand-in for the IntelliJ Platform's ApplicationManager: hands out the one Application.
package com.intellij.openapi.application;

public final class ApplicationManager {
    private static final Application APPLICATION = new Application();

    public static Application getApplication() {
        return APPLICATION;
    }
}
