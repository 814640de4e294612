// Stand-in for the Git plugin's GitRepositoryManager: finds the git work tree that holds a file.
package git4idea.repo;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vcs.VcsException;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;

import git4idea.commands.Git;
import git4idea.commands.GitCommand;
import git4idea.commands.GitLineHandler;

import java.io.File;

public class GitRepositoryManager {
    private final Project project;

    private GitRepositoryManager(Project project) {
        this.project = project;
    }

    public static GitRepositoryManager getInstance(Project project) {
        return project.getService(GitRepositoryManager.class);
    }

    public GitRepository getRepositoryForFile(VirtualFile file) {
        // Asks git on each call for the work tree that holds the file, while the plugin looks up
        // the repositories registered for the project.
        VirtualFile directory = file.isDirectory() ? file
                : LocalFileSystem.getInstance().findFileByPath(new File(file.getPath()).getParent());
        GitLineHandler handler = new GitLineHandler(project, directory, GitCommand.REV_PARSE);
        handler.addParameters("--show-toplevel");
        try {
            VirtualFile root = LocalFileSystem.getInstance().findFileByPath(Git.getInstance().runCommand(handler).getOutputOrThrow());
            return root == null ? null : new GitRepository(project, root);
        } catch (VcsException e) {
            return null;
        }
    }
}
