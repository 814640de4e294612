// Stand-in for the IntelliJ Platform's GeneralCommandLine: an executable, its parameters, environment and directory.
package com.intellij.execution.configurations;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GeneralCommandLine {
    private String exePath;
    private final List<String> parameters = new ArrayList<>();
    private final Map<String, String> environment = new HashMap<>();
    private File workDirectory;

    public GeneralCommandLine withExePath(String exePath) {
        this.exePath = exePath;
        return this;
    }

    public GeneralCommandLine withParameters(String... parameters) {
        this.parameters.addAll(Arrays.asList(parameters));
        return this;
    }

    public GeneralCommandLine withEnvironment(Map<String, String> environment) {
        this.environment.putAll(environment);
        return this;
    }

    public GeneralCommandLine withWorkDirectory(File workDirectory) {
        this.workDirectory = workDirectory;
        return this;
    }

    /**
     * Starts the process with no input; the given environment is added to the inherited one.
     */
    public Process createProcess() throws IOException {
        List<String> command = new ArrayList<>();
        command.add(exePath);
        command.addAll(parameters);
        ProcessBuilder builder = new ProcessBuilder(command).directory(workDirectory);
        builder.environment().putAll(environment);
        Process process = builder.start();
        process.getOutputStream().close();
        return process;
    }
}
