/*
 * Looks up a resource id by name and type in the context's own package, giving 0 for a null
 * context.
 */
package com.weltario.play.utils;

import android.content.Context;

public class NutsResUtils {

    /**
     * 获取不同资源id
     */
    public static int getResId(Context ctx, String resName, String resType) {
        if (ctx == null) return 0;
        return ctx.getResources().getIdentifier(resName, resType, ctx.getPackageName());
    }
}
