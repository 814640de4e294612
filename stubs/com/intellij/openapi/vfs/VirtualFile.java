// Stand-in for the IntelliJ Platform's VirtualFile: a file on disk, with user data and a file type.
package com.intellij.openapi.vfs;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.fileTypes.PlainTextFileType;
import com.intellij.openapi.util.Key;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VirtualFile {
    private final String path;
    private final Map<Key<?>, Object> userData = new ConcurrentHashMap<>();
    protected FileType fileType;

    protected VirtualFile(String path) {
        this.path = path;
    }

    public String getName() {
        return Paths.get(path).getFileName().toString();
    }

    public String getPath() {
        return path;
    }

    public String getExtension() {
        String name = getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? null : name.substring(dot + 1);
    }

    public boolean isDirectory() {
        return Files.isDirectory(Paths.get(path));
    }

    public FileType getFileType() {
        // Without a set type, every file is plain text here, while the platform picks the type by
        // name and extension.
        return fileType != null ? fileType : PlainTextFileType.INSTANCE;
    }

    public byte[] contentsToByteArray() throws IOException {
        return Files.readAllBytes(Paths.get(path));
    }

    public <T> void putUserData(Key<T> key, T value) {
        userData.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T getUserData(Key<T> key) {
        return (T) userData.get(key);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof VirtualFile && ((VirtualFile) o).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
