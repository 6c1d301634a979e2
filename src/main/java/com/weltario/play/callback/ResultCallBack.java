/*
 * Receives an operation's result as a string, a failure code and message, or cancel.
 */
package com.weltario.play.callback;

public interface ResultCallBack {

    void onSuccess(String data);

    void onFail(int code, String message);

    void onCancel();
}
