// Stand-in for the IntelliJ Platform's vcs.log Hash: a commit hash.
package com.intellij.vcs.log;

public interface Hash {
    String asString();
}
