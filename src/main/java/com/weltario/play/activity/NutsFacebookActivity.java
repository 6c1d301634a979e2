/*
 * Picks one of two Facebook flows by the OPEN_TYPE extra: the share flow when it equals SHARE_URL,
 * with the link taken from the SHARE_URL extra, and login for any other or missing value. Each
 * flow passes the Facebook SDK's three outcomes to a callback read when the flow starts. Those
 * outcomes are success, cancel, and an error mapped to Code.Error with the exception's message.
 * finish is called right after the flow starts, not when its result arrives.
 */
package com.weltario.play.activity;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.ShareDialog;
import com.weltario.play.callback.FbLoginListener;
import com.weltario.play.callback.ShareResultCallBack;
import com.weltario.play.facebook.FacebookUser;
import com.weltario.play.managers.NutsLoginManager;
import com.weltario.play.managers.SDKManager;
import com.weltario.play.support.Code;
import com.weltario.play.support.NutsConstant;

/**
 * Runs one Facebook login (answering NutsLoginManager's listener) or, with OPEN_TYPE "share_url",
 * one link share (answering SDKManager's share callback), then closes.
 */
public class NutsFacebookActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (NutsConstant.SHARE_URL.equals(getIntent().getStringExtra(NutsConstant.OPEN_TYPE))) {
            shareUrl(getIntent().getStringExtra(NutsConstant.SHARE_URL));
        } else {
            login();
        }
        finish();
    }

    private void login() {
        // The listener is read once when login starts, so a listener set later is not used for
        // this login.
        final FbLoginListener listener = NutsLoginManager.getInstance().getFBLoginListener();
        LoginManager.getInstance().logIn(this, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                // Only the user id and name from the result reach the listener.
                listener.onSuccess(new FacebookUser(result.getUserId(), result.getUserName()));
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }

            @Override
            public void onError(FacebookException error) {
                listener.onFailure(Code.Error, error.getMessage());
            }
        });
    }

    private void shareUrl(String url) {
        final ShareResultCallBack callBack = SDKManager.getInstance().getShareResultCallBack();
        // The share callback is read once before the dialog opens, like the login listener.
        new ShareDialog(this).shareLink(url, new FacebookCallback<String>() {
            @Override
            public void onSuccess(String postId) {
                // The post id is dropped; the game learns only that the share succeeded.
                callBack.onSuccess();
            }

            @Override
            public void onCancel() {
                callBack.onCancel();
            }

            @Override
            public void onError(FacebookException error) {
                callBack.onFail(Code.Error, error.getMessage());
            }
        });
    }
}
