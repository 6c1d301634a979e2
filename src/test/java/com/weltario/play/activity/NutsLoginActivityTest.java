/*
 * Drives the SDK's login, register, password reset, user centre and bind screens the way a player
 * would, under Robolectric. Each test calls a `NutsGameSDK` entry point from the game's
 * `activity`. `screen` then takes the intent that call started, checks it opens
 * `NutsLoginActivity` with the expected `OPEN_TYPE`, and runs it. Helpers find views by resource
 * name, type text and click buttons. Results come back through a `LoginResult` or `BindResult`,
 * through toasts, or through the requests the fake `server` recorded. `SDKManager`'s current page
 * and user, and the Facebook account set on `LoginManager`, carry state from one step to the next
 * inside a test.
 */
package com.weltario.play.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.weltario.play.SdkTest;
import com.weltario.play.managers.SDKManager;
import com.weltario.play.support.NutsConstant;
import com.weltario.play.support.NutsGameSDK;
import com.weltario.play.utils.NutsResUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

public class NutsLoginActivityTest extends SdkTest {

    /** The SDK screen the game's activity started last, running. */
    private Activity screen(String openType) {
        Intent started = nextScreen();
        // A wrong class or open type fails here, before any view lookup can fail with a less clear
        // error.
        assertEquals(NutsLoginActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(openType, started.getStringExtra(NutsConstant.OPEN_TYPE));
        // `setup()` takes the activity through create, start and resume, so its views exist and
        // are laid out before the test clicks them.
        return Robolectric.buildActivity(NutsLoginActivity.class, started).setup().get();
    }

    /** The next activity the game's activity started, past permission requests. */
    private Intent nextScreen() {
        Intent started;
        do {
            // `getNextStartedActivity` removes the intent from the queue, so each intent is seen
            // once. Intents without a component are skipped, and the loop ends with null once the
            // queue is empty.
            started = shadowOf(activity).getNextStartedActivity();
        } while (started != null && started.getComponent() == null);
        return started;
    }

    private static View view(Activity screen, String id) {
        // Ids are resolved by name at runtime through `NutsResUtils`, so a renamed layout id shows
        // up here as a null view.
        return screen.findViewById(NutsResUtils.getResId(screen, id, "id"));
    }

    private static void type(Activity screen, String id, String text) {
        ((EditText) view(screen, id)).setText(text);
    }

    private static void click(Activity screen, String id) {
        view(screen, id).performClick();
    }

    private String toast() {
        // The SDK's toast has its own layout, so the text is read from that layout's "text" view;
        // a toast must have been shown before this is called.
        return ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(NutsResUtils.getResId(activity, "text", "id"))).getText().toString();
    }

    private LoginResult switchAccount() {
        // The `LoginResult` collects whatever the SDK reports for this account switch: a user
        // `Bundle` or a cancel.
        LoginResult login = new LoginResult();
        NutsGameSDK.switchAccount(activity, login);
        return login;
    }

    private Activity accountPage() {
        Activity screen = screen(NutsConstant.NUTS_SWITCH_ACCOUNT);
        // The switch screen opens on the choose page; this click moves it to the account login
        // page that the account tests start from.
        click(screen, "nuts_btn_account");
        return screen;
    }

    private Bundle register(String account, String psw) {
        LoginResult login = switchAccount();
        Activity screen = accountPage();
        click(screen, "nuts_btn_to_register");
        type(screen, "nuts_et_account", account);
        type(screen, "nuts_et_password", psw);
        click(screen, "nuts_btn_register");
        // Registering also logs the new account in, so the user `Bundle` arrives on the same
        // callback the switch was given.
        Bundle user = (Bundle) login.await();
        assertTrue("the screen closes", screen.isFinishing());
        return user;
    }

    @Test
    public void switchAccountLogsInAGuestOrFacebookFromTheChoosePage() {
        initAndLogin();
        LoginResult guest = switchAccount();
        Activity screen = screen(NutsConstant.NUTS_SWITCH_ACCOUNT);
        assertEquals(NutsConstant.Page_Login_Choose, SDKManager.getInstance().getCurrentPage());
        click(screen, "nuts_btn_guest");
        // The guest button logs in a player whose user type is "android".
        assertEquals("android", ((Bundle) guest.await()).getString(NutsConstant.NUTS_USER_TYPE));
        assertTrue(screen.isFinishing());

        // From here on a Facebook account named "fb-77" signs in whenever the SDK asks Facebook;
        // it is cleared again at the end.
        LoginManager.getInstance().setAccount("fb-77", "Fay");
        LoginResult facebook = switchAccount();
        screen = screen(NutsConstant.NUTS_SWITCH_ACCOUNT);
        assertEquals(View.VISIBLE, view(screen, "nuts_btn_facebook").getVisibility());
        click(screen, "nuts_btn_facebook");
        // The Facebook button starts `NutsFacebookActivity`, and only running that screen
        // completes the Facebook login.
        Robolectric.buildActivity(NutsFacebookActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        assertEquals("facebook", ((Bundle) facebook.await()).getString(NutsConstant.NUTS_USER_TYPE));
        // The oauth request must carry the Facebook id, not the device's guest id.
        assertEquals("fb-77", server.last("oauth.do").get("oauthId"));
        LoginManager.getInstance().setAccount(null, null);
    }

    @Test
    public void accountLoginRegisterAndForgottenPassword() {
        initAndLogin();
        assertEquals("account", register("ann@example.com", "first1").getString(NutsConstant.NUTS_USER_TYPE));

        LoginResult login = switchAccount();
        Activity screen = accountPage();
        click(screen, "nuts_btn_to_register");
        type(screen, "nuts_et_account", "ann@example.com");
        type(screen, "nuts_et_password", "other1");
        click(screen, "nuts_btn_register");
        // Registering an address that already exists keeps the screen open and only shows a toast,
        // so the test polls for that toast.
        waitFor(() -> "Account already exists".equals(toast()));

        click(screen, "nuts_btn_back");
        click(screen, "nuts_btn_account");
        // Going back and reopening the account page fills in the last account that logged in.
        assertEquals("last account is filled in", "ann@example.com", ((EditText) view(screen, "nuts_et_account")).getText().toString());
        type(screen, "nuts_et_password", "wrong1");
        click(screen, "nuts_btn_login");
        waitFor(() -> "Wrong password".equals(toast()));
        assertFalse("the screen stays", screen.isFinishing());
        login.result.set(null); // the game heard of the refusal; the next try answers anew

        click(screen, "nuts_btn_to_forget");
        type(screen, "nuts_et_account", "ann@example.com");
        click(screen, "nuts_btn_send_code");
        // The fake server keeps the code it mailed, per address, so the test can type it in as a
        // player would.
        waitFor(() -> server.mailedCode("ann@example.com") != null);
        type(screen, "nuts_et_code", server.mailedCode("ann@example.com"));
        type(screen, "nuts_et_password", "second2");
        click(screen, "nuts_btn_confirm");
        // A confirmed reset returns the screen to the login page, where the next click logs in.
        waitFor(() -> SDKManager.getInstance().getCurrentPage() == NutsConstant.Page_Login);

        click(screen, "nuts_btn_login");
        assertEquals("account", ((Bundle) login.await()).getString(NutsConstant.NUTS_USER_TYPE));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void noFacebookWhenTheServerSaysSoAndEmptyFieldsAskNothing() {
        // The server's answer to init decides whether the Facebook button shows. The flag is
        // restored in `finally` so other tests keep Facebook even if init fails here.
        server.showFacebookLogin = false;
        try {
            initAndLogin();
        } finally {
            server.showFacebookLogin = true;
        }
        switchAccount();
        Activity screen = screen(NutsConstant.NUTS_SWITCH_ACCOUNT);
        // Even with the flag restored, the button stays hidden, because the screen goes by what
        // init was told.
        assertEquals(View.GONE, view(screen, "nuts_btn_facebook").getVisibility());
        click(screen, "nuts_btn_account");
        type(screen, "nuts_et_account", "");
        int logins = server.count("backendSignin.do");
        click(screen, "nuts_btn_login");
        idleFor(1);
        // An empty account field stops the login before any `backendSignin.do` request goes out; a
        // toast explains why.
        assertEquals(logins, server.count("backendSignin.do"));
        assertFalse(toast().isEmpty());
    }

    @Test
    public void leavingWithoutALoginRestoresThePreviousUser() {
        String ticket = initAndLogin().getString(NutsConstant.NUTS_USER_TICKET);
        LoginResult login = switchAccount();
        // Switching account logs the current user out at once.
        assertFalse(SDKManager.getInstance().isLogin());

        screen(NutsConstant.NUTS_SWITCH_ACCOUNT).onBackPressed();
        // Backing out of the screen without logging in reports "cancel" and restores the previous
        // user with the same ticket.
        assertEquals("cancel", login.result.get());
        assertTrue(SDKManager.getInstance().isLogin());
        assertEquals(ticket, SDKManager.getInstance().getUser().getTicket());
    }

    @Test
    public void userCenterShowsTheAccountOnlyAfterInitAndLogin() {
        NutsGameSDK.showUserCenter(activity);
        init();
        NutsGameSDK.showUserCenter(activity);
        // Before init, and after init with nobody logged in, `showUserCenter` opens no screen.
        assertNull(nextScreen());

        register("bob@example.com", "secret1");
        NutsGameSDK.showUserCenter(activity);
        Activity screen = screen(NutsConstant.NUTS_USER_CENTER);
        assertEquals("bob@example.com", ((TextView) view(screen, "nuts_tv_user_name")).getText().toString());
        // The bind buttons carry the user's bind state as their tags.
        assertEquals(NutsConstant.NUTS_USER_EMAIL_BIND, view(screen, "nuts_btn_bind_email").getTag());
        assertEquals(NutsConstant.NUTS_USER_FACEBOOK_BIND, view(screen, "nuts_btn_bind_facebook").getTag());

        click(screen, "nuts_btn_bind_email");
        // The email bind button opens the bind email screen; `screen` asserts the type.
        screen(NutsConstant.NUTS_BIND_EMAIL);
    }

    private AtomicReference<String> bindEmail() {
        // The `BindResult`'s reference stays null until the SDK answers, then holds "success",
        // "cancel" or "fail <code>".
        BindResult bind = new BindResult();
        NutsGameSDK.bindEmail(activity, bind);
        return bind.result;
    }

    @Test
    public void guestConfirmsAndBindsANewAccount() {
        init();
        // Binding before anyone logs in fails at once with code 3.
        assertEquals("fail 3", bindEmail().get());
        initAndLogin();

        bindEmail();
        // A guest is first asked to confirm in a popup; "nuts_dialog_all" declines, so no bind
        // screen starts.
        dialogClick("nuts_dialog_all");
        assertNull("declined", nextScreen());

        AtomicReference<String> bind = bindEmail();
        dialogClick("info_yes");
        // Accepting opens the screen that binds the guest to a new account rather than an email.
        Activity screen = screen(NutsConstant.NUTS_BIND_NUTS);
        type(screen, "nuts_et_account", "cat@example.com");
        type(screen, "nuts_et_password", "secret1");
        click(screen, "nuts_btn_bind");
        waitFor(() -> bind.get() != null);

        assertEquals("success", bind.get());
        // After the bind the user is an account member, and the server got the chosen account
        // name.
        assertEquals("account", SDKManager.getInstance().getUser().getSdkmemberType());
        assertEquals("cat@example.com", server.last("thirdBindAccount.do").get("account"));
    }

    private void dialogClick(String id) {
        // The confirmation is a popup window, not a dialog, so it is found through the
        // application's latest popup.
        View dialog = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        dialog.findViewById(NutsResUtils.getResId(activity, id, "id")).performClick();
    }

    @Test
    public void accountBindsAnEmailWithTheMailedCode() {
        initAndLogin();
        register("dan@example.com", "secret1");
        AtomicReference<String> bind = bindEmail();
        Activity screen = screen(NutsConstant.NUTS_BIND_EMAIL);
        type(screen, "nuts_et_email", "dan.mail@example.com");
        click(screen, "nuts_btn_send_code");
        waitFor(() -> server.mailedCode("dan.mail@example.com") != null);

        // The wrong code is picked so that it always differs from the mailed one. If the server
        // mailed "000000", "111111" is typed; otherwise "000000" is typed.
        type(screen, "nuts_et_code", "000000".equals(server.mailedCode("dan.mail@example.com")) ? "111111" : "000000");
        click(screen, "nuts_btn_confirm");
        waitFor(() -> "Wrong verification code".equals(toast()));
        // A wrong code keeps the screen open and leaves the bind unanswered.
        assertNull(bind.get());

        type(screen, "nuts_et_code", server.mailedCode("dan.mail@example.com"));
        click(screen, "nuts_btn_confirm");
        waitFor(() -> bind.get() != null);
        assertEquals("success", bind.get());
        assertTrue(screen.isFinishing());
    }
}
