/*
 * Loads the env_common.properties classpath resource once, when the class initialises, and serves
 * every lookup from that single Properties object. getProperty always reads an enum constant's
 * domestic key. The two getPropertyBySite overloads first try the international key for
 * international users, then fall back to the domestic key. A key missing from the resource yields
 * an empty string rather than null.
 */
package com.huawei.codeelf.common.util;

import com.huawei.toolkit.service.LoginService;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 环境变量加载类
 */
public class EnvUtils {
    private static final Logger log = LoggerFactory.getLogger(EnvUtils.class);
    /**
     * Declared after log because static fields initialise in textual order. initInstance may call
     * log.error, which would meet a null logger if the two fields were swapped.
     */
    private static final Properties PROPERTIES = initInstance();

    /**
     * A failed load is only logged, so the class still initialises and lookups of keys that were
     * not loaded return empty strings.
     */
    private static Properties initInstance() {
        Properties properties = new Properties();
        try (InputStream is = EnvUtils.class.getClassLoader().getResourceAsStream("env_common.properties")) {
            properties.load(is);
        } catch (IOException e) {
            log.error("load properties error", e);
        }
        return properties;
    }

    public static String getProperty(EnvPropertiesKey key) {
        return PROPERTIES.getProperty(key.value, "");
    }

    /**
     * 根据站点类型获取对应的属性值
     * 国际站用户优先获取国际化字段,未配置时回退到国内站字段
     *
     * @param key 属性key
     * @return 属性值
     */
    public static String getPropertyBySite(EnvPropertiesKey key) {
        // Example: for an international user whose intl.hc.chat.feedback.url is blank or absent,
        // CHAT_FEEDBACK logs a warning and returns the hc.chat.feedback.url value, or an empty
        // string if that is absent too.
        if (isInternational() && StringUtils.isNotBlank(key.intlValue)) {
            String value = PROPERTIES.getProperty(key.intlValue);
            if (StringUtils.isNotBlank(value)) {
                return value;
            }
            log.warn("International key {} not found, fallback to domestic key {}", key.intlValue, key.value);
        }
        return PROPERTIES.getProperty(key.value, "");
    }

    /**
     * 根据站点类型获取属性值（字符串方法）
     *
     * @param key 国内站key
     * @param intlKey 国际站key
     * @return 属性值
     */
    public static String getPropertyBySite(String key, String intlKey) {
        // Follows the same rules as the enum overload but logs no fallback warning. A blank
        // intlKey means the domestic key is used for everyone.
        if (isInternational() && StringUtils.isNotBlank(intlKey)) {
            String value = PROPERTIES.getProperty(intlKey);
            if (StringUtils.isNotBlank(value)) {
                return value;
            }
        }
        return PROPERTIES.getProperty(key, "");
    }

    /**
     * 判断当前用户是否为国际站用户
     *
     * @return 是否国际站,获取失败时返回false
     */
    private static boolean isInternational() {
        // Any exception from the login service counts as a domestic user, so a failure to detect
        // the site never makes a lookup fail.
        try {
            return LoginService.getInstance().isInternational();
        } catch (Exception e) {
            return false;
        }
    }

}
