// Stand-in for the IntelliJ Platform's ActionManager: the File menu, titled in the IDE's language.
package com.intellij.openapi.actionSystem;

import java.util.Locale;

public class ActionManager {
    private static final ActionManager INSTANCE = new ActionManager();

    public static ActionManager getInstance() {
        return INSTANCE;
    }

    public AnAction getAction(String id) {
        if (!"FileMenu".equals(id)) {
            return null;
        }
        boolean chinese = Locale.CHINESE.getLanguage().equals(Locale.getDefault().getLanguage());
        return new AnAction(new Presentation(chinese ? "文件" : "File"));
    }
}
