package com.huawei.codeelf.common.model;

import lombok.Data;

/**
 * One entry of config/language-standard-config.json: a file extension, its language and telemetry id.
 */
@Data
public class LanguageMap {
    private String extension;

    private String language;

    private String telemetry;
}
