/*
 * Covers guest login, automatic login on later starts, logout, language switching and the server
 * calls made for a logged-in user. Tests build on `SdkTest`'s game activity and fake `server`,
 * whose recorded requests are checked after each step. `newGame` restarts the game, while the
 * SDK's shared preferences ("nuts_sdk") and its user file survive unless cleared. This lets the
 * tests check which source a later login is read from.
 */
package com.weltario.play.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.TextView;

import com.weltario.play.SdkTest;
import com.weltario.play.callback.BindFBCallback;
import com.weltario.play.callback.JsonCallback;
import com.weltario.play.managers.APIManager;
import com.weltario.play.managers.SDKManager;
import com.weltario.play.managers.TrackManager;
import com.weltario.play.utils.FileUtils;
import com.weltario.play.utils.Installations;
import com.weltario.play.utils.NutsBase64;
import com.weltario.play.utils.NutsResUtils;

import net.aihelp.init.AIHelpSupport;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

public class LoginTest extends SdkTest {

    private String latestToast() {
        return ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(NutsResUtils.getResId(activity, "text", "id"))).getText().toString();
    }

    @Test
    public void firstStartLogsInAGuestWithTheInstallationId() {
        Bundle user = initAndLogin();

        assertEquals("android", user.getString(NutsConstant.NUTS_USER_TYPE));
        // The guest's oauth id is the installation id, and the ticket the game gets is the one
        // sent to `oauthAccount.do`.
        assertEquals(Installations.id(activity), server.last("oauth.do").get("oauthId"));
        assertEquals(user.getString(NutsConstant.NUTS_USER_TICKET), server.last("oauthAccount.do").get("ticket"));
        assertTrue(SDKManager.getInstance().isLogin());
        // The welcome toast is read from the SDK's own toast layout.
        assertEquals("Welcome, guest!", latestToast());
    }

    @Test
    public void laterStartsLogInFromTheCacheOrTheFile() throws Exception {
        String ticket = initAndLogin().getString(NutsConstant.NUTS_USER_TICKET);
        int guestLogins = server.count("oauth.do");

        newGame();
        // After a restart the user comes back from shared preferences with the same ticket.
        Bundle fromPreferences = initAndLogin();
        assertEquals(ticket, fromPreferences.getString(NutsConstant.NUTS_USER_TICKET));

        newGame();
        activity.getSharedPreferences("nuts_sdk", 0).edit().clear().commit();
        // With the preferences cleared the user is read from the file. No new guest `oauth.do`
        // request is made, so the count stays at `guestLogins`.
        Bundle fromFile = initAndLogin();
        assertEquals(ticket, fromFile.getString(NutsConstant.NUTS_USER_TICKET));
        assertEquals("android", fromFile.getString(NutsConstant.NUTS_USER_TYPE));
        assertEquals(guestLogins, server.count("oauth.do"));

        newGame();
        activity.getSharedPreferences("nuts_sdk", 0).edit().clear().commit();
        // The file holds Base64 of "type|ticket|…". "android|<ticket>" lacks the name field, so it
        // is not used, and a new guest login raises the `oauth.do` count by one.
        FileUtils.write2File(activity, NutsBase64.encode("android|" + ticket));
        assertEquals("a file short of a name logs in a guest", "android",
                initAndLogin().getString(NutsConstant.NUTS_USER_TYPE));
        assertEquals(guestLogins + 1, server.count("oauth.do"));
    }

    @Test
    public void autoLoginInitsThenLogsIn() {
        LoginResult missing = new LoginResult();
        NutsGameSDK.SDKAutoLogin(activity, null, missing);
        // Null parameters fail at once with code 3, before any init.
        assertEquals("fail 3 参数缺失", missing.result.get());

        LoginResult login = new LoginResult();
        // With parameters, `SDKAutoLogin` inits and then logs in a guest through the same
        // callback.
        NutsGameSDK.SDKAutoLogin(activity, params("1001"), login);
        assertEquals("android", ((Bundle) login.await()).getString(NutsConstant.NUTS_USER_TYPE));
    }

    @Test
    public void logoutClearsTheUser() {
        initAndLogin();
        AtomicBoolean result = new AtomicBoolean();
        NutsGameSDK.NutsLogOut(activity, result::set);

        assertTrue(result.get());
        assertFalse(SDKManager.getInstance().isLogin());
        // Logout leaves the user object in place with an empty ticket, rather than null.
        assertTrue(SDKManager.getInstance().getUser().getTicket().isEmpty());
    }

    @Test
    public void languageSwitchesMessagesAndAiHelp() {
        init();
        NutsGameSDK.updateLang("zh_cn");
        assertEquals("确定", NutsLangConfig.getInstance().findMessage("nutsplay_viewstring_confirm"));
        // "zh_cn" switches SDK messages to Chinese and sets AIHelp to "zh-CN".
        assertEquals("zh-CN", AIHelpSupport.language);

        NutsGameSDK.updateLang("fr_fr");
        assertEquals("unknown language falls back", "Confirm", NutsLangConfig.getInstance().findMessage("nutsplay_viewstring_confirm"));
        // English is set back, so later messages in this test run are in English again.
        NutsGameSDK.updateLang("en_us");
    }

    /**
     * Answers a Boolean on success and the Integer error code on failure; `waitFor` polls until
     * one arrives.
     */
    private Object isBindFacebook() {
        AtomicReference<Object> result = new AtomicReference<>();
        NutsGameSDK.isBindFacebook(activity, new BindFBCallback() {
            @Override
            public void onSuccess(boolean isBindFB) {
                result.set(isBindFB);
            }

            @Override
            public void onFail(int code, String message) {
                result.set(code);
            }
        });
        waitFor(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void isBindFacebookAsksTheServer() {
        String ticket = initAndLogin().getString(NutsConstant.NUTS_USER_TICKET);
        assertEquals(false, isBindFacebook());

        AtomicReference<String> bound = new AtomicReference<>();
        // Binds the Facebook id "fb-<ticket>" to the current user directly through `APIManager`,
        // so the next check must answer true.
        APIManager.getInstance().NutsBindFacebook(reply(bound), "fb-" + ticket, ticket, "facebook");
        waitFor(() -> bound.get() != null);
        assertEquals(true, isBindFacebook());

        SDKManager.getInstance().getUser();
        com.weltario.play.bean.User user = SDKManager.getInstance().getUser();
        user.setTicket("unknown");
        SDKManager.getInstance().setUser(user);
        // With a ticket the server does not know, the check fails with `STATUS_TICKET_INVALID`
        // instead of answering false.
        assertEquals(Code.STATUS_TICKET_INVALID, isBindFacebook());
    }

    private static JsonCallback reply(AtomicReference<String> into) {
        // Stores the response body on success and "failure <code>" on failure, so a test can poll
        // for either.
        return new JsonCallback() {
            @Override
            public void onSuccess(String response) {
                into.set(response);
            }

            @Override
            public void onFailure(int code, String error) {
                into.set("failure " + code);
            }
        };
    }

    @Test
    public void serverCallsCarryTheirParametersAndReplies() {
        Bundle user = initAndLogin();

        TrackManager.pushLog(activity, 7, "level up");
        // the login's own log may reach the server after this one
        Supplier<Map<String, String>> levelUp = () -> server.all("pushLog.do").stream()
                .filter(p -> p.get("logContent").contains("level up")).findFirst().orElse(null);
        waitFor(() -> levelUp.get() != null);
        String log = levelUp.get().get("logContent");
        // The log content is JSON carrying the action id 7 and the user's ticket; the request also
        // carries the installation id as `deviceId`.
        assertTrue(log, log.contains("\"actionID\":7") && log.contains(user.getString(NutsConstant.NUTS_USER_TICKET)));
        assertEquals(Installations.id(activity), levelUp.get().get("deviceId"));

        AtomicReference<String> reply = new AtomicReference<>();
        APIManager.getInstance().backendAccountExist(reply(reply), "nobody@example.com");
        waitFor(() -> reply.get() != null);
        assertEquals("nobody@example.com", server.last("backendAccountExist.do").get("account"));
        // An unknown account still reaches `onSuccess`; the "does not exist" code comes inside the
        // response body.
        assertTrue(reply.get(), reply.get().contains("\"code\":" + Code.STATUS_ACCOUNT_DO_NOT_EXIST));
        assertNotEquals(null, server.last("backendAccountExist.do").get("token"));
    }
}
