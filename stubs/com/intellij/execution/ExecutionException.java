// Stand-in for the IntelliJ Platform's ExecutionException: a process that could not start.
package com.intellij.execution;

public class ExecutionException extends Exception {
    public ExecutionException(String message, Throwable cause) {
        super(message, cause);
    }
}
