package com.huawei.codeelf.common.util;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ProjectFileIndex;
import com.intellij.openapi.vfs.VirtualFile;

public class ProjectUtils {
    /**
     * The project content root that holds the file, else the project's base directory (null only
     * when the project has none).
     */
    public static VirtualFile getBaseDirByFile(Project project, VirtualFile file) {
        VirtualFile contentRoot = ProjectFileIndex.getInstance(project).getContentRootForFile(file);
        return contentRoot != null ? contentRoot : project.getBaseDir();
    }
}
