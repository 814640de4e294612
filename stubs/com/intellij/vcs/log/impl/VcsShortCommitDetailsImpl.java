// Stand-in for the IntelliJ Platform's VcsShortCommitDetailsImpl: a commit's id, parents, author and time; equal by id.
package com.intellij.vcs.log.impl;

import com.intellij.vcs.log.Hash;
import com.intellij.vcs.log.VcsUser;

import java.util.List;

public class VcsShortCommitDetailsImpl {
    private final Hash id;
    private final List<Hash> parents;
    private final VcsUser author;
    private final long commitTime;

    /**
     * The platform's constructor also takes the repository root, subject, committer and author
     * time, which this stub drops.
     */
    public VcsShortCommitDetailsImpl(Hash id, List<Hash> parents, VcsUser author, long commitTime) {
        this.id = id;
        this.parents = parents;
        this.author = author;
        this.commitTime = commitTime;
    }

    public Hash getId() {
        return id;
    }

    public List<Hash> getParents() {
        return parents;
    }

    public VcsUser getAuthor() {
        return author;
    }

    /**
     * Epoch milliseconds.
     */
    public long getCommitTime() {
        return commitTime;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof VcsShortCommitDetailsImpl && ((VcsShortCommitDetailsImpl) o).id.asString().equals(id.asString());
    }

    @Override
    public int hashCode() {
        return id.asString().hashCode();
    }
}
