// Stand-in for the Huawei toolkit's sign-in LoginService: the site comes from the login.international property.
package com.huawei.toolkit.service;

public class LoginService {
    private static final LoginService INSTANCE = new LoginService();

    public static LoginService getInstance() {
        return INSTANCE;
    }

    public boolean isInternational() {
        return Boolean.getBoolean("login.international");
    }
}
