package com.weltario.play.callback;

import android.os.Bundle;

/**
 * onSuccess gets PAY_NUTSVALUE, PAY_CURRENCY and PAY_TRANSACTIONID.
 */
public interface NutsPayCallback {

    void onSuccess(Bundle bundle);

    void onFail(int code, String message);

    void onCancel();
}
