// Stand-in for the IntelliJ Platform's ApplicationInfo: the product code comes from idea.product.code.
package com.intellij.openapi.application;

import com.intellij.openapi.util.BuildNumber;

public class ApplicationInfo {
    private static final ApplicationInfo INSTANCE = new ApplicationInfo();

    public static ApplicationInfo getInstance() {
        return INSTANCE;
    }

    public BuildNumber getBuild() {
        return new BuildNumber(System.getProperty("idea.product.code", "IC"));
    }

    public String getFullApplicationName() {
        return "IntelliJ IDEA 2024.1";
    }
}
