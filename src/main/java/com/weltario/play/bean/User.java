/*
 * A mutable player record that SDKManager holds and NutsLoginActivity reads and updates. Every
 * field starts as an empty string, so a getter returns null only after its setter was given null.
 * Being Serializable, it can be written out whole, for example into a Bundle.
 */
package com.weltario.play.bean;

import java.io.Serializable;

/**
 * The logged-in player. sdkmemberType is one of NutsConstant's NUTS_USER_* types.
 */
public class User implements Serializable {

    private String sdkmemberType = "";
    private String ticket = "";
    private String userName = "";
    private String userId = "";

    public String getSdkmemberType() {
        return sdkmemberType;
    }

    public void setSdkmemberType(String sdkmemberType) {
        this.sdkmemberType = sdkmemberType;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
