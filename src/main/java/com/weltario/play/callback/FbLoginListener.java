/*
 * Receives a Facebook login's outcome: the account, an error code and text, or cancel.
 */
package com.weltario.play.callback;

import com.weltario.play.facebook.FacebookUser;

public interface FbLoginListener {

    void onSuccess(FacebookUser user);

    void onFailure(int code, String error);

    void onCancel();
}
