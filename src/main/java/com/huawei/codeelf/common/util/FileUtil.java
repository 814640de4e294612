/*
 * Static helpers for a plugin's file handling. They copy files on disk and from classpath
 * resources, resolve the file shown in the selected editor and its path under the project base
 * directory, and find VirtualFiles from a path string. They also sort file names by extension and
 * open base64 image data as an in-memory editor tab. The class keeps no mutable state; only the
 * logger, the attachment extension set and the preview key are shared. Copying runs from the path
 * overload to the File overload to the channel overload. File lookup tries, in order, a VFS URL, a
 * cached local path, a refreshed local path and a project-relative path.
 */
package com.huawei.codeelf.common.util;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ReadAction;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.fileTypes.PlainTextFileType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VfsUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileManager;
import com.intellij.testFramework.BinaryLightVirtualFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileUtil {

    private static final Logger log = LoggerFactory.getLogger(FileUtil.class);

    /**
     * Set to true on every in-memory file built by createImageVirtualFile, so code holding a
     * VirtualFile can tell a base64 preview tab apart with getUserData.
     */
    public static final Key<Boolean> IMAGE_PREVIEW_KEY = Key.create("codemate.image.preview");

    private FileUtil() {
        // Throwing here also stops instantiation through reflection, not just through normal code.
        throw new IllegalStateException("Utility class");
    }

    // 用于聊天输入框附件上传支持的扩展名集合（不区分大小写）
    private static final Set<String> SUPPORTED_ATTACHMENT_EXTENSIONS = Set.of(
            "xls", "xlsx", "csv", "doc", "docx", "ppt", "pptx", "pdf", "md", "mdx", "mdc", "txt",
            "jpg", "jpeg", "png", "svg", "webp"
    );

    /**
     * 复制资源文件
     *
     * @param srcFilePath  资源文件原路径
     * @param targetFilePath 资源文件目标路径
     */
    public static void copyFile(String srcFilePath, String targetFilePath) {
        // A missing source or a directory as the source makes the method do nothing, with nothing
        // logged.
        File source = new File(srcFilePath);
        if (source.exists() && source.isFile()) {
            File dest = new File(targetFilePath);
            // createNewFile does not create parent directories, so the target's folder must
            // already exist. If creation throws, the copy is abandoned.
            if (!dest.exists()) {
                try {
                    boolean isSuccess = dest.createNewFile();
                    log.info("create file:{}, isSuccesses:{}", dest.getAbsoluteFile(), isSuccess);
                } catch (IOException ioException) {
                    log.error(ioException.getMessage());
                    return;
                }
            }
            // An existing target is overwritten, because the File overload opens it with a
            // truncating FileOutputStream.
            copyFile(source, dest);
        }
    }

    /**
     * 从resources的文件中复制文件
     * @param relatedResourcePath jar包中文件路径
     * @param targetFileDir 目标文件地址
     */
    public static void copyFileFromResource(String relatedResourcePath, String targetFileDir) {
        // Parent directories are created as needed. A false result from mkdirs is only left
        // unlogged and does not stop the copy.
        File dir = new File(targetFileDir);
        if (!dir.exists()) {
            if (dir.mkdirs()) {
                log.info("create dir:{}", dir.getAbsolutePath());
            }
        }
        File file = new File(relatedResourcePath);
        // The target keeps only the last name of the resource path, e.g. resource "config/a.json"
        // with dir "/tmp/x" gives "/tmp/x" + separator + "a.json".
        String targetFilePath = targetFileDir + File.separator + file.getName();
        URL classResourceURL = FileUtil.class.getClassLoader().getResource(relatedResourcePath);
        // A resource not on the classpath is skipped silently.
        if (classResourceURL == null) {
            return;
        }
        // Resources served from a directory are copied from the file their URL names. Resources
        // inside a jar are streamed. Any other protocol copies nothing.
        if (classResourceURL.getProtocol().equals("file")) {
            // Converting the URL string to a URI and then a File turns the file URL back into a
            // local path for the path-based copy.
            copyFile(new File(URI.create(classResourceURL.toString())).getPath(), targetFilePath);
        } else if (classResourceURL.getProtocol().equals("jar")) {
            // The resource is opened again as a stream, and the try-with-resources closes it on
            // every exit path.
            try (InputStream resourceAsStream = FileUtil.class.getClassLoader().getResourceAsStream(relatedResourcePath)) {
                if (resourceAsStream == null) {
                    return;
                }
                File dest = new File(targetFilePath);
                // Here a failure to create the target is only logged, and the write below is still
                // attempted.
                if (!dest.exists()) {
                    try {
                        boolean isSuccesses = dest.createNewFile();
                        log.info("create file:{},isSuccesses:{}", dest.getAbsoluteFile(), isSuccesses);
                    } catch (IOException ioException) {
                        log.error(ioException.getMessage());
                    }
                }

                try (FileOutputStream fileOutputStream = new FileOutputStream(dest)) {
                    // readAllBytes holds the whole resource in memory before the single write,
                    // which replaces any earlier content of the target.
                    fileOutputStream.write(resourceAsStream.readAllBytes());
                } catch (IOException e) {
                    log.error(e.getMessage());
                }
            } catch (IOException e) {
                log.error(e.getMessage());
            }
        }
    }

    /**
     * 通过channel transfer数据 复制文件
     *
     * @param source 源文件
     * @param dest   目标文件
     */
    public static void copyFile(File source, File dest) {
        // Both channels are declared outside the try so the finally block can close whichever ones
        // were opened. This includes the input when opening the output fails.
        FileChannel inputChannel = null;
        FileChannel outputChannel = null;
        try {
            inputChannel = new FileInputStream(source).getChannel();
            outputChannel = new FileOutputStream(dest).getChannel();
            // Errors are logged and not rethrown, so callers cannot tell whether the copy
            // succeeded.
            copyFile(inputChannel, outputChannel);
        } catch (IOException ioException) {
            log.error(ioException.getMessage());
        } finally {
            // Each close has its own try, so a failure closing the input still lets the output be
            // closed.
            try {
                if (inputChannel != null) {
                    inputChannel.close();
                }
            } catch (IOException ioException) {
                log.error(ioException.getMessage());
            }
            try {
                if (outputChannel != null) {
                    outputChannel.close();
                }
            } catch (IOException ioException) {
                log.error(ioException.getMessage());
            }
        }
    }

    /**
     * 复制文件
     *
     * @param inputChannel  源文件channel
     * @param outputChannel 目标文件channel
     * @throws IOException 读取文件异常
     */
    public static void copyFile(FileChannel inputChannel, FileChannel outputChannel) throws IOException {
        // Requests size() bytes from the input's current position, written from offset 0 of the
        // output. This call does not truncate output bytes past that length; the callers above
        // rely on FileOutputStream having truncated the file already.
        outputChannel.transferFrom(inputChannel, 0, inputChannel.size());
    }

    /**
     * 获取当前的编辑窗口对应的文件
     *
     * @param project 项目信息
     * @return 获取当前项目编辑文件
     */
    public static VirtualFile getCurrentEditFile(Project project) {
        // Stays null when no text editor is selected, when its document has no backing file, or
        // when any lookup throws.
        VirtualFile file = null;
        try {
            Editor editor = FileEditorManager.getInstance(project).getSelectedTextEditor();
            if (editor == null) {
                return file;
            }
            file = FileDocumentManager.getInstance().getFile(editor.getDocument());
        } catch (Exception e) {
            log.error("getCurrentEditFile error: {}", e.getMessage());
        }
        return file;
    }

    /**
     * 根据project获相对路径
     *
     * @param project 当前窗口对应的文件信息
     * @return 相对路径
     */
    public static String getRelativeFilePath(Project project) {
        // Every failure path returns an empty string, not null.
        if (project == null) {
            return "";
        }
        try {
            Editor editor = FileEditorManager.getInstance(project).getSelectedTextEditor();
            if (editor == null) {
                return "";
            }
            VirtualFile file = FileDocumentManager.getInstance().getFile(editor.getDocument());
            // 编辑器无对应文件时返回""
            if (file == null) {
                return "";
            }
            // The base directory is the one ProjectUtils picks for this file, which can differ
            // from the project's own base path.
            VirtualFile projectBaseFile = ProjectUtils.getBaseDirByFile(project, file);
            if (projectBaseFile == null) {
                return "";
            }
            String relativePath = VfsUtil.getRelativePath(file, projectBaseFile, '/');
            // VfsUtil returns null when the file is not under the base directory. Example: base
            // "/p", file "/p/src/A.java" gives "src/A.java", while file "/q/B.java" gives
            // "/q/B.java".
            return relativePath != null ? relativePath : file.getPath();
        } catch (Exception e) {
            log.error("getRelativeFilePath error: {}", e.getMessage());
            return "";
        }
    }

    /**
     * 获取相对project的文件相对路径
     * @param virtualFile 获取相对路径的文件
     * @param project 当前窗口的project
     * @return 文件相对路径
     */
    public static String getRelativeFilePath(VirtualFile virtualFile, @NotNull Project project) {
        try {
            // Anything thrown from here on, including lookups on the base directory, ends in the
            // catch, which returns the absolute path.
            VirtualFile projectDir = ProjectUtils.getBaseDirByFile(project, virtualFile);
            // The base directory itself maps to an empty relative path.
            if (virtualFile.getPath().equals(projectDir.getPath())) {
                return "";
            }

            String relativePath = VfsUtil.getRelativePath(virtualFile, projectDir, '/');
            // A null or blank result falls back to the absolute path, logged as a warning.
            if (StringUtils.isNotBlank(relativePath)) {
                return relativePath;
            }
            log.warn("Failed to get relative path, fallback to absolute path {}", virtualFile.getPath());
            return virtualFile.getPath();
        } catch (Exception ex) {
            log.error("[getFileRelativePath] error ==> ", ex);
            return virtualFile.getPath();
        }
    }

    /**
     * 获取文件相对路径（如果是得到绝对路径就转换为相对路径）
     * @param filePath 文件路径
     * @param project 项目信息
     * @return 文件相对路径
     */
    public static String getRelativeFilePath(String filePath, @NotNull Project project) {
        // Only files the VFS already knows are found, since findFileByPath does not refresh from
        // disk. Unknown paths come back unchanged, absolute or not.
        VirtualFile virtualFile = LocalFileSystem.getInstance().findFileByPath(filePath);
        if (virtualFile != null) {
            return getRelativeFilePath(virtualFile, project);
        }
        log.warn("Failed to get relative path, fallback to original path {}", filePath);
        return filePath;
    }

    /**
     * 根据绝对路径获取文件
     * @param filePath 文件绝对路径
     * @param project 项目信息
     * @return 文件
     */
    public static VirtualFile getFileByAbsolutePath(String filePath, @NotNull Project project) {
        VirtualFile virtualFile = VirtualFileManager.getInstance().findFileByUrl(filePath);
        if (virtualFile != null) {
            return virtualFile;
        }

        virtualFile = LocalFileSystem.getInstance().findFileByPath(filePath);
        if (virtualFile != null) {
            return virtualFile;
        }

        // The refreshing lookup reads the disk, so it finds files created since the last VFS
        // refresh; it costs more than the cached lookup above.
        virtualFile = LocalFileSystem.getInstance().refreshAndFindFileByPath(filePath);
        if (virtualFile != null) {
            return virtualFile;
        }

        try {
            // 若非绝对路径则拼接得到项目下的文件路径。
            String absolutePath = getFileAbsPath(project, filePath);
            log.warn("Failed to get file by absolute path, fallback to original path {}", absolutePath);
            virtualFile = LocalFileSystem.getInstance().refreshAndFindFileByPath(absolutePath);
        } catch (Exception ex) {
            log.error("[getFileByAbsolutePath] error ==>  {}", ex.getMessage(), ex);
        }

        // Null when every attempt, including the project-relative one, found nothing.
        return virtualFile;
    }

    /**
     * Resolves a relative path against the project base path. Absolute input is returned as given.
     */
    private static String getFileAbsPath(@NotNull Project project, String filePath) {
        if (isAbsolutePath(filePath)) {
            return filePath;
        }

        String basePath = project.getBasePath();
        // Example: base "/home/p" with "src/a.txt" gives "/home/p/src/a.txt". A project without a
        // base path leaves the relative string unchanged.
        return basePath == null ? filePath : Paths.get(basePath, filePath).toString();
    }

    private static boolean isAbsolutePath(String path) {
        // Null, empty or unparsable paths count as relative, so the caller joins them with the
        // project base path.
        if (path == null || path.isEmpty()) {
            return false;
        }

        try {
            Path p = Paths.get(path);
            return p.isAbsolute();
        } catch (InvalidPathException e) {
            return false;
        }
    }

    /**
     * 读取文件内容
     *
     * @param file 文件
     * @return 文件内容
     */
    private static String readFileContent(VirtualFile file) {
        // Null input and directories both yield an empty string.
        if (Objects.isNull(file)) {
            return "";
        }
        if (file.isDirectory()) {
            return "";
        }
        // The document is fetched inside a read action, as the IDE's model access requires. The
        // text comes from the in-memory document, so unsaved edits are included.
        return ReadAction.compute(() -> FileDocumentManager.getInstance().getDocument(file)).getText();
    }

    /**
     * 当前文件类型是否支持文件类型图片识别，支持jpg,jpeg,png
     *
     * @param file 文件
     * @return true or false
     */
    public static boolean isSupportPictureType(@NotNull VirtualFile file) {
        return isSupportPictureType(file.getName());
    }

    public static boolean isSupportMemoryType(@NotNull VirtualFile file) {
        // True only for one exact file name, compared case-insensitively; the directory is
        // ignored.
        String name = file.getName().toLowerCase(Locale.ROOT);
        return name.equals(".codeagent-memory-export.md");
    }

    /**
     * 当前文件类型是否支持文件类型图片识别，支持jpg,jpeg,png
     *
     * @param fileName 文件名
     * @return true or false
     */
    public static boolean isSupportPictureType(String fileName) {
        // Case-insensitive suffix test: "Photo.JPG" gives true, "a.gif" gives false.
        String name = fileName.toLowerCase(Locale.ROOT);
        return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
    }

    /**
     * 当前文件类型是否支持文件类型图片识别，支持jpg,jpeg,png, gif
     *
     * @param file 文件
     * @return true or false
     */
    public static boolean isFeedBackPictureType(@NotNull VirtualFile file) {
        String name = file.getName().toLowerCase(Locale.ROOT);
        // Same as isSupportPictureType but also accepts ".gif".
        return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".gif");
    }

    /**
     * 当前文件类型是否支持上传到聊天输入框作为附件
     * 支持的扩展：{@code .xls, .xlsx, .csv, .doc, .docx, .ppt, .pptx, .pdf, .md, .mdx, .mdc, .txt, .jpg, .jpeg, .png, .svg, .webp}
     *
     * @param file 文件
     * @return true or false
     */
    public static boolean isSupportAttachmentType(@NotNull VirtualFile file) {
        return isSupportAttachmentType(file.getName());
    }

    /**
     * 当前文件类型是否支持上传到聊天输入框作为附件
     * 支持的扩展：{@code .xls, .xlsx, .csv, .doc, .docx, .ppt, .pptx, .pdf, .md, .mdx, .mdc, .txt, .jpg, .jpeg, .png, .svg, .webp}
     *
     * @param fileName 文件名
     * @return true or false
     */
    public static boolean isSupportAttachmentType(String fileName) {
        // The extension is the text after the last dot. "report.PDF" gives "pdf" (accepted),
        // ".txt" gives "txt" (accepted), while "README" and "file." are rejected.
        int dotIndex = fileName.lastIndexOf('.');
        if (dotIndex < 0 || dotIndex == fileName.length() - 1) {
            return false;
        }
        String ext = fileName.substring(dotIndex + 1).toLowerCase(Locale.ROOT);
        return SUPPORTED_ATTACHMENT_EXTENSIONS.contains(ext);
    }

    /**
     * Decoding runs now, and closing and opening the tab is queued on the UI thread. A true result
     * means the data decoded and the work was queued, not that the tab is already open.
     */
    public static boolean previewBase64AsVirtualFile(Project project, String base64Data, String fileName) {
        try {
            // 将 mermaid-*.{ext} 重命名为 mermaid.{ext}，使同名的旧预览被替换。
            if (fileName.startsWith("mermaid-")) {
                // Only applies when a dot follows the prefix. Every such name collapses to one
                // fixed base name plus its extension, e.g. "-123.png" after the prefix becomes
                // ".png" after the fixed base.
                int dotIdx = fileName.lastIndexOf('.');
                if (dotIdx > 0) {
                    fileName = "mermaid" + fileName.substring(dotIdx);
                }
            }

            String displayName = fileName;
            // The tab name drops the extension, e.g. "chart.png" becomes "chart". A name whose
            // only dot is at index 0 is kept whole.
            int dot = fileName.lastIndexOf('.');
            if (dot > 0) {
                displayName = fileName.substring(0, dot);
            }

            // The lambda below needs an effectively final copy, because displayName is reassigned
            // above.
            final String finalDisplayName = displayName;

            // Undecodable data returns false without queuing anything.
            byte[] decoded = decodeBase64Image(base64Data);
            if (decoded == null) {
                return false;
            }

            var fileEditorManager = FileEditorManager.getInstance(project);

            // Close existing file with same name before reopening
            ApplicationManager.getApplication().invokeLater(() -> {
                // Find and close existing file
                for (var openFile : fileEditorManager.getOpenFiles()) {
                    // Open files are matched by the extensionless display name. Only the first
                    // match is closed, so the new tab replaces one earlier preview of the same
                    // name.
                    if (finalDisplayName.equals(openFile.getName())) {
                        fileEditorManager.closeFile(openFile);
                        break;
                    }
                }

                // A new in-memory file is built on each call and opened with focus.
                BinaryLightVirtualFile virtualFile = createImageVirtualFile(decoded, finalDisplayName);
                fileEditorManager.openFile(virtualFile, true);
            });
            return true;

        } catch (Exception e) {
            log.error("preview base64 img failed: {}", e.getMessage());
            return false;
        }
    }

    /**
     * Returns null on any failure, including null input or characters the basic base64 decoder
     * rejects.
     */
    private static byte[] decodeBase64Image(String base64Data) {
        try {
            String imageData = base64Data;
            if (base64Data.contains(",")) {
                // A data URL such as "data:image/png;base64,AAAA" keeps only the part after its
                // first comma, here "AAAA".
                imageData = base64Data.split(",")[1];
            }
            return Base64.getDecoder().decode(imageData);
        } catch (Exception e) {
            log.error("decode base64 image failed: {}", e.getMessage());
            return null;
        }
    }

    /**
     * The file type is fixed to plain text whatever the bytes are. The preview key set to true is
     * what marks these files.
     */
    private static BinaryLightVirtualFile createImageVirtualFile(byte[] imageBytes, String displayName) {
        BinaryLightVirtualFile virtualFile = new BinaryLightVirtualFile(displayName, imageBytes);
        virtualFile.setFileType(PlainTextFileType.INSTANCE);
        virtualFile.putUserData(IMAGE_PREVIEW_KEY, true);
        return virtualFile;
    }

    /**
     * Relative input is returned unchanged. Absolute input is made relative to the base: base
     * "/a/b" with "/a/b/c/d.txt" gives "c/d.txt", and with "/a/x" gives "../x".
     */
    public static String getRelativeIfAbsolute(String basePath, String otherPath) {
        try {
            Path base = Paths.get(basePath);
            Path other = Paths.get(otherPath);
            if (!other.isAbsolute()) {
                return otherPath;
            }
            return base.relativize(other).toString();
        } catch (Exception exp) {
            log.warn("parse params of list_files error: {}", exp.getMessage());
            return otherPath;
        }
    }
}
