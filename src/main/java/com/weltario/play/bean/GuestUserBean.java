/*
 * A server reply whose data holds a guest account's account, id and oauthSource. Having no
 * setters, it is filled only by JSON parsing, and data is null when the reply has none.
 */
package com.weltario.play.bean;

public class GuestUserBean extends SuccessBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String account;
        private String id;
        private String oauthSource;

        public String getAccount() {
            return account;
        }

        public String getId() {
            return id;
        }

        public String getOauthSource() {
            return oauthSource;
        }
    }
}
