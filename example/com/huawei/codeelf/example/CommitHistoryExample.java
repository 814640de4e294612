/*
 * Command-line demo that reads git history through CommitInfoUtil the way the IDE would. It wraps
 * the work tree given as the first argument in a Project and prints the five newest commits of the
 * current branch. It then runs one keyword search with the second argument and prints the match
 * total and the first page of matches.
 */
package com.huawei.codeelf.example;

import com.huawei.codeelf.common.model.CommitInfo;
import com.huawei.codeelf.common.util.CommitInfoUtil;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Pair;

import java.io.File;
import java.time.Instant;
import java.util.List;

/**
 * Plays the IDE's part: opens a git work tree as a project, prints the current branch's last
 * commits and searches them for a keyword through CommitInfoUtil.
 */
public class CommitHistoryExample {
    private static final int COMMIT_COUNT = 5;

    public static void main(String[] args) {
        if (args.length < 2) {
            System.out.println("usage: CommitHistoryExample <git work tree> <keyword>");
            return;
        }
        Project project = new Project(new File(args[0]).getAbsolutePath());
        System.out.println("Last " + COMMIT_COUNT + " commits:");
        CommitInfoUtil.getCommitListBySize(COMMIT_COUNT, project).forEach(CommitHistoryExample::print);
        // A page size of 5 and a last commit time of 0 ask for the first page; result.first is the
        // total match count and result.second is that page.
        Pair<Integer, List<CommitInfo>> result = CommitInfoUtil.searchCommitList(COMMIT_COUNT, 0, args[1], project);
        System.out.println("Search \"" + args[1] + "\": " + result.first + " in total, page of " + result.second.size() + ":");
        result.second.forEach(CommitHistoryExample::print);
    }

    private static void print(CommitInfo commit) {
        System.out.println("  " + commit.getCommitId() + "  " + commit.getCommitAuthor() + "  "
                + Instant.ofEpochMilli(commit.getCommitTime()) + "  " + commit.getCommitMessage().lines().findFirst().orElse("")
                + "  (diff " + commit.getCommitDiff().length() + " chars)");
    }
}
