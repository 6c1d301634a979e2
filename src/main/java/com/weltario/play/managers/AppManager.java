package com.weltario.play.managers;

import android.app.Activity;
import android.content.Intent;

public class AppManager {

    /**
     * Starts one of the SDK's screens from the activity the game handed SDKManager.
     */
    public static void startActivity(Class<? extends Activity> cls) {
        Activity activity = SDKManager.getInstance().getActivity();
        activity.startActivity(new Intent(activity, cls));
    }
}
