// Stand-in for the Huawei toolkit's CommonUtil: masks the values of credential-like query parameters in a URL.
package com.huawei.toolkit.util;

import java.util.regex.Pattern;

public final class CommonUtil {
    private static final Pattern SENSITIVE_PARAMETER =
            Pattern.compile("([?&][^=&#]*(?:token|key|secret|password|signature|ticket)[^=&#]*=)[^&#]*", Pattern.CASE_INSENSITIVE);

    public static String cleanSensitiveWords(String url) {
        return url == null ? null : SENSITIVE_PARAMETER.matcher(url).replaceAll("$1***");
    }
}
