/*
 * Reads git history for the repository holding the project's base directory and turns commits into
 * CommitInfo records with author, message, time, id and a diff capped at DIFF_MAX_LENGTH
 * characters. Searching combines an exact commit id lookup with a case-insensitive message grep on
 * the current branch. Results are paged by a lastCommitTime cursor, and a rev-list count supplies
 * the total. Failed git commands are logged and yield an empty list, "" or 0 instead of throwing.
 */
package com.huawei.codeelf.common.util;

import com.huawei.codeelf.common.model.CommitInfo;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.vcs.VcsException;
import com.intellij.vcs.log.Hash;
import com.intellij.vcs.log.impl.VcsShortCommitDetailsImpl;

import git4idea.GitCommit;
import git4idea.GitLocalBranch;
import git4idea.commands.Git;
import git4idea.commands.GitCommand;
import git4idea.commands.GitLineHandler;
import git4idea.history.GitHistoryUtils;
import git4idea.repo.GitRepository;
import git4idea.repo.GitRepositoryManager;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CommitInfoUtil {

    private static final Logger log = LoggerFactory.getLogger(CommitInfoUtil.class);

    /**
     * Limit in characters for every diff returned by getCommitDiff.
     */
    public static final int DIFF_MAX_LENGTH = 20000;
    /**
     * Uses the system time zone; it turns the millisecond cursor into the "--until" date git
     * expects.
     */
    public static final DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneId.systemDefault());

    /**
     * Describes uncommitted work: the diff of the working tree against HEAD, with empty author,
     * message and id and no commit time set.
     */
    public static CommitInfo getLocalChanges(@NotNull Project project) {
        return CommitInfo.builder().isCommitted(false).commitAuthor("").commitMessage("").commitId("").commitDiff(getCommitDiff(project, "HEAD")).build();
    }

    /**
     * The params become the arguments of "git diff", run in the project base directory. A failed
     * command leaves the diff as "". Longer output is cut at exactly 20000 characters, which can
     * split a line.
     */
    public static String getCommitDiff(@NotNull Project project, String... params) {
        GitLineHandler handler = new GitLineHandler(project, project.getBaseDir(), GitCommand.DIFF);
        handler.addParameters(params);
        String diff = "";
        try {
            diff = Git.getInstance().runCommand(handler).getOutputOrThrow();
        } catch (VcsException e) {
            log.error("Failed to get git diff: {}", e.getMessage());
        }
        return diff.length() > DIFF_MAX_LENGTH ? diff.substring(0, DIFF_MAX_LENGTH) : diff;
    }

    /**
     * "git hash-object -t tree /dev/null" prints the id of the empty tree. This gives a diff base
     * for commits that have no parent. On failure it returns "".
     */
    public static String getEmptyTreeHash(@NotNull Project project) {
        String emptyTreeHash = "";
        GitLineHandler handler = new GitLineHandler(project, project.getBaseDir(), GitCommand.HASH_OBJECT);
        handler.addParameters("-t", "tree", "/dev/null");
        try {
            emptyTreeHash = Git.getInstance().runCommand(handler).getOutputOrThrow();
        } catch (VcsException e) {
            log.error("Failed to get git emptyTreeHash: {}", e.getMessage());
        }
        return emptyTreeHash;
    }

    public static CommitInfo getCommitInfoByGitCommit(GitCommit gitCommit, @NotNull Project project) {
        String parentCommitId = "";
        List<Hash> parentHashes = gitCommit.getParents();
        // A root commit has no parent, so it is diffed against the empty tree and every file shows
        // as added. A merge commit is diffed against its first parent only.
        if (parentHashes.isEmpty()) {
            parentCommitId = getEmptyTreeHash(project);
        } else {
            parentCommitId = parentHashes.get(0).asString();
        }
        return CommitInfo.builder().isCommitted(true).commitAuthor(gitCommit.getAuthor().getName()).commitMessage(gitCommit.getFullMessage())
                .commitTime(gitCommit.getCommitTime()).commitId(gitCommit.getId().asString()).commitDiff(getCommitDiff(project, parentCommitId, gitCommit.getId().asString())).build();
    }

    /**
     * Runs git log on the current branch name followed by the extra arguments. A missing
     * repository or a HEAD with no current branch returns an empty list without running git.
     */
    public static List<GitCommit> getCommitList(@NotNull Project project, String... additionalArgs) {
        List<GitCommit> commitList = new ArrayList<>();
        GitRepositoryManager repoManager = GitRepositoryManager.getInstance(project);
        GitRepository repository = repoManager.getRepositoryForFile(project.getBaseDir());
        if (repository == null) {
            return commitList;
        }
        GitLocalBranch currentBranch = repository.getCurrentBranch();
        if (currentBranch == null) {
            return commitList;
        }
        List<String> args = new ArrayList<>();
        args.add(currentBranch.getName());
        args.addAll(Arrays.asList(additionalArgs));
        try {
            commitList = GitHistoryUtils.history(project, repository.getRoot(), args.toArray(new String[0]));
        } catch (VcsException e) {
            log.error("Failed to get commits: {}", e.getMessage());
        }
        return commitList;
    }

    public static List<CommitInfo> getCommitListBySize(int size, @NotNull Project project) {
        // For example, size 5 and size -5 both become "-5", the five newest commits on the branch.
        String additionalArgs = "-" + Math.abs(size);
        List<GitCommit> gitCommitList = getCommitList(project, additionalArgs);
        return gitCommitList.stream().map(item -> getCommitInfoByGitCommit(item, project)).collect(Collectors.toList());
    }

    /**
     * lastCommitTime is the time in milliseconds of the last commit on the previous page, or 0 or
     * less for the first page. For example, size 10 with a cursor asks git for 11 commits up to
     * that time and drops the first, so at most 10 remain.
     */
    public static List<GitCommit> getCommitListByMessage(int size, long lastCommitTime, @NotNull String message, @NotNull Project project) {
        List<String> args = new ArrayList<>();
        boolean useStart = lastCommitTime > 0;

        if (useStart) {
            // 多获取一条上次去掉的数据
            size += 1;

            Instant instant = Instant.ofEpochMilli(lastCommitTime);
            args.add("--until=" + formatter.format(instant));
        }

        args.add("--regexp-ignore-case");// 忽略大小写
        // The keyword is used by git as a regular expression, so regex characters in it change
        // what matches.
        args.add("--grep=" + message);
        args.add("-" + Math.abs(size));

        List<GitCommit> searchList = CommitInfoUtil.getCommitList(project, args.toArray(new String[0]));

        // 去掉上次已返回的边界提交
        if (useStart && !searchList.isEmpty()) {
            searchList.remove(0);
        }

        return searchList;
    }

    /**
     * 按commit id精准搜索
     */
    public static List<GitCommit> getCommitListById(@NotNull String commitId, @NotNull Project project) {
        List<GitCommit> commitList = new ArrayList<>();
        // 以"-"开头的关键词不是commit id，避免被git当作选项解析
        if (commitId.startsWith("-")) {
            return commitList;
        }
        GitRepositoryManager repoManager = GitRepositoryManager.getInstance(project);
        GitRepository repository = repoManager.getRepositoryForFile(project.getBaseDir());
        if (repository == null) {
            return commitList;
        }
        try {
            // "--no-walk" lists only the named commit, not its ancestors, and the lookup is not
            // limited to the current branch. An id git cannot resolve makes the command fail,
            // which is logged and leaves the list empty.
            commitList = GitHistoryUtils.history(project, repository.getRoot(), "--no-walk", commitId);
        } catch (VcsException e) {
            log.error("Failed to get commits by id: {}", e.getMessage());
        }
        return commitList;
    }

    /**
     * Returns the match total and one page. The id hit and the message hits are merged, duplicates
     * are removed by equality, the rest are sorted newest first, cut to size and converted with
     * their diffs.
     */
    public static Pair<Integer, List<CommitInfo>> searchCommitList(int size, long lastCommitTime, @NotNull String keyword, @NotNull Project project) {
        List<GitCommit> commitList = new ArrayList<>();
        List<GitCommit> searchIdResult = CommitInfoUtil.getCommitListById(keyword, project);
        // Like the message hits, the id hit joins only a page older than lastCommitTime.
        searchIdResult.stream().filter(item -> lastCommitTime <= 0 || item.getCommitTime() < lastCommitTime).forEach(commitList::add);
        commitList.addAll(CommitInfoUtil.getCommitListByMessage(size, lastCommitTime, keyword, project));

        List<CommitInfo> filterCommitList = commitList.stream()
                .distinct()
                // 按提交时间倒序排列
                .sorted(Comparator.comparing(VcsShortCommitDetailsImpl::getCommitTime).reversed()).limit(size)
                .map(item -> getCommitInfoByGitCommit(item, project)).collect(Collectors.toList());

        // The total ignores the paging cursor: the branch-wide grep count plus one when the
        // keyword resolved as a commit id.
        int total = CommitInfoUtil.getCommitSearchTotal(keyword, project) + searchIdResult.size();
        return Pair.create(total, filterCommitList);
    }

    /**
     * 统计当前分支共有多少个commit匹配该关键词
     *
     * @return git rev-list {currentBranch} --regexp-ignore-case --grep={value} --count
     */
    public static int getCommitSearchTotal(@NotNull String keyword, @NotNull Project project) {
        String commandOutput = "";
        GitRepositoryManager repoManager = GitRepositoryManager.getInstance(project);
        GitRepository repository = repoManager.getRepositoryForFile(project.getBaseDir());
        if (repository == null) {
            return 0;
        }
        GitLocalBranch currentBranch = repository.getCurrentBranch();
        if (currentBranch == null) {
            return 0;
        }
        // Runs in the project base directory; the count arrives as text and is parsed below.
        GitLineHandler handler = new GitLineHandler(project, project.getBaseDir(), GitCommand.REV_LIST);
        handler.addParameters(currentBranch.getName());
        handler.addParameters("--regexp-ignore-case");
        handler.addParameters("--grep=" + keyword);
        handler.addParameters("--count");
        try {
            commandOutput = Git.getInstance().runCommand(handler).getOutputOrThrow();
            // Output that does not parse as an integer is logged and yields 0, as does a failed
            // command.
            return Integer.parseInt(commandOutput);
        } catch (VcsException e) {
            log.error("Failed to get git rev-list: {}", e.getMessage());
        } catch (NumberFormatException e) {
            log.error("Failed to parse rev-list result to int false: {}", e.getMessage());
        }
        return 0;
    }

}
