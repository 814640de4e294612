// Stand-in for the IntelliJ Platform's Editor: a text editor on a Document.
package com.intellij.openapi.editor;

public class Editor {
    private final Document document;

    public Editor(Document document) {
        this.document = document;
    }

    public Document getDocument() {
        return document;
    }
}
