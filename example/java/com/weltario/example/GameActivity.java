/*
 * Shows how a game hooks the SDK into an activity. onCreate builds InitParameters and starts
 * auto-login, and onResume and permission answers are passed on to the SDK. The login callback
 * prints the outcome, and a successful login opens the user center, which is the screen RunExample
 * waits for.
 */
package com.weltario.example;

import android.app.Activity;
import android.os.Bundle;

import com.weltario.play.bean.InitParameters;
import com.weltario.play.callback.NutsLoginCallback;
import com.weltario.play.managers.SDKManager;
import com.weltario.play.support.NutsConstant;
import com.weltario.play.support.NutsGameSDK;

/**
 * A game's activity: it logs the player in through the SDK when it starts, prints who came back,
 * and opens the SDK's user centre.
 */
public class GameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The parameters are built before auto-login because SDKAutoLogin takes them; setAiHelp
        // sets its three values in one call.
        InitParameters parameters = new InitParameters.Builder()
                .setAppId("1001")
                .setAppKey("game-key")
                .setLanguage("en_us")
                .setAiHelp("aihelp-key", "game.aihelp.net", "aihelp-app-id")
                .build();
        NutsGameSDK.SDKAutoLogin(this, parameters, new NutsLoginCallback() {
            @Override
            public void onSuccess(Bundle user) {
                System.out.println("logged in: " + user.getString(NutsConstant.NUTS_USER_TYPE)
                        + ", ticket " + user.getString(NutsConstant.NUTS_USER_TICKET));
                // GameActivity.this is needed here because plain this is the callback object.
                NutsGameSDK.showUserCenter(GameActivity.this);
            }

            @Override
            public void onFail(int code, String message) {
                System.out.println("login failed: " + code + " " + message);
            }

            @Override
            public void onCancel() {
                System.out.println("login cancelled");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        NutsGameSDK.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission answers go to SDKManager together with this activity.
        SDKManager.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
