// Stand-in for the IntelliJ Platform's PersistentStateComponent: the type only.
package com.intellij.openapi.components;

public interface PersistentStateComponent<T> {
    T getState();

    void loadState(T state);
}
