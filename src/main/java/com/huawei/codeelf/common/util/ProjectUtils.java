package com.huawei.codeelf.common.util;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ProjectFileIndex;
import com.intellij.openapi.vfs.VirtualFile;

public class ProjectUtils {
    /**
     * The project content root that holds the file, null when none does.
     */
    public static VirtualFile getBaseDirByFile(Project project, VirtualFile file) {
        return ProjectFileIndex.getInstance(project).getContentRootForFile(file);
    }
}
