// Stand-in for the IntelliJ Platform's io.FileUtil: reads a stream as UTF-8 text.
package com.intellij.openapi.util.io;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class FileUtil {
    public static String loadTextAndClose(InputStream stream) throws IOException {
        try (stream) {
            return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
