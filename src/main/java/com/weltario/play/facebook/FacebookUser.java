/*
 * Holds the id and display name of a Facebook account. Both are set once in the constructor and
 * only read afterwards, and neither is checked for null.
 */
package com.weltario.play.facebook;

/**
 * The Facebook account a login gave.
 */
public class FacebookUser {

    private final String id;
    private final String name;

    public FacebookUser(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
