/*
 * Names integer status codes, including the non-HTTP values 0 and 999, and maps any unlisted code
 * such as 404 to OTHER_ERROR.
 */
package com.huawei.codeelf.common.util;

public enum HttpStatusCode {

    SUCCESS(200),
    MULTIPLE_CHOICES(300),
    LIMITED_MODEL(400),
    ACCESS_DENIED(401),
    NOT_WHITELIST(403),
    LIMITED_REQUEST(429),
    REQUEST_CANCEL(408),
    INTERNAL_SERVER_ERROR(500),
    CONNECT_ERROR(0),
    OTHER_ERROR(999);

    private final int code;

    HttpStatusCode(int code) {
        this.code = code;
    }

    /**
     * Overloads Enum's generated valueOf(String); an int argument selects this linear scan.
     */
    public static HttpStatusCode valueOf(int code) {
        for (HttpStatusCode status : values()) {
            if (status.getCode() == code) {
                return status;
            }
        }
        return OTHER_ERROR;
    }

    public int getCode() {
        return code;
    }
}
