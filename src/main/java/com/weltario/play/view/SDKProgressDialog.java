/*
 * Builds the SDK's waiting dialog from the nuts_progress_dialog layout, found by name at runtime,
 * and puts the message into its tv_loading_msg view. Callers show and dismiss it themselves.
 */
package com.weltario.play.view;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.weltario.play.utils.NutsResUtils;

/**
 * The SDK's waiting view: a spinner with a message.
 */
public class SDKProgressDialog extends Dialog {

    /**
     * Private so that the layout and message are always set through createProgressDialog.
     */
    private SDKProgressDialog(Activity activity) {
        super(activity);
    }

    public static SDKProgressDialog createProgressDialog(Activity activity, String message) {
        SDKProgressDialog dialog = new SDKProgressDialog(activity);
        // The layout and view ids are looked up by name through NutsResUtils, not through
        // generated R fields.
        dialog.setContentView(NutsResUtils.getResId(activity, "nuts_progress_dialog", "layout"));
        TextView tv = dialog.findViewById(NutsResUtils.getResId(activity, "tv_loading_msg", "id"));
        tv.setText(message);
        return dialog;
    }
}
