/*
 * Receives whether a logout succeeded, as a single boolean.
 */
package com.weltario.play.callback;

public interface LogOutCallback {

    void onResult(boolean result);
}
