/*
 * Wraps android.util.Log so that every call is printed only while the static isDebug flag is true,
 * and it is false until something sets it. The one-argument methods log under the NutsSDK tag,
 * while the two-argument methods use the caller's tag.
 */
package com.weltario.play.support;

import android.util.Log;

public class NutsLogger {
    /**
     * 是否 需要打印log   true打印，false屏蔽
     */
    public static  boolean isDebug =false; // 默认屏蔽
    /**
     * 打印 log 的 TAG 默认
     */
    private static final String TAG = "NutsSDK";

    /**
     * error
     */
    public static void e(String msg) {
        if (isDebug) {
            // Prefixing an empty string turns a null message into "null" instead of passing null
            // to Log.
            Log.e(TAG, "" + msg);
        }
    }

    /**
     * info
     */
    public static void i(String msg) {
        if (isDebug) {
            Log.i(TAG, "" + msg);
        }
    }

    /**
     * warning
     */
    public static void w(String msg) {
        if (isDebug) {
            Log.w(TAG, "" + msg);
        }
    }

    /**
     * debug
     */
    public static void d(String msg) {
        if (isDebug) {
            Log.d(TAG, "" + msg);
        }
    }

    /**
     * info
     */
    public static void i(String TAG, String msg) {
        if (isDebug) {
            Log.i(TAG, "" + msg);
        }
    }

    /**
     * debug
     */
    public static void d(String TAG, String msg) {
        if (isDebug) {
            Log.d(TAG, "" + msg);
        }
    }

    /**
     * warning
     */
    public static void w(String TAG, String msg) {
        if (isDebug) {
            Log.w(TAG, "" + msg);
        }
    }

    /**
     * error
     */
    public static void e(String TAG, String msg) {
        if (isDebug) {
            Log.e(TAG, "" + msg);
        }
    }

}
