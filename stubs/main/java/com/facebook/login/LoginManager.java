// Stand-in for Facebook's sign-in (a sign-in service, not rebuilt here). Nobody signs in on this
// device, so a login is cancelled, unless a test's own call to setAccount names who signs in.
package com.facebook.login;

import android.app.Activity;

import com.facebook.FacebookCallback;

public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    private String accountId;
    private String accountName;
    private boolean loggedIn;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** For tests: the Facebook account that signs in when asked, or null for none. */
    public void setAccount(String id, String name) {
        accountId = id;
        accountName = name;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void logIn(Activity activity, FacebookCallback<LoginResult> callback) {
        if (accountId == null) {
            callback.onCancel();
            return;
        }
        loggedIn = true;
        callback.onSuccess(new LoginResult(accountId, accountName));
    }

    public void logOut() {
        loggedIn = false;
    }
}
