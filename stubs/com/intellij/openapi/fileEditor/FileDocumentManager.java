// Stand-in for the IntelliJ Platform's FileDocumentManager: one Document per file, holding its text.
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FileDocumentManager {
    private static final FileDocumentManager INSTANCE = new FileDocumentManager();

    private final Map<VirtualFile, Document> documents = new ConcurrentHashMap<>();

    public static FileDocumentManager getInstance() {
        return INSTANCE;
    }

    public Document getDocument(VirtualFile file) {
        // Reading a directory throws here, while the platform returns null for a directory.
        return documents.computeIfAbsent(file, f -> {
            try {
                return new Document(new String(f.contentsToByteArray(), StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    public VirtualFile getFile(Document document) {
        return documents.entrySet().stream().filter(entry -> entry.getValue() == document)
                .map(Map.Entry::getKey).findFirst().orElse(null);
    }
}
