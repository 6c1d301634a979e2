package com.weltario.play.callback;

/**
 * true when the dialog's button is tapped, false when it is dismissed.
 */
public interface NutsDialogInfoCallback {

    void onResult(boolean OK);
}
