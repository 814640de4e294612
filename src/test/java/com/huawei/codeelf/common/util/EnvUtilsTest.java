/*
 * Switches between the domestic and international site through the login.international system
 * property, which is cleared after each test. Checks that site lookups, by key pair or by
 * EnvPropertiesKey, fall back to the domestic value when no international one exists.
 */
package com.huawei.codeelf.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Reads the test copy of env_common.properties, which sets the user guide on both sites and the
 * FAQs on the domestic site only.
 */
class EnvUtilsTest {
    @AfterEach
    void signOut() {
        System.clearProperty("login.international");
    }

    @Test
    void domesticUsersGetTheDomesticKey() {
        assertEquals("https://guide.test/cn", EnvUtils.getPropertyBySite(EnvPropertiesKey.USER_GUIDE_URL));
        assertEquals("https://guide.test/cn", EnvUtils.getPropertyBySite("hc.user.guide.url", "intl.hc.user.guide.url"));
        // A key set for neither site gives an empty string, not null.
        assertEquals("", EnvUtils.getPropertyBySite(EnvPropertiesKey.CODEMATE_RELEASE_URL));
    }

    @Test
    void internationalUsersGetTheIntlKeyWhenSetElseTheDomesticOne() {
        System.setProperty("login.international", "true");
        assertEquals("https://guide.test/intl", EnvUtils.getPropertyBySite(EnvPropertiesKey.USER_GUIDE_URL));
        assertEquals("https://guide.test/intl", EnvUtils.getPropertyBySite("hc.user.guide.url", "intl.hc.user.guide.url"));
        assertEquals("https://faqs.test/cn", EnvUtils.getPropertyBySite(EnvPropertiesKey.CODEMATE_FAQS_URL));
        // An empty international key name also falls back to the domestic key.
        assertEquals("https://faqs.test/cn", EnvUtils.getPropertyBySite("hc.codemate.faqs.url", ""));
        // getProperty reads the domestic key even while the international site is on.
        assertEquals("https://guide.test/cn", EnvUtils.getProperty(EnvPropertiesKey.USER_GUIDE_URL));
    }
}
