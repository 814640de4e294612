/*
 * Maps named outcomes to the code strings that services return, and groups further codes into
 * lists for flow control, token invalidity and a whitelist. isSensitive folds three separate
 * sensitivity codes into one check.
 */
package com.huawei.codeelf.common.util;

import java.util.List;

import lombok.Getter;

@Getter
public enum ErrorCode {
    SUCCESS("0"),
    SENSITIVE("1"),
    TIMEOUT("3"),
    /**
     * EXPIRED_TOKEN and INVALID_TOKEN also appear in TOKEN_INVALID_ERROR_CODE, which adds
     * DEV.00000001 with no named constant.
     */
    EXPIRED_TOKEN("DEV.00000003"),
    INVALID_TOKEN("DEV.00000002"),
    ENGINE_SENSITIVE_WORD("TM.00001008"),
    REQUEST_CANCEL("408"),
    MODEL_TOKEN_LIMIT_EXCEEDED("TM.00001034"),
    REPOSITORY_IS_ISOLATED("TM.00001043"),
    SENSITIVE_WORDS_IS_BLOCKING("TM.00001054"),
    REQUEST_FREQUENCY_LIMIT("TM.00001045"),
    RESPONSE_PARSE_CANCEL("508"),
    CHAT_AGENT_SENSITIVE_WORD("ChatAgent.00001101"),
    IAM_TOKEN_DECRYPT_FAIL("APIG.0301"),
    PROJECT_CHECK_CANCEL("TM.00020006");

    /**
     * 对话流控错误码
     */
    public static final List<String> STREAM_CONTROL_ERROR_CODE_LIST =
            List.of("TM.00000007", "InferHub.002002010.429");

    /**
     * Holds four TM codes, none of which is also one of the named constants above.
     */
    public static final List<String> WHITE_LIST_ERROR_CODE =
            List.of("TM.00001005", "TM.00001021","TM.00020025", "TM.00020007");

    /**
     * 令牌失效错误码
     */
    public static final List<String> TOKEN_INVALID_ERROR_CODE =
            List.of("DEV.00000001", "DEV.00000002", "DEV.00000003");

    /**
     *  IAM令牌解密失败的异常信息
     */
    public static final String IAM_TOKEN_DECRYPT_FAIL_MSG = "Incorrect IAM authentication information: decrypt token fail";

    private final String code;

    ErrorCode(String code) {
        this.code = code;
    }

    /**
     * Calls equals on each constant's code rather than on the argument, so a null errorCode
     * returns false instead of throwing. It matches "1", "TM.00001008" and "ChatAgent.00001101".
     */
    public static boolean isSensitive(String errorCode) {
        return SENSITIVE.getCode().equals(errorCode)
                || ENGINE_SENSITIVE_WORD.getCode().equals(errorCode)
                || CHAT_AGENT_SENSITIVE_WORD.getCode().equals(errorCode);
    }
}
