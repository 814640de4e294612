// Stand-in for the IntelliJ Platform's FileEditorManager: a project's open files, the last opened one selected.
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.ArrayList;
import java.util.List;

public class FileEditorManager {
    private final List<VirtualFile> openFiles = new ArrayList<>();

    private FileEditorManager(Project project) {
    }

    public static FileEditorManager getInstance(Project project) {
        return project.getService(FileEditorManager.class);
    }

    /**
     * The focusEditor flag is ignored, and the file opened last always counts as selected.
     */
    public synchronized void openFile(VirtualFile file, boolean focusEditor) {
        openFiles.remove(file);
        openFiles.add(file);
    }

    public synchronized VirtualFile[] getOpenFiles() {
        return openFiles.toArray(new VirtualFile[0]);
    }

    public synchronized void closeFile(VirtualFile file) {
        openFiles.remove(file);
    }

    public synchronized FileEditor getSelectedEditor() {
        return openFiles.isEmpty() ? null : new FileEditor(openFiles.get(openFiles.size() - 1));
    }

    public Editor getSelectedTextEditor() {
        FileEditor selected = getSelectedEditor();
        return selected == null ? null : new Editor(FileDocumentManager.getInstance().getDocument(selected.getFile()));
    }
}
