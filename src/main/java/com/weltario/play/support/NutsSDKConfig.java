/*
 * Process-wide static settings: the language, a token, and flags for whether Google and Facebook
 * login are shown. Both flags start true and the token starts null.
 */
package com.weltario.play.support;

public class NutsSDKConfig {


    public static String Language;
    public static String token = null;
    public static boolean isShowGoogleLogin = true;
    public static boolean isShowFacebookLogin = true;

    public static void setLanguage(String language) {
        Language = language;
    }

    public static String getLanguage() {
        // A null language, including one set back to null by setLanguage, falls back to en_us.
        if (Language == null) {
            return "en_us";
        } else {
            return Language;
        }
    }

    public static String getToken() { return token; }

    public static void setToken(String token) { NutsSDKConfig.token = token; }

    public static boolean isIsShowGoogleLogin() { return isShowGoogleLogin; }

    public static void setIsShowGoogleLogin(boolean isShowGoogleLogin) { NutsSDKConfig.isShowGoogleLogin = isShowGoogleLogin; }

    public static boolean isIsShowFacebookLogin() { return isShowFacebookLogin; }

    public static void setIsShowFacebookLogin(boolean isShowFacebookLogin) { NutsSDKConfig.isShowFacebookLogin = isShowFacebookLogin; }



}
