/*
 * Hashes text to a lower-case hex string. digest accepts any JDK algorithm name and is shared with
 * SHA1Utils.
 */
package com.weltario.play.utils.encryption;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class NutsMD5 {

    /**
     * The lower-case hex MD5 of the text's UTF-8 bytes.
     */
    public static String toMD5(String text) {
        return digest("MD5", text);
    }

    static String digest(String algorithm, String text) {
        try {
            byte[] hash = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                // %02x keeps leading zeros, so a byte 0x0a gives "0a" and every byte adds two
                // characters; MD5 therefore gives 32.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must support MD5 and SHA-1, so for those two names this is not
            // reached.
            throw new IllegalStateException(e);
        }
    }
}
