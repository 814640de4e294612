// Stand-in for the Git plugin's Git: runs the real git command in the handler's directory.
package git4idea.commands;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.execution.process.ProcessOutput;
import com.intellij.execution.util.ExecUtil;

import java.io.File;

public class Git {
    private static final int TIMEOUT_MS = 60 * 1000;
    private static final Git INSTANCE = new Git();

    public static Git getInstance() {
        return INSTANCE;
    }

    public GitCommandResult runCommand(GitLineHandler handler) {
        // Runs whatever git is on the PATH, while the plugin runs the executable chosen in its
        // settings.
        GeneralCommandLine commandLine = new GeneralCommandLine().withExePath("git")
                .withWorkDirectory(new File(handler.getDirectory().getPath()))
                .withParameters(handler.getCommandLine().toArray(new String[0]));
        try {
            ProcessOutput output = ExecUtil.execAndGetOutput(commandLine, TIMEOUT_MS);
            return new GitCommandResult(output.getExitCode(), output.getStdout(), output.getStderr());
        } catch (ExecutionException e) {
            return new GitCommandResult(-1, "", e.getMessage());
        }
    }
}
