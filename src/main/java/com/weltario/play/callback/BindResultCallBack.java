/*
 * Receives the outcome of a bind: success, a failure code and message, or cancel.
 */
package com.weltario.play.callback;

public interface BindResultCallBack {

    void onSuccess();

    void onFail(int code, String message);

    void onCancel();
}
