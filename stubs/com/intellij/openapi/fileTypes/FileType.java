// Stand-in for the IntelliJ Platform's FileType.
package com.intellij.openapi.fileTypes;

public interface FileType {
}
