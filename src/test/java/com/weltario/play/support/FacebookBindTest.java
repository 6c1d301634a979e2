/*
 * Binds the logged-in player to a Facebook account, as a game would through
 * `NutsGameSDK.bindFacebook`. `bindFacebook` runs every `NutsFacebookActivity` screen the SDK
 * starts, counting them in `facebookScreens`. It reports a success as "success after a login" when
 * a Facebook screen was needed and as plain "success" when none was. Other results, such as
 * "cancel" or "fail <code>", are passed through unchanged. The account that Facebook signs in is
 * set on `LoginManager` and cleared after each test.
 */
package com.weltario.play.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.facebook.login.LoginManager;
import com.weltario.play.SdkTest;
import com.weltario.play.activity.NutsFacebookActivity;
import com.weltario.play.callback.JsonCallback;
import com.weltario.play.managers.APIManager;
import com.weltario.play.managers.SDKManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.atomic.AtomicReference;

public class FacebookBindTest extends SdkTest {

    /**
     * The count is reset on every `bindFacebook` call, so it only covers that one bind.
     */
    private int facebookScreens;

    @After
    public void nobodySignsIn() {
        LoginManager.getInstance().setAccount(null, null);
    }

    /** bindFacebook as a game calls it; a Facebook screen that the SDK starts runs at once. */
    private String bindFacebook(boolean answers) {
        facebookScreens = 0;
        BindResult bind = new BindResult();
        AtomicReference<String> result = bind.result;
        NutsGameSDK.bindFacebook(activity, bind);
        if (!answers) {
            // With no answer expected, one idle step runs and whatever is in the result is
            // returned, null if nothing arrived.
            idleFor(1);
            return result.get();
        }
        waitFor(() -> {
            // Intents that are not the Facebook screen are taken off the queue and ignored while
            // polling.
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null && started.getComponent() != null
                    && started.getComponent().getClassName().equals(NutsFacebookActivity.class.getName())) {
                facebookScreens++;
                Robolectric.buildActivity(NutsFacebookActivity.class, started).setup();
            }
            return result.get() != null;
        });
        return "success".equals(result.get()) && facebookScreens > 0 ? "success after a login" : result.get();
    }

    @Test
    public void guestBindsTheFacebookAccountThatSignsIn() {
        initAndLogin();
        // With no Facebook account signed in, the Facebook screen ends in "cancel".
        assertEquals("nobody signs in", "cancel", bindFacebook(true));

        LoginManager.getInstance().setAccount("fb-2001", "Ann");
        assertEquals("success after a login", bindFacebook(true));
        assertEquals("fb-2001", server.last("accountBindThird.do").get("oauthId"));
        // Binding Facebook turns the guest into a Facebook member.
        assertEquals("facebook", SDKManager.getInstance().getUser().getSdkmemberType());

        // A player who is already a Facebook member gets only a toast and no callback answer.
        assertNull("a Facebook member gets a toast only", bindFacebook(false));
    }

    private void logInAccount(String account) {
        // The current user is logged out first, so the sign-up and login below start from nobody
        // logged in.
        NutsGameSDK.NutsLogOut(activity, result -> { });
        APIManager.getInstance().NutsSignUp(new JsonCallback() {
            @Override
            public void onSuccess(String response) {
                // The login runs only from the sign-up's `onSuccess`, and failures are ignored.
                // `waitFor` then polls until a user is logged in.
                SDKManager.getInstance().NutsLogin(activity, account, "secret1");
            }

            @Override
            public void onFailure(int code, String error) {
            }
        }, account, "secret1");
        waitFor(() -> SDKManager.getInstance().isLogin());
    }

    @Test
    public void anotherPlayersFacebookIsRefusedAndABoundOneNeedsNoLogin() {
        initAndLogin();
        LoginManager.getInstance().setAccount("fb-taken", "Bob");
        assertEquals("success after a login", bindFacebook(true));

        logInAccount("other@example.com");
        // "fb-taken" is already bound to the guest, so the other account is refused with
        // `STATUS_THIRD_ACCOUNT_USED`.
        assertEquals("fail " + Code.STATUS_THIRD_ACCOUNT_USED, bindFacebook(true));

        LoginManager.getInstance().setAccount("fb-other", "Other");
        assertEquals("success after a login", bindFacebook(true));
        logInAccount("other@example.com");
        assertEquals("account", SDKManager.getInstance().getUser().getSdkmemberType());
        // After logging in again, the account keeps its member type. Its bound Facebook succeeds
        // without another Facebook screen.
        assertEquals("success", bindFacebook(true));
    }
}
