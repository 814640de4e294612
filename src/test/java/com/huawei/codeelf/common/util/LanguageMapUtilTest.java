package com.huawei.codeelf.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.intellij.lang.Language;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;
import com.intellij.testFramework.BinaryLightVirtualFile;

import org.junit.jupiter.api.Test;

class LanguageMapUtilTest {
    @Test
    void builtInTableGivesLanguageAndTelemetryElseTheExtension() {
        assertEquals("Python", LanguageMapUtil.getLanguageFromExt("PY"));
        assertEquals("py", LanguageMapUtil.getTelemetryFromExt("py"), "a blank telemetry id falls back to the extension");
        assertEquals("C++", LanguageMapUtil.getLanguageFromExt("hpp"));
        assertEquals("cpp", LanguageMapUtil.getTelemetryFromExt("cc"));
        assertEquals("cpp", LanguageMapUtil.getTelemetryFromLanguage("C++"));
        assertEquals("xyz", LanguageMapUtil.getLanguageFromExt("XYZ"));
        assertEquals("xyz", LanguageMapUtil.getTelemetryFromExt("XYZ"));
        assertEquals("Cobol", LanguageMapUtil.getTelemetryFromLanguage("Cobol"));
        assertEquals("Go", LanguageMapUtil.getLanguage(new BinaryLightVirtualFile("main.go", new byte[0])));
        assertEquals("Go", LanguageMapUtil.getLanguage(psiFile(new BinaryLightVirtualFile("main.go", new byte[0]))));
        assertEquals("Dockerfile", LanguageMapUtil.getLanguage(psiFile(null)));
    }

    @Test
    void customizedEntriesWinOverBuiltInOnes() {
        LanguageMapUtil.readCustomizedLanguageConfig();
        assertEquals("Jav", LanguageMapUtil.getLanguageFromExt("JAVA"));
        assertEquals("jav-telemetry", LanguageMapUtil.getTelemetryFromExt("java"));
        assertEquals("jav-telemetry", LanguageMapUtil.getTelemetryFromLanguage("Jav"));
        assertEquals("Pseudo", LanguageMapUtil.getLanguageFromExt("pseudo"));
        assertEquals("pseudo", LanguageMapUtil.getTelemetryFromExt("pseudo"));
    }

    private static PsiFile psiFile(VirtualFile file) {
        return new PsiFile() {
            @Override
            public VirtualFile getVirtualFile() {
                return file;
            }

            @Override
            public Language getLanguage() {
                return new Language("Dockerfile");
            }
        };
    }
}
