// Stand-in for the maker's common library (not served by any registry): the one member the SDK calls.
package com.nutspower.commonlibrary.utils;

public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
