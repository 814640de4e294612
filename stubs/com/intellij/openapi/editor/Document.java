// Stand-in for the IntelliJ Platform's Document: the text of one file.
package com.intellij.openapi.editor;

public class Document {
    private final String text;

    public Document(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
