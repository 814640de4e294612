// Stand-in for the IntelliJ Platform's Key: a named user-data key.
package com.intellij.openapi.util;

public final class Key<T> {
    private final String name;

    private Key(String name) {
        this.name = name;
    }

    public static <T> Key<T> create(String name) {
        return new Key<>(name);
    }
}
