/*
 * Builds a localized alert that asks a second time for write access to external storage. Its text
 * comes from NutsLangConfig. The confirm button repeats the permission request under
 * NutsConstant.permission_request_code_2, so the activity can tell this answer from the first one.
 * Cancel only closes the dialog.
 */
package com.weltario.play.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.weltario.play.support.NutsConstant;
import com.weltario.play.support.NutsLangConfig;

/**
 * After a first refusal: says why the SDK needs storage and asks once more (request code 20).
 */
public class AskPermissionAgainDialog {

    public static class Builder {

        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The context must be an Activity, because the confirm handler casts it to call
         * requestPermissions; that cast runs only when the button is tapped. The dialog is
         * returned without being shown, and its texts are empty if the language file cannot be
         * read.
         */
        public AlertDialog create() {
            NutsLangConfig lang = NutsLangConfig.getInstance();
            return new AlertDialog.Builder(context)
                    .setMessage(lang.findMessage("permission_ask_again"))
                    .setPositiveButton(lang.findMessage("nutsplay_viewstring_confirm"), (dialog, which) ->
                            ((Activity) context).requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    NutsConstant.permission_request_code_2))
                    .setNegativeButton(lang.findMessage("nutsplay_viewstring_cancel"), null)
                    .create();
        }
    }
}
