// Stand-in for the IntelliJ Platform's NotificationAction: an action offered on a notification.
package com.intellij.notification;

public abstract class NotificationAction {
    private final String text;

    protected NotificationAction(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
