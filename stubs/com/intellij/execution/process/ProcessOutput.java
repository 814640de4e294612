// Stand-in for the IntelliJ Platform's ProcessOutput: what a finished process printed and its exit code.
package com.intellij.execution.process;

public class ProcessOutput {
    private final String stdout;
    private final String stderr;
    private final int exitCode;

    public ProcessOutput(String stdout, String stderr, int exitCode) {
        this.stdout = stdout;
        this.stderr = stderr;
        this.exitCode = exitCode;
    }

    public String getStdout() {
        return stdout;
    }

    public String getStderr() {
        return stderr;
    }

    public int getExitCode() {
        return exitCode;
    }
}
