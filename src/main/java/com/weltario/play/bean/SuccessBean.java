package com.weltario.play.bean;

/**
 * The code and message that every reply of the SDK server carries. Code 1 means success.
 */
public class SuccessBean {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
