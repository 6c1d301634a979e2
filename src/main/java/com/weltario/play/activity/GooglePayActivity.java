package com.weltario.play.activity;

import android.app.Activity;

/**
 * A screen that may hold a Google Play purchase; GooglePayManager closes it once the server has
 * answered about the purchase.
 */
public class GooglePayActivity extends Activity {
}
