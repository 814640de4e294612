// Stand-in for the IntelliJ Platform's VfsUtil: the path of a file below an ancestor.
package com.intellij.openapi.vfs;

import java.nio.file.Path;
import java.nio.file.Paths;

public final class VfsUtil {
    public static String getRelativePath(VirtualFile file, VirtualFile ancestor, char separator) {
        Path filePath = Paths.get(file.getPath());
        Path ancestorPath = Paths.get(ancestor.getPath());
        if (!filePath.startsWith(ancestorPath)) {
            return null;
        }
        return ancestorPath.relativize(filePath).toString().replace(java.io.File.separatorChar, separator);
    }
}
