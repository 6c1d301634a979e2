/*
 * Receives the outcome of a share: success, a failure code and message, or cancel.
 */
package com.weltario.play.callback;

public interface ShareResultCallBack {

    void onSuccess();

    void onFail(int code, String message);

    void onCancel();
}
