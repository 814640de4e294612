// Stand-in for the IntelliJ Platform's FileEditor: an editor tab on a file.
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.vfs.VirtualFile;

public class FileEditor {
    private final VirtualFile file;

    FileEditor(VirtualFile file) {
        this.file = file;
    }

    public VirtualFile getFile() {
        return file;
    }
}
