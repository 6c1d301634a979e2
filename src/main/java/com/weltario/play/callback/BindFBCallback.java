/*
 * Receives whether the account is bound to Facebook, or a failure code and message.
 */
package com.weltario.play.callback;

public interface BindFBCallback {

    void onSuccess(boolean isBindFB);

    void onFail(int code, String message);
}
