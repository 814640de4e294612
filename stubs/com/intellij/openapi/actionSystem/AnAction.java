// Stand-in for the IntelliJ Platform's AnAction: an action with its template presentation.
package com.intellij.openapi.actionSystem;

public class AnAction {
    private final Presentation templatePresentation;

    AnAction(Presentation templatePresentation) {
        this.templatePresentation = templatePresentation;
    }

    public Presentation getTemplatePresentation() {
        return templatePresentation;
    }
}
