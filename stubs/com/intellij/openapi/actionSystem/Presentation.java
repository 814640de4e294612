// Stand-in for the IntelliJ Platform's Presentation: an action's text.
package com.intellij.openapi.actionSystem;

public class Presentation {
    private final String text;

    Presentation(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
