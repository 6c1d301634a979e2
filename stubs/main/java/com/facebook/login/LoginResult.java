// Stand-in for Facebook's sign-in and share SDK (a sign-in service, not rebuilt here).
package com.facebook.login;

public class LoginResult {

    private final String userId;
    private final String userName;

    LoginResult(String userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
