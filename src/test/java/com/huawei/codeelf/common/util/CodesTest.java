/*
 * Checks the code helpers. ErrorCode.isSensitive is true for the listed codes and false for
 * another code and for null. TOKEN_INVALID_ERROR_CODE holds both token codes.
 * HttpStatusCode.valueOf maps 429 and 0 to their constants and an unlisted number such as 404 to
 * OTHER_ERROR.
 */
package com.huawei.codeelf.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CodesTest {
    @Test
    void onlySensitiveWordCodesAreSensitive() {
        assertTrue(ErrorCode.isSensitive("1"));
        assertTrue(ErrorCode.isSensitive("TM.00001008"));
        assertTrue(ErrorCode.isSensitive("ChatAgent.00001101"));
        assertFalse(ErrorCode.isSensitive("TM.00001054"));
        assertFalse(ErrorCode.isSensitive(null));
        assertTrue(ErrorCode.TOKEN_INVALID_ERROR_CODE.containsAll(
                java.util.List.of(ErrorCode.EXPIRED_TOKEN.getCode(), ErrorCode.INVALID_TOKEN.getCode())));
    }

    @Test
    void statusIsFoundByNumberAndUnknownNumbersAreOtherErrors() {
        assertEquals(HttpStatusCode.LIMITED_REQUEST, HttpStatusCode.valueOf(429));
        assertEquals(HttpStatusCode.CONNECT_ERROR, HttpStatusCode.valueOf(0));
        assertEquals(HttpStatusCode.OTHER_ERROR, HttpStatusCode.valueOf(404));
    }
}
