/*
 * Carries a Google Play purchase as plain data to be turned into JSON. There are setters only, so
 * the values leave this object only through serialisation. Strings that are never set stay null,
 * and Gson leaves them out by default. mPurchaseTime and mPurchaseState default to 0 when they are
 * not set.
 */
package com.weltario.play.googlepay;

/**
 * A Google Play purchase as the SDK server reads it (Gson field names).
 */
public class NutsPurchase {

    private String mItemType;
    private String mOrderId;
    private String mPackageName;
    private String mSku;
    private long mPurchaseTime;
    private int mPurchaseState;
    private String mDeveloperPayload;
    private String mToken;
    private String mOriginalJson;
    private String mSignature;

    public void setmItemType(String mItemType) {
        this.mItemType = mItemType;
    }

    public void setmOrderId(String mOrderId) {
        this.mOrderId = mOrderId;
    }

    public void setmPackageName(String mPackageName) {
        this.mPackageName = mPackageName;
    }

    public void setmSku(String mSku) {
        this.mSku = mSku;
    }

    public void setmPurchaseTime(long mPurchaseTime) {
        this.mPurchaseTime = mPurchaseTime;
    }

    public void setmPurchaseState(int mPurchaseState) {
        this.mPurchaseState = mPurchaseState;
    }

    public void setmDeveloperPayload(String mDeveloperPayload) {
        this.mDeveloperPayload = mDeveloperPayload;
    }

    public void setmToken(String mToken) {
        this.mToken = mToken;
    }

    public void setmOriginalJson(String mOriginalJson) {
        this.mOriginalJson = mOriginalJson;
    }

    public void setmSignature(String mSignature) {
        this.mSignature = mSignature;
    }
}
