// Stand-in for the Git plugin's GitHistoryUtils: git log with the given parameters, newest first.
package git4idea.history;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vcs.VcsException;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.vcs.log.Hash;
import com.intellij.vcs.log.VcsUser;

import git4idea.GitCommit;
import git4idea.commands.Git;
import git4idea.commands.GitCommand;
import git4idea.commands.GitLineHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public final class GitHistoryUtils {
    private static final String FIELD = "\u001f";
    private static final String RECORD = "\u001e";

    public static List<GitCommit> history(Project project, VirtualFile root, String... parameters) throws VcsException {
        GitLineHandler handler = new GitLineHandler(project, root, GitCommand.LOG);
        // Reads only the hash, parents, author name, commit time and message, while the plugin's
        // commits also carry changes and author email.
        handler.addParameters("--format=%H%x1f%P%x1f%an%x1f%ct%x1f%B%x1e");
        handler.addParameters(parameters);
        String output = Git.getInstance().runCommand(handler).getOutputOrThrow();
        List<GitCommit> commits = new ArrayList<>();
        for (String record : output.split(RECORD)) {
            if (record.isBlank()) {
                continue;
            }
            String[] fields = record.stripLeading().split(FIELD, 5);
            List<Hash> parents = fields[1].isEmpty() ? List.of() : Arrays.stream(fields[1].split(" "))
                    .map(GitHistoryUtils::hash).collect(Collectors.toList());
            VcsUser author = () -> fields[2];
            commits.add(new GitCommit(hash(fields[0]), parents, author, Long.parseLong(fields[3]) * 1000L, fields[4].strip()));
        }
        return commits;
    }

    private static Hash hash(String value) {
        return () -> value;
    }
}
