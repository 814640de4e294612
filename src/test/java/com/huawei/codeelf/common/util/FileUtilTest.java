/*
 * Exercises FileUtil against a temp folder that holds a project with src/A.java. The tests cover
 * byte copies by path, by File and by channel, and copying a bundled resource out of the
 * classpath. They also cover mapping open or named files to project-relative paths, finding files
 * by absolute or relative path, extension checks, and opening base64 images as in-memory editor
 * tabs. Each test gets a fresh folder and Project from createProject.
 */
package com.huawei.codeelf.common.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.testFramework.BinaryLightVirtualFile;

import java.awt.EventQueue;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileUtilTest {
    @TempDir
    Path dir;

    private Path projectDir;

    private Project project;

    @BeforeEach
    void createProject() throws Exception {
        projectDir = Files.createDirectories(dir.resolve("project"));
        Files.createDirectories(projectDir.resolve("src"));
        Files.writeString(projectDir.resolve("src/A.java"), "class A {}");
        project = new Project(projectDir.toString());
    }

    @Test
    void copiesReplaceTheTargetWithTheSourceBytes() throws Exception {
        Path source = Files.write(dir.resolve("source.bin"), new byte[] {1, 2, 3});
        // The longer target proves that the copy truncates it rather than overwriting only the
        // first bytes.
        Path target = Files.write(dir.resolve("target.bin"), new byte[] {9, 9, 9, 9, 9});
        FileUtil.copyFile(source.toString(), target.toString());
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(target));

        Path created = dir.resolve("created.bin");
        FileUtil.copyFile(source.toFile(), created.toFile());
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(created));

        Path byChannel = Files.createFile(dir.resolve("channel.bin"));
        // The caller opens and closes both channels here.
        try (FileChannel in = new FileInputStream(source.toFile()).getChannel();
             FileChannel out = new FileOutputStream(byChannel.toFile()).getChannel()) {
            FileUtil.copyFile(in, out);
        }
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(byChannel));

        // A missing source raises no error and creates no target.
        FileUtil.copyFile(dir.resolve("missing").toString(), dir.resolve("never").toString());
        assertFalse(Files.exists(dir.resolve("never")));
    }

    @Test
    void bundledResourceIsCopiedIntoTheTargetDir() throws Exception {
        Path target = dir.resolve("out/nested");
        // The target folder out/nested does not exist yet; afterwards it holds the resource under
        // its own file name.
        FileUtil.copyFileFromResource("messages/CommonBundle.properties", target.toString());
        try (InputStream resource = getClass().getClassLoader().getResourceAsStream("messages/CommonBundle.properties")) {
            assertArrayEquals(resource.readAllBytes(), Files.readAllBytes(target.resolve("CommonBundle.properties")));
        }
        FileUtil.copyFileFromResource("messages/missing.properties", target.toString());
        assertFalse(Files.exists(target.resolve("missing.properties")));
    }

    @Test
    void editedFileAndPathsAreRelativeToTheProject() throws Exception {
        // With no editor open there is no current file, and the relative path is empty.
        assertNull(FileUtil.getCurrentEditFile(project));
        assertEquals("", FileUtil.getRelativeFilePath(project));

        VirtualFile source = LocalFileSystem.getInstance().findFileByPath(projectDir.resolve("src/A.java").toString());
        FileEditorManager.getInstance(project).openFile(source, true);
        assertEquals(source, FileUtil.getCurrentEditFile(project));
        assertEquals("src/A.java", FileUtil.getRelativeFilePath(project));
        assertEquals("src/A.java", FileUtil.getRelativeFilePath(source, project));
        assertEquals("", FileUtil.getRelativeFilePath(project.getBaseDir(), project));
        assertEquals("src/A.java", FileUtil.getRelativeFilePath(source.getPath(), project));
        // A relative string that names no file is returned as given.
        assertEquals("not/there.txt", FileUtil.getRelativeFilePath("not/there.txt", project));
    }

    @Test
    void filesOutsideTheProjectKeepTheirAbsolutePath() throws Exception {
        Path outside = Files.writeString(dir.resolve("outside.txt"), "x");
        assertEquals(outside.toString(), FileUtil.getRelativeFilePath(outside.toString(), project));
        FileEditorManager.getInstance(project).openFile(LocalFileSystem.getInstance().findFileByPath(outside.toString()), true);
        assertEquals(outside.toString(), FileUtil.getRelativeFilePath(project));
    }

    @Test
    void filesAreFoundByAbsoluteOrProjectRelativePath() {
        String absolute = projectDir.resolve("src/A.java").toString();
        assertEquals(absolute, FileUtil.getFileByAbsolutePath(absolute, project).getPath());
        // A relative path is resolved against the project base; a missing file gives null.
        assertEquals(absolute, FileUtil.getFileByAbsolutePath("src/A.java", project).getPath());
        assertNull(FileUtil.getFileByAbsolutePath("src/B.java", project));

        // The base prefix and its separator are stripped from an absolute path; a relative path
        // passes through.
        assertEquals("c/d.txt", FileUtil.getRelativeIfAbsolute("/a/b", "/a/b/c/d.txt"));
        assertEquals("c/d.txt", FileUtil.getRelativeIfAbsolute("/a/b", "c/d.txt"));
    }

    @Test
    void fileKindsAreToldByNameIgnoringCase() {
        // Extensions are compared ignoring case; gif fails isSupportPictureType but passes
        // isFeedBackPictureType.
        assertTrue(FileUtil.isSupportPictureType("A.PNG"));
        assertFalse(FileUtil.isSupportPictureType("a.gif"));
        assertTrue(FileUtil.isFeedBackPictureType(new BinaryLightVirtualFile("a.GIF", new byte[0])));
        assertTrue(FileUtil.isSupportMemoryType(new BinaryLightVirtualFile(".CodeAgent-Memory-Export.md", new byte[0])));
        // Only the part after the last dot counts, so Report.Final.PDF is a PDF; a name with no
        // extension or with a trailing dot is rejected, and so is zip.
        assertTrue(FileUtil.isSupportAttachmentType("Report.Final.PDF"));
        assertFalse(FileUtil.isSupportAttachmentType("archive.zip"));
        assertFalse(FileUtil.isSupportAttachmentType("README"));
        assertFalse(FileUtil.isSupportAttachmentType("notes."));
    }

    @Test
    void base64PreviewOpensOneInMemoryImagePerName() throws Exception {
        // The data URL prefix is optional: the first call carries one, and the second is bare
        // base64.
        assertTrue(FileUtil.previewBase64AsVirtualFile(project, "data:image/png;base64,AQID", "mermaid-1.png"));
        assertTrue(FileUtil.previewBase64AsVirtualFile(project, "BAUG", "mermaid-2.png"));
        // The tab appears through the event queue, so an empty task is run and waited for to let
        // the opening finish before the editors are read.
        EventQueue.invokeAndWait(() -> { });

        VirtualFile[] open = FileEditorManager.getInstance(project).getOpenFiles();
        // Both names open under the one tab name mermaid, so the second image replaces the first
        // and its bytes are the ones shown.
        assertEquals(1, open.length);
        assertEquals("mermaid", open[0].getName());
        assertArrayEquals(new byte[] {4, 5, 6}, open[0].contentsToByteArray());
        // IMAGE_PREVIEW_KEY user data marks the file as an image preview.
        assertTrue(open[0].getUserData(FileUtil.IMAGE_PREVIEW_KEY));

        // Base64 that fails to decode returns false and opens no further tab.
        assertFalse(FileUtil.previewBase64AsVirtualFile(project, "data:image/png;base64,@@@", "bad.png"));
        EventQueue.invokeAndWait(() -> { });
        assertEquals(1, FileEditorManager.getInstance(project).getOpenFiles().length);
    }
}
