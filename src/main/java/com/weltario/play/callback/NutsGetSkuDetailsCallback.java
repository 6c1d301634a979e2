/*
 * Receives the Google Play Billing SkuDetails that were asked for, or a failure code and message.
 */
package com.weltario.play.callback;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

public interface NutsGetSkuDetailsCallback {

    void onSuccess(List<SkuDetails> skuDetailsList);

    void onFail(int code, String message);
}
