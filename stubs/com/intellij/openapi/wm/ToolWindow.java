// Stand-in for the IntelliJ Platform's ToolWindow: shown or hidden, hidden when registered.
package com.intellij.openapi.wm;

public class ToolWindow {
    private volatile boolean visible;

    ToolWindow() {
    }

    public boolean isVisible() {
        return visible;
    }

    public void show() {
        visible = true;
    }

    public void hide() {
        visible = false;
    }
}
