// Stand-in for the Git plugin's GitLineHandler: one git command with its parameters and directory.
package git4idea.commands;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GitLineHandler {
    private final VirtualFile directory;
    private final GitCommand command;
    private final List<String> parameters = new ArrayList<>();

    public GitLineHandler(Project project, VirtualFile directory, GitCommand command) {
        this.directory = directory;
        this.command = command;
    }

    public void addParameters(String... parameters) {
        this.parameters.addAll(Arrays.asList(parameters));
    }

    VirtualFile getDirectory() {
        return directory;
    }

    /**
     * Holds only the sub-command and its parameters, while the plugin also puts its own -c options
     * before them.
     */
    List<String> getCommandLine() {
        List<String> commandLine = new ArrayList<>();
        commandLine.add(command.name());
        commandLine.addAll(parameters);
        return commandLine;
    }
}
