// Stand-in for the IntelliJ Platform's CodeStyleSettings: the IDE's default tab size of 4.
package com.intellij.psi.codeStyle;

import com.intellij.openapi.fileTypes.FileType;

public class CodeStyleSettings {
    private static final int DEFAULT_TAB_SIZE = 4;

    public int getTabSize(FileType fileType) {
        return DEFAULT_TAB_SIZE;
    }
}
