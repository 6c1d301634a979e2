// Stand-in for the maker's common library (not served by any registry): the one member the SDK calls.
package com.nutspower.commonlibrary.utils;

import android.util.Log;

public class LogUtils {

    public static void d(String tag, String msg) {
        Log.d(tag, "" + msg);
    }
}
