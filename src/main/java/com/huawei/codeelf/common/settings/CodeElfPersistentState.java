package com.huawei.codeelf.common.settings;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.components.PersistentStateComponent;
import com.intellij.openapi.components.State;
import com.intellij.openapi.components.Storage;

/**
 * The plugin's persisted settings, an application service.
 */
@State(name = "CodeElfPersistentState", storages = @Storage("CodeElfPersistentState.xml"))
public class CodeElfPersistentState implements PersistentStateComponent<CodeElfPersistentState> {
    /**
     * UI language: 0 follows the IDE, Constants.LANG_ZH forces Chinese, Constants.LANG_EN English.
     */
    public int langSwitchFlag = 0;

    /**
     * Chat language, a ChatLangOptions locale code.
     */
    public String chatLangSwitchFlag = ChatLangOptions.AUTO.getLocale();

    /**
     * A LogLevel name.
     */
    public String logLevel = LogLevel.INFO.name();

    public static CodeElfPersistentState getInstance() {
        return ApplicationManager.getApplication().getService(CodeElfPersistentState.class);
    }

    @Override
    public CodeElfPersistentState getState() {
        return this;
    }

    @Override
    public void loadState(CodeElfPersistentState state) {
        langSwitchFlag = state.langSwitchFlag;
        chatLangSwitchFlag = state.chatLangSwitchFlag;
        logLevel = state.logLevel;
    }
}
