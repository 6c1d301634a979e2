/*
 * Builds a localized alert whose confirm button opens this app's page in the system settings
 * through ACTION_APPLICATION_DETAILS_SETTINGS, where the player can grant storage access by hand.
 * Cancel only closes it. Unlike the second-ask dialog, it sends no permission request of its own.
 */
package com.weltario.play.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.weltario.play.support.NutsLangConfig;

/**
 * After the player refused twice: sends the player to the app's settings to allow storage.
 */
public class AskPermissionThirdDialog {

    public static class Builder {

        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Returns the dialog without showing it, so the caller must call show(). The package URI
         * built from getPackageName points the settings screen at this app rather than at another
         * one.
         */
        public AlertDialog create() {
            NutsLangConfig lang = NutsLangConfig.getInstance();
            return new AlertDialog.Builder(context)
                    .setMessage(lang.findMessage("permission_open_settings"))
                    .setPositiveButton(lang.findMessage("permission_settings"), (dialog, which) ->
                            context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", context.getPackageName(), null))))
                    .setNegativeButton(lang.findMessage("nutsplay_viewstring_cancel"), null)
                    .create();
        }
    }
}
