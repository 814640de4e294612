// Stand-in for the Git plugin's GitCommandResult: a finished git command's output lines or its error.
package git4idea.commands;

import com.intellij.openapi.vcs.VcsException;

public class GitCommandResult {
    private final int exitCode;
    private final String stdout;
    private final String stderr;

    GitCommandResult(int exitCode, String stdout, String stderr) {
        this.exitCode = exitCode;
        this.stdout = stdout;
        this.stderr = stderr;
    }

    public String getOutputOrThrow() throws VcsException {
        if (exitCode != 0) {
            throw new VcsException(stderr.trim());
        }
        return String.join("\n", stdout.lines().toArray(String[]::new));
    }
}
