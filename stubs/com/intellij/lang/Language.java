// Stand-in for the IntelliJ Platform's Language: a language with its display name.
package com.intellij.lang;

public class Language {
    private final String displayName;

    public Language(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
