package com.weltario.play.callback;

/**
 * Held by NutsLoginManager for a Google sign-in; no sign-in here calls it.
 */
public interface GoogleLoginListener {
}
