// Stand-in for the Git plugin's GitCommand: names of git sub-commands.
package git4idea.commands;

/**
 * Only five sub-commands exist here, while the plugin defines many more.
 */
public final class GitCommand {
    public static final GitCommand DIFF = new GitCommand("diff");
    public static final GitCommand HASH_OBJECT = new GitCommand("hash-object");
    public static final GitCommand LOG = new GitCommand("log");
    public static final GitCommand REV_LIST = new GitCommand("rev-list");
    public static final GitCommand REV_PARSE = new GitCommand("rev-parse");

    private final String name;

    private GitCommand(String name) {
        this.name = name;
    }

    String name() {
        return name;
    }
}
