// Stand-in for the IntelliJ Platform's ToolWindowManager: a project's registered tool windows.
package com.intellij.openapi.wm;

import com.intellij.openapi.project.Project;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ToolWindowManager {
    private final Map<String, ToolWindow> toolWindows = new ConcurrentHashMap<>();

    private ToolWindowManager(Project project) {
    }

    public static ToolWindowManager getInstance(Project project) {
        return project.getService(ToolWindowManager.class);
    }

    public ToolWindow getToolWindow(String id) {
        return toolWindows.get(id);
    }

    public ToolWindow registerToolWindow(String id) {
        // A repeated id gives back the window already registered, while the platform throws on a
        // duplicate id.
        return toolWindows.computeIfAbsent(id, key -> new ToolWindow());
    }
}
