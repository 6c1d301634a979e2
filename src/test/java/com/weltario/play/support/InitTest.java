/*
 * Covers SDK init against the fake server: the signed request, what is stored from the answer,
 * logging, and the AIHelp language. It also covers failure by bad parameters or an unreachable
 * server, and the permission request flow. `initWith` runs init with the given client id and
 * returns "ok" or "fail <code>". The storage permission dialogs are driven through
 * `SDKManager.onRequestPermissionsResult`, whose denial count lasts across calls.
 */
package com.weltario.play.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import com.weltario.play.SdkTest;
import com.weltario.play.managers.APIManager;
import com.weltario.play.managers.SDKManager;
import com.weltario.play.utils.encryption.NutsMD5;

import net.aihelp.init.AIHelpSupport;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

import gamesdk.server.SdkServer;

public class InitTest extends SdkTest {

    @Test
    public void initStoresTheServersAnswerAndAsksForStorage() {
        NutsLogger.isDebug = true;
        APIManager.getInstance(); // a game's server call before init
        assertEquals("ok", initWith("1001"));

        Map<String, String> request = server.last("init.do");
        assertEquals("1001", request.get("clientID"));
        // The request is signed with the MD5 of the client id, the request's time and "key-1001",
        // joined in that order.
        assertEquals(NutsMD5.toMD5("1001" + request.get("time") + "key-1001"), request.get("mac"));
        assertTrue(SDKManager.getInstance().isInitStatus());
        assertEquals(32, NutsSDKConfig.getToken().length());
        // Logging was switched on at the start of the test, so this shows that the server's
        // `debugMark` of 0 overrides it.
        assertFalse("debugMark 0 leaves logging off", NutsLogger.isDebug);
        assertEquals("en", AIHelpSupport.language);
        // A successful init ends by requesting permissions with `permission_request_code`.
        assertEquals(NutsConstant.permission_request_code, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void debugMarkOneTurnsLoggingOn() {
        server.debugMark = 1;
        try {
            initWith("1001");
            assertTrue(NutsLogger.isDebug);
        } finally {
            // Reset in `finally` so later tests get `debugMark` 0 even if this one fails.
            server.debugMark = 0;
        }
    }

    @Test
    public void refusedOrUnreachableServerFailsInit() {
        // A null client id is refused with `STATUS_PARAMETER_ERROR`, and the SDK stays
        // uninitialised.
        assertEquals("fail " + Code.STATUS_PARAMETER_ERROR, initWith(null));
        assertFalse(SDKManager.getInstance().isInitStatus());

        server.stop();
        try {
            // A fresh game activity lets init run again against the stopped server, which then
            // fails with `NET_ERROR`.
            newGameQuietly();
            assertEquals("fail " + Code.NET_ERROR, initWith("1001"));
        } finally {
            // A new server is assigned to the field, so later tests use a running server.
            server = SdkServer.start();
        }
    }

    private void newGameQuietly() {
        try {
            // The checked exception from `newGame` is wrapped so this test needs no `throws`
            // clause.
            newGame();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void refusedPermissionAsksAgainThenSendsToSettings() {
        SDKManager.getInstance().setActivity(activity);
        String again = NutsLangConfig.getInstance().findMessage("permission_ask_again");
        String settings = NutsLangConfig.getInstance().findMessage("permission_open_settings");
        int[] denied = {PackageManager.PERMISSION_DENIED};

        SDKManager.getInstance().onRequestPermissionsResult(activity, 19, new String[0], new int[0]);
        assertNull("an interrupted request asks nothing", ShadowAlertDialog.getLatestAlertDialog());

        // The first denial under request code 19 shows the "ask again" message. Its positive
        // button requests the permission again with `permission_request_code_2`.
        SDKManager.getInstance().onRequestPermissionsResult(activity, 19, new String[1], denied);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(again, shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(activity).getLastRequestedPermission() != null);
        assertEquals(NutsConstant.permission_request_code_2, shadowOf(activity).getLastRequestedPermission().requestCode);

        // A denial of that second request sends the player to the settings instead.
        SDKManager.getInstance().onRequestPermissionsResult(activity, 20, new String[1], denied);
        assertEquals(settings, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        // Only the recorded dialogs are cleared; the SDK still remembers one refusal, so a new
        // denial under code 19 goes straight to settings.
        ShadowAlertDialog.reset();
        SDKManager.getInstance().onRequestPermissionsResult(activity, 19, new String[1], denied);
        assertEquals("refused twice", settings, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}
