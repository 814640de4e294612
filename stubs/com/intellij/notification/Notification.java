// Stand-in for the IntelliJ Platform's Notification: notify prints one line to standard output.
package com.intellij.notification;

import com.intellij.openapi.project.Project;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.Icon;

public class Notification {
    private final String groupId;
    private final String title;
    private final String content;
    private final NotificationType type;
    private final List<NotificationAction> actions = new ArrayList<>();
    private boolean important;
    private Icon icon;
    private volatile boolean expired;

    public Notification(String groupId, String title, String content, NotificationType type) {
        this.groupId = groupId;
        this.title = title;
        this.content = content;
        this.type = type;
    }

    public Notification addAction(NotificationAction action) {
        actions.add(action);
        return this;
    }

    public Notification setImportant(boolean important) {
        this.important = important;
        return this;
    }

    public Notification setIcon(Icon icon) {
        this.icon = icon;
        return this;
    }

    public void notify(Project project) {
        String actionTexts = actions.stream().map(NotificationAction::getText).collect(Collectors.joining(", "));
        System.out.println("[" + type + "] " + groupId + ": " + title + " - " + content
                + (actionTexts.isEmpty() ? "" : " [" + actionTexts + "]"));
    }

    public void expire() {
        expired = true;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public NotificationType getType() {
        return type;
    }

    public List<NotificationAction> getActions() {
        return actions;
    }

    public boolean isImportant() {
        return important;
    }

    public boolean isExpired() {
        return expired;
    }
}
