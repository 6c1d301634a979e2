/*
 * Receives the outcome of SDK initialisation: success, or an error code and message.
 */
package com.weltario.play.callback;

public interface NutsInitCallback {

    void onSuccess();

    void onFailure(int errorCode, String message);
}
