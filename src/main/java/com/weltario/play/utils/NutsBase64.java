/*
 * Converts between Base64 text and data. decode uses android.util.Base64 and returns UTF-8 text,
 * while URL-safe decoding and encoding use java.util.Base64 only on API 26 and above and return an
 * empty result below it. Null or empty input gives an empty string or array.
 */
package com.weltario.play.utils;

import android.os.Build;
import android.util.Base64;

import com.weltario.play.support.NutsLogger;

import java.io.UnsupportedEncodingException;

public class NutsBase64 {
	public static String decode(String source) {
		String str = "";
		if (source == null || source.isEmpty()) {
			return str;
		}
		// Malformed input throws IllegalArgumentException here, outside the try, so it reaches the
		// caller.
		byte[] data = Base64.decode(source, Base64.DEFAULT);
		try {
			str = new String(data, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	public static byte[] decodeUrlSafe(String source) {
		if (source == null || source.isEmpty()) {
			return new byte[0];
		}
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			return java.util.Base64.getUrlDecoder().decode(source);
		}
		return new byte[0];
	}

	public static String encode(String source) {
		// For example "hi" becomes bytes 0x68 0x69 and encodes to "aGk=" on API 26 and above.
		return source == null ? "" : encode(source.getBytes(java.nio.charset.StandardCharsets.UTF_8));
	}

	public static String encode(byte[] source) {
		if (source != null) {
			try {
				if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					String encodedString = java.util.Base64.getEncoder().encodeToString(source);
					NutsLogger.e("encode","getEncoder==========="+encodedString);
					return encodedString;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return "";
			}
		}
		return "";
	}
}
