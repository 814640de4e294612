// Stand-in for the IntelliJ Platform's PlainTextFileType.
package com.intellij.openapi.fileTypes;

public final class PlainTextFileType implements FileType {
    public static final PlainTextFileType INSTANCE = new PlainTextFileType();
}
