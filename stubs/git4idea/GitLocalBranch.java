// Stand-in for the Git plugin's GitLocalBranch: a local branch name.
package git4idea;

public class GitLocalBranch {
    private final String name;

    public GitLocalBranch(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
