/*
 * A reply whose data carries accessToken, two flags for showing Google and Facebook login, and an
 * int debugMark. Flags missing from the JSON read false and a missing debugMark reads 0.
 */
package com.weltario.play.bean;

public class SDKInit extends SuccessBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String accessToken;
        private boolean showGoogleLogin;
        private boolean showFacebookLogin;
        private int debugMark;

        public String getAccessToken() {
            return accessToken;
        }

        public boolean isShowGoogleLogin() {
            return showGoogleLogin;
        }

        public boolean isShowFacebookLogin() {
            return showFacebookLogin;
        }

        public int getDebugMark() {
            return debugMark;
        }
    }
}
