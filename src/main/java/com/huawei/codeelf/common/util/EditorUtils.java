/*
 * Expands tabs in text to spaces, using the tab size set for the file type of the editor currently
 * selected in the project, but leaves Go text and text without tabs unchanged.
 */
package com.huawei.codeelf.common.util;

import com.intellij.application.options.CodeStyle;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.codeStyle.CodeStyleSettings;

import java.util.Locale;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class EditorUtils {
    /**
     * The language check ignores case. When no editor is selected, requireNonNull throws. Every
     * tab becomes a full tab width regardless of column; with size 4, "\tx" becomes "    x".
     */
    public static String replaceTabWithSpaces(@NotNull Project project, String text, String language) {
        if ("go".equals(language.toLowerCase(Locale.ROOT))) {
            return text;
        }
        if (!text.contains("\t")) {
            return text;
        }
        CodeStyleSettings settings = CodeStyle.getSettings(project);
        VirtualFile currentFile = Objects.requireNonNull(FileEditorManager.getInstance(project).getSelectedEditor()).getFile();
        int tabSize = settings.getTabSize(currentFile.getFileType());
        return text.replaceAll("\t", " ".repeat(tabSize));
    }
}
