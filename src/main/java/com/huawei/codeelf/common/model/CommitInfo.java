package com.huawei.codeelf.common.model;

import lombok.Builder;
import lombok.Getter;

/**
 * One commit, or the uncommitted working-tree changes, with its diff.
 */
@Getter
@Builder
public class CommitInfo {
    private boolean isCommitted;

    private String commitAuthor;

    private String commitMessage;

    /**
     * Epoch milliseconds; 0 for uncommitted changes.
     */
    private long commitTime;

    private String commitId;

    private String commitDiff;
}
