package com.weltario.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.weltario.play.bean.InitParameters;
import com.weltario.play.callback.BindResultCallBack;
import com.weltario.play.callback.NutsInitCallback;
import com.weltario.play.callback.NutsLoginCallback;
import com.weltario.play.managers.APIManager;
import com.weltario.play.managers.GooglePayManager;
import com.weltario.play.managers.SDKManager;
import com.weltario.play.support.NutsGameSDK;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import gamesdk.server.SdkServer;

/**
 * A game's activity against the SDK server's stand-in. Each test starts from fresh SDK singletons
 * and a fresh app, as a new start of the game would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTest {

    protected static SdkServer server;
    protected Activity activity;

    @BeforeClass
    public static void startServer() {
        server = SdkServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void newGame() throws Exception {
        for (Class<?> singleton : new Class<?>[]{SDKManager.class, APIManager.class, GooglePayManager.class}) {
            Field instance = singleton.getDeclaredField("INSTANCE");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    protected static InitParameters params(String appId) {
        return new InitParameters.Builder().setAppId(appId).setAppKey("key-1001").setLanguage("en_us")
                .setAiHelp("aihelp-key", "game.aihelp.net", "aihelp-app").build();
    }

    /** Runs the main looper, where the server's replies arrive, until done. */
    protected static void waitFor(BooleanSupplier done) {
        long end = System.nanoTime() + 20_000_000_000L;
        while (!done.getAsBoolean() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Runs what the SDK posts with a delay (its login toasts and callbacks). */
    protected static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** SDKInitialize as a game calls it: "ok" or "fail code". */
    protected String initWith(String appId) {
        AtomicReference<String> result = new AtomicReference<>();
        NutsGameSDK.SDKInitialize(activity, params(appId), new NutsInitCallback() {
            @Override
            public void onSuccess() {
                result.set("ok");
            }

            @Override
            public void onFailure(int errorCode, String message) {
                result.set("fail " + errorCode);
            }
        });
        waitFor(() -> result.get() != null);
        return result.get();
    }

    protected void init() {
        assertEquals("ok", initWith("1001"));
    }

    /** Results of a login callback: a Bundle, "fail code message" or "cancel". */
    public static class LoginResult implements NutsLoginCallback {
        public final AtomicReference<Object> result = new AtomicReference<>();
        /** Whether the SDK counted the player as logged in when onSuccess came. */
        public boolean loggedInAtSuccess;

        @Override
        public void onSuccess(Bundle bundle) {
            loggedInAtSuccess = SDKManager.getInstance().isLogin();
            result.set(bundle);
        }

        @Override
        public void onFail(int code, String message) {
            result.set("fail " + code + " " + message);
        }

        @Override
        public void onCancel() {
            result.set("cancel");
        }

        public Object await() {
            waitFor(() -> {
                idleFor(2);
                return result.get() != null;
            });
            return result.get();
        }
    }

    /** Result of a bind callback: "success", "fail code" or "cancel". */
    public static class BindResult implements BindResultCallBack {
        public final AtomicReference<String> result = new AtomicReference<>();

        @Override
        public void onSuccess() {
            result.set("success");
        }

        @Override
        public void onFail(int code, String message) {
            result.set("fail " + code);
        }

        @Override
        public void onCancel() {
            result.set("cancel");
        }
    }

    /** Init, then startNutsLogin as a game does: the first start logs in a guest. */
    protected Bundle initAndLogin() {
        init();
        LoginResult login = new LoginResult();
        NutsGameSDK.startNutsLogin(activity, login);
        Bundle user = (Bundle) login.await();
        assertTrue("logged in when the game hears of it", login.loggedInAtSuccess);
        return user;
    }
}
