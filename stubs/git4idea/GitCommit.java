// Stand-in for the Git plugin's GitCommit: a commit read from git log.
package git4idea;

import com.intellij.vcs.log.Hash;
import com.intellij.vcs.log.VcsUser;
import com.intellij.vcs.log.impl.VcsShortCommitDetailsImpl;

import java.util.List;

public class GitCommit extends VcsShortCommitDetailsImpl {
    private final String fullMessage;

    public GitCommit(Hash id, List<Hash> parents, VcsUser author, long commitTime, String fullMessage) {
        super(id, parents, author, commitTime);
        this.fullMessage = fullMessage;
    }

    public String getFullMessage() {
        return fullMessage;
    }
}
