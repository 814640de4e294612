/*
 * Builds a throwaway git repository for each test, with three commits at fixed times (a.txt twice,
 * then b.txt), and checks CommitInfoUtil against it. The tests cover local changes, newest-first
 * commit lists with per-commit diffs, the empty-tree diff of the root commit, empty results
 * without a branch or repository, and paged searches by message or commit id. The git helper runs
 * the real git binary in the temp folder and fails the test on a nonzero exit.
 */
package com.huawei.codeelf.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.codeelf.common.model.CommitInfo;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Pair;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommitInfoUtilTest {
    /**
     * The id that getEmptyTreeHash is expected to report for this repository; the root commit's
     * diff is taken against it.
     */
    private static final String EMPTY_TREE = "4b825dc642cb6eb9a060e54bf8d69288fbee4904";

    @TempDir
    Path repo;

    private Project project;

    @BeforeEach
    void createRepository() throws Exception {
        // -b main names the first branch, so the test does not depend on the user's git default.
        git(0, "init", "-q", "-b", "main");
        commit(1, "a.txt", "alpha\n", "Add feature alpha");
        commit(2, "a.txt", "alpha\nbeta\n", "Fix bug in ALPHA");
        commit(3, "b.txt", "docs\n", "Write docs");
        project = new Project(repo.toString());
    }

    @Test
    void localChangesAreUncommittedAndCutAt20000Chars() throws IOException {
        // The new content drops both committed lines, hence -beta, and makes the diff longer than
        // DIFF_MAX_LENGTH, so the cut can be seen.
        Files.writeString(repo.resolve("a.txt"), "x".repeat(30000));
        CommitInfo changes = CommitInfoUtil.getLocalChanges(project);
        assertFalse(changes.isCommitted());
        assertEquals("", changes.getCommitId());
        assertTrue(changes.getCommitDiff().contains("-beta"));
        assertEquals(CommitInfoUtil.DIFF_MAX_LENGTH, changes.getCommitDiff().length());
    }

    @Test
    void lastCommitsComeNewestFirstEachDiffedAgainstItsParent() {
        // Even a size of -2 yields the two newest commits, newest first.
        List<CommitInfo> commits = CommitInfoUtil.getCommitListBySize(-2, project);
        assertEquals(List.of("Write docs", "Fix bug in ALPHA"), messages(commits));
        CommitInfo fix = commits.get(1);
        assertTrue(fix.isCommitted());
        assertEquals("Tester", fix.getCommitAuthor());
        assertEquals(epochMillis(2), fix.getCommitTime());
        assertTrue(fix.getCommitDiff().contains("+beta"));
        // +beta without +alpha shows that each commit is diffed against its parent, not against
        // the empty tree.
        assertFalse(fix.getCommitDiff().contains("+alpha"));
    }

    @Test
    void rootCommitIsDiffedAgainstTheEmptyTree() {
        assertEquals(EMPTY_TREE, CommitInfoUtil.getEmptyTreeHash(project));
        // With 10 requested and only three commits, all three come back, and index 2 is the root.
        CommitInfo root = CommitInfoUtil.getCommitListBySize(10, project).get(2);
        assertEquals("Add feature alpha", root.getCommitMessage());
        assertTrue(root.getCommitDiff().contains("+alpha"));
    }

    @Test
    void noCommitsWithoutABranchOrARepository(@TempDir Path elsewhere) throws Exception {
        // A detached HEAD leaves no current branch, so listing and counting both find nothing.
        git(0, "checkout", "-q", "--detach");
        assertTrue(CommitInfoUtil.getCommitList(project).isEmpty());
        assertEquals(0, CommitInfoUtil.getCommitSearchTotal("alpha", project));
        Project noRepository = new Project(elsewhere.toString());
        assertTrue(CommitInfoUtil.getCommitListBySize(5, noRepository).isEmpty());
    }

    @Test
    void messageSearchIgnoresCaseAndPagesByLastCommitTime() {
        // Page size 1 with a last commit time of 0 gives the first page; the total of 2 counts
        // both commits whose message contains alpha in any case.
        Pair<Integer, List<CommitInfo>> first = CommitInfoUtil.searchCommitList(1, 0, "alpha", project);
        assertEquals(2, first.first);
        assertEquals(List.of("Fix bug in ALPHA"), messages(first.second));

        long lastCommitTime = first.second.get(0).getCommitTime();
        // Passing the time of the last commit shown asks for the next, older page.
        Pair<Integer, List<CommitInfo>> second = CommitInfoUtil.searchCommitList(1, lastCommitTime, "alpha", project);
        assertEquals(2, second.first);
        assertEquals(List.of("Add feature alpha"), messages(second.second));
    }

    @Test
    void commitIdSearchAddsTheExactCommit() {
        String docsId = CommitInfoUtil.getCommitListBySize(1, project).get(0).getCommitId();
        Pair<Integer, List<CommitInfo>> found = CommitInfoUtil.searchCommitList(5, 0, docsId, project);
        assertEquals(1, found.first);
        assertEquals(List.of("Write docs"), messages(found.second));
        long lastCommitTime = found.second.get(0).getCommitTime();
        assertTrue(CommitInfoUtil.searchCommitList(5, lastCommitTime, docsId, project).second.isEmpty());
        assertTrue(CommitInfoUtil.getCommitListById("--all", project).isEmpty());
    }

    private static List<String> messages(List<CommitInfo> commits) {
        List<String> messages = new ArrayList<>();
        commits.forEach(commit -> messages.add(commit.getCommitMessage()));
        return messages;
    }

    private static long epochMillis(int second) {
        // A fixed epoch-second base plus the given offset, in milliseconds; for example, second 2
        // gives (1704067200 + 2) * 1000, the time asserted for the fix commit.
        return (1704067200L + second) * 1000L;
    }

    private void commit(int second, String file, String content, String message) throws Exception {
        Files.writeString(repo.resolve(file), content);
        git(0, "add", file);
        // Author name and email are passed with -c, so the commits do not depend on the machine's
        // git config.
        git(second, "-c", "user.name=Tester", "-c", "user.email=tester@example.com", "commit", "-q", "-m", message);
    }

    private void git(int second, String... args) throws Exception {
        List<String> command = new ArrayList<>(List.of("git"));
        command.addAll(List.of(args));
        ProcessBuilder builder = new ProcessBuilder(command).directory(repo.toFile()).inheritIO();
        // git reads @<seconds> +0000 as a raw Unix time in UTC; setting both the author and
        // committer dates makes getCommitTime predictable.
        String date = "@" + epochMillis(second) / 1000L + " +0000";
        builder.environment().put("GIT_AUTHOR_DATE", date);
        builder.environment().put("GIT_COMMITTER_DATE", date);
        assertEquals(0, builder.start().waitFor());
    }
}
