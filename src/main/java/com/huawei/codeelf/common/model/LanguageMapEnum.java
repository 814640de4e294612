/*
 * Fixed table of extension, display language and telemetry id, read through the Lombok getters.
 * Several extensions share one language, so a lookup by language can match more than one constant.
 */
package com.huawei.codeelf.common.model;

import lombok.Getter;

/**
 * Built-in map of common source-file extensions to their language's display name and telemetry id.
 * The telemetry id is blank where it would repeat the language.
 */
@Getter
public enum LanguageMapEnum {
    JAVA("java", "Java", ""),
    KOTLIN("kt", "Kotlin", ""),
    /**
     * kts, h, cc, cxx, hpp, jsx, tsx and yml each repeat a language already listed under another
     * extension.
     */
    KOTLIN_SCRIPT("kts", "Kotlin", ""),
    GROOVY("groovy", "Groovy", ""),
    SCALA("scala", "Scala", ""),
    PYTHON("py", "Python", ""),
    GO("go", "Go", ""),
    C("c", "C", ""),
    C_HEADER("h", "C", ""),
    /**
     * Where the display name has characters such as +, #, a hyphen or a space, the telemetry id
     * gives a plain lowercase form instead: C++ becomes cpp, C# csharp, Shell Script shellscript.
     */
    CPP("cpp", "C++", "cpp"),
    CC("cc", "C++", "cpp"),
    CXX("cxx", "C++", "cpp"),
    HPP("hpp", "C++", "cpp"),
    C_SHARP("cs", "C#", "csharp"),
    OBJECTIVE_C("m", "Objective-C", "objective-c"),
    SWIFT("swift", "Swift", ""),
    RUST("rs", "Rust", ""),
    JAVASCRIPT("js", "JavaScript", ""),
    JSX("jsx", "JavaScript", ""),
    TYPESCRIPT("ts", "TypeScript", ""),
    TSX("tsx", "TypeScript", ""),
    VUE("vue", "Vue", ""),
    ARKTS("ets", "ArkTS", ""),
    HTML("html", "HTML", ""),
    CSS("css", "CSS", ""),
    SCSS("scss", "SCSS", ""),
    LESS("less", "Less", ""),
    PHP("php", "PHP", ""),
    RUBY("rb", "Ruby", ""),
    LUA("lua", "Lua", ""),
    DART("dart", "Dart", ""),
    SHELL("sh", "Shell Script", "shellscript"),
    BATCH("bat", "Batch", ""),
    POWERSHELL("ps1", "PowerShell", ""),
    SQL("sql", "SQL", ""),
    JSON("json", "JSON", ""),
    XML("xml", "XML", ""),
    YAML("yaml", "YAML", ""),
    YML("yml", "YAML", ""),
    MARKDOWN("md", "Markdown", "");

    /**
     * Stored without a leading dot and in lower case in every constant.
     */
    private final String extension;

    private final String language;

    private final String telemetry;

    LanguageMapEnum(String extension, String language, String telemetry) {
        this.extension = extension;
        this.language = language;
        this.telemetry = telemetry;
    }
}
