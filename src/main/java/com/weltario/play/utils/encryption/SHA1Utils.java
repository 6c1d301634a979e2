package com.weltario.play.utils.encryption;

public class SHA1Utils {

    /**
     * The lower-case hex SHA-1 of the text's UTF-8 bytes.
     */
    public static String sha1(String text) {
        return NutsMD5.digest("SHA-1", text);
    }
}
