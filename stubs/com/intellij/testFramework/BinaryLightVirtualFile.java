// Stand-in for the IntelliJ Platform's BinaryLightVirtualFile: an in-memory file, equal only to itself.
package com.intellij.testFramework;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.vfs.VirtualFile;

public class BinaryLightVirtualFile extends VirtualFile {
    private final String name;
    private final byte[] content;

    public BinaryLightVirtualFile(String name, byte[] content) {
        super(name);
        this.name = name;
        this.content = content;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isDirectory() {
        return false;
    }

    @Override
    public byte[] contentsToByteArray() {
        return content.clone();
    }

    public void setFileType(FileType fileType) {
        this.fileType = fileType;
    }

    @Override
    public boolean equals(Object o) {
        return this == o;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this);
    }
}
