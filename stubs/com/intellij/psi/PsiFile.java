// Stand-in for the IntelliJ Platform's PsiFile: a parsed file, handed in by the IDE.
package com.intellij.psi;

import com.intellij.lang.Language;
import com.intellij.openapi.vfs.VirtualFile;

public interface PsiFile {
    VirtualFile getVirtualFile();

    Language getLanguage();
}
