// Stand-in for the Git plugin's GitRepository: a work tree root and its current branch.
package git4idea.repo;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vcs.VcsException;
import com.intellij.openapi.vfs.VirtualFile;

import git4idea.GitLocalBranch;
import git4idea.commands.Git;
import git4idea.commands.GitCommand;
import git4idea.commands.GitLineHandler;

public class GitRepository {
    private final Project project;
    private final VirtualFile root;

    GitRepository(Project project, VirtualFile root) {
        this.project = project;
        this.root = root;
    }

    public VirtualFile getRoot() {
        return root;
    }

    /**
     * Null on a detached HEAD or before the first commit.
     */
    public GitLocalBranch getCurrentBranch() {
        GitLineHandler handler = new GitLineHandler(project, root, GitCommand.REV_PARSE);
        handler.addParameters("--abbrev-ref", "HEAD");
        try {
            String name = Git.getInstance().runCommand(handler).getOutputOrThrow();
            return "HEAD".equals(name) ? null : new GitLocalBranch(name);
        } catch (VcsException e) {
            return null;
        }
    }
}
