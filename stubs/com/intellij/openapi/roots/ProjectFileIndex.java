// Stand-in for the IntelliJ Platform's ProjectFileIndex: the project's base directory is its one content root.
package com.intellij.openapi.roots;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VfsUtil;
import com.intellij.openapi.vfs.VirtualFile;

public class ProjectFileIndex {
    private final Project project;

    private ProjectFileIndex(Project project) {
        this.project = project;
    }

    public static ProjectFileIndex getInstance(Project project) {
        return project.getService(ProjectFileIndex.class);
    }

    public VirtualFile getContentRootForFile(VirtualFile file) {
        VirtualFile baseDir = project.getBaseDir();
        return baseDir != null && VfsUtil.getRelativePath(file, baseDir, '/') != null ? baseDir : null;
    }
}
