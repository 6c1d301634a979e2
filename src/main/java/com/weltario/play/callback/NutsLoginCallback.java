package com.weltario.play.callback;

import android.os.Bundle;

/**
 * onSuccess gets NUTS_USER_TYPE and NUTS_USER_TICKET.
 */
public interface NutsLoginCallback {

    void onSuccess(Bundle bundle);

    void onFail(int code, String message);

    void onCancel();
}
