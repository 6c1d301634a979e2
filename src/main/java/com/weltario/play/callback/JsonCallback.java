package com.weltario.play.callback;

/**
 * The SDK server's reply: the body on success, or the error of a request that got no answer.
 */
public interface JsonCallback {

    void onSuccess(String response);

    void onFailure(int code, String error);
}
