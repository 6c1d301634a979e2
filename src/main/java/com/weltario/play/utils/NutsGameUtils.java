/*
 * Holds static helpers: a one-second guard against repeated taps, logging of signing-key hashes,
 * mapping of language codes to AIHelp's form, an info dialog, a toast for server refusals and a
 * timestamp string. The only state they share is the guard's last-pass time.
 */
package com.weltario.play.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import com.weltario.play.callback.NutsDialogInfoCallback;
import com.weltario.play.support.NutsLogger;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NutsGameUtils {

    private static final long MULTI_CLICK_MILLIS = 1000;
    /**
     * Time of the last call that passed the guard. It starts at 0, so the first call always
     * passes.
     */
    private static long lastClickTime;

    /**
     * True for a second call within a second of the last one that passed.
     */
    public static synchronized boolean isMultiClicks() {
        long now = System.currentTimeMillis();
        // For example, after a pass at 10000 ms, a call at 10600 ms is refused. The refused call
        // does not move lastClickTime, so a call at 11000 ms passes.
        if (now - lastClickTime < MULTI_CLICK_MILLIS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * Logs the Base64 SHA of each signing key: the key hash that Facebook asks for.
     */
    public static void getKeyHash(Activity activity) {
        // Any failure, such as an unknown package or a missing algorithm, is logged rather than
        // thrown.
        try {
            Signature[] signatures = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null) {
                return;
            }
            for (Signature signature : signatures) {
                // A fresh digest is made for each signature, so each logged hash covers only that
                // certificate. "SHA" is the Java name for SHA-1.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                NutsLogger.d("KeyHash", Base64.encodeToString(md.digest(), Base64.NO_WRAP));
            }
        } catch (Exception e) {
            NutsLogger.e("KeyHash", e.toString());
        }
    }

    /**
     * The SDK's language code ("en_us", "zh_tw") as AIHelp names it ("en", "zh-TW").
     */
    public static String getAIHelpLanguageAlia(String language) {
        // Null or empty input falls back to English.
        if (language == null || language.isEmpty()) {
            return "en";
        }
        // For example, "EN_US" splits into ["en","us"] and returns "en". Only Chinese keeps its
        // region, so "zh_cn" gives "zh-CN". A bare "zh" has no region part and returns "zh".
        String[] parts = language.toLowerCase(Locale.ROOT).split("_");
        if (parts[0].equals("zh") && parts.length > 1) {
            return "zh-" + parts[1].toUpperCase(Locale.ROOT);
        }
        return parts[0];
    }

    public static void showInfoDialog(Activity activity, String title, String button, NutsDialogInfoCallback callback) {
        NutsInfoDialog dialog = new NutsInfoDialog(activity, title, button, true);
        dialog.setCallback(callback);
        dialog.showDialog(activity.getWindow().getDecorView());
    }

    /**
     * Shows the server's message for a refused request.
     */
    public static void showServiceInfo(int code, String message) {
        NutsLogger.d("server code " + code + ": " + message);
        // The code goes only to the log; the player sees just the message.
        NutsToast.getInstance().ToastShow(message, 4);
    }

    public static String getDate() {
        // A new formatter is made on each call. The time is local to the device's time zone and
        // uses a 24-hour clock, and Locale.US keeps the digits ASCII.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
