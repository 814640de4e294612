// Stand-in for the IntelliJ Platform's CodeStyle: the IDE's default code style settings.
package com.intellij.application.options;

import com.intellij.openapi.project.Project;
import com.intellij.psi.codeStyle.CodeStyleSettings;

public final class CodeStyle {
    public static CodeStyleSettings getSettings(Project project) {
        return new CodeStyleSettings();
    }
}
