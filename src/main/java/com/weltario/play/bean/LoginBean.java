/*
 * A reply to login, sign-up and bind calls. data holds ticket and userid and is null when the
 * reply carries none.
 */
package com.weltario.play.bean;

public class LoginBean extends SuccessBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String ticket;
        private String userid;

        public String getTicket() {
            return ticket;
        }

        public String getUserid() {
            return userid;
        }
    }
}
