package com.weltario.play.utils;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The typeface of the SDK's toasts. The SDK ships no font of its own, so this is the system's.
 */
public class FontCustom {

    public static Typeface setFont(Context context) {
        return Typeface.DEFAULT;
    }
}
