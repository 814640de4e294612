// Stand-in for the IntelliJ Platform's VirtualFileManager: resolves file:// URLs on disk.
package com.intellij.openapi.vfs;

public class VirtualFileManager {
    private static final String FILE_PROTOCOL = "file://";
    private static final VirtualFileManager INSTANCE = new VirtualFileManager();

    public static VirtualFileManager getInstance() {
        return INSTANCE;
    }

    public VirtualFile findFileByUrl(String url) {
        if (url == null || !url.startsWith(FILE_PROTOCOL)) {
            return null;
        }
        return LocalFileSystem.getInstance().findFileByPath(url.substring(FILE_PROTOCOL.length()));
    }
}
