/*
 * Checks EditorUtils.replaceTabWithSpaces with a Java file open in an editor. Each tab becomes
 * four spaces, so the two tabs before b(); turn into eight. Go text keeps its tabs, and text
 * without tabs comes back unchanged.
 */
package com.huawei.codeelf.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.LocalFileSystem;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EditorUtilsTest {
    @Test
    void tabsBecomeTabSizeSpacesExceptInGo(@TempDir Path dir) throws Exception {
        Path file = Files.writeString(dir.resolve("A.java"), "class A {}\n");
        Project project = new Project(dir.toString());
        FileEditorManager.getInstance(project).openFile(LocalFileSystem.getInstance().findFileByPath(file.toString()), true);

        assertEquals("    int a;\n        b();", EditorUtils.replaceTabWithSpaces(project, "\tint a;\n\t\tb();", "Java"));
        assertEquals("\tx", EditorUtils.replaceTabWithSpaces(project, "\tx", "Go"));
        assertEquals("no tabs", EditorUtils.replaceTabWithSpaces(new Project(dir.toString()), "no tabs", "Java"));
    }
}
