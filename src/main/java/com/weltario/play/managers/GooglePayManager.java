/*
 * Runs Google Play in-app purchases as a shared singleton on top of the Play Billing client.
 * makeOrder asks the backend for a transaction id, initGoogleIAP connects the BillingClient,
 * queryPurchase checks purchases Play already holds, and launchBillingFlow fetches the SKU details
 * and opens the purchase screen. Purchases arrive in onPurchasesUpdated, and notifyServer reports
 * them to the backend. On a success code each one is consumed (inapp) or acknowledged (other
 * types). Fields such as mActivity, itemType, transactionId and isBuys carry the current order
 * across these asynchronous callbacks, so each new order overwrites them, and results reach the
 * stored NutsPayCallback through doCallBack.
 */
package com.weltario.play.managers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.gson.Gson;
import com.weltario.play.activity.GooglePayActivity;
import com.weltario.play.bean.PayOrderID;
import com.weltario.play.bean.PaySucessBean;
import com.weltario.play.callback.JsonCallback;
import com.weltario.play.callback.NutsGetSkuDetailsCallback;
import com.weltario.play.callback.NutsPayCallback;
import com.weltario.play.googlepay.NutsPurchase;
import com.weltario.play.network.GsonUtils;
import com.weltario.play.support.Code;
import com.weltario.play.support.NutsLangConfig;
import com.weltario.play.support.NutsLogger;
import com.weltario.play.utils.NutsToast;
import com.nutspower.commonlibrary.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * GooglePayManager
 */
public class GooglePayManager implements PurchasesUpdatedListener {
    private final String TAG = GooglePayManager.class.getSimpleName();

    /**
     * Created lazily in getInstance; volatile so the double-checked lock publishes a fully built
     * object to other threads.
     */
    private static volatile GooglePayManager INSTANCE;

    /**
     * Set true by the setup listeners on an OK response and false when queryPurchasesAsync reports
     * SERVICE_DISCONNECTED; while false, queryPurchase and querySkuDetails connect first instead
     * of querying.
     */
    private boolean isConnected = false;
    /**
     * Activity of the most recent call; the asynchronous callbacks use it to show progress, report
     * results and finish a GooglePayActivity, so a later call replaces it for any callback still
     * pending.
     */
    private Activity mActivity;
    private NutsPurchase nutsPurchase;
    private NutsPayCallback payCallback;
    private BillingClient billingClient;


    private String transactionId = "";
    /**
     * SKU type of the current order; onPurchasesUpdated and handleAfterNotifySuccess read this
     * field rather than the purchase, so it has to be set before the flow launches.
     */
    private String itemType ="inapp";

    public boolean isConnected() {
        return isConnected;
    }

    public void setConnected(boolean connected) {
        isConnected = connected;
    }

    public GooglePayManager() {

    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the second check stops two threads that both saw null from each creating one.
     */
    public static GooglePayManager getInstance() {
        if (INSTANCE == null) {
            synchronized (GooglePayManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new GooglePayManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Copied from queryPurchase's isBuy; notifyServer shows the progress dialog only when this is
     * true and mActivity has window focus.
     */
    private boolean isBuys = true;

    public NutsPayCallback getPayCallback() {
        return payCallback;
    }

    public void setPayCallback(NutsPayCallback payCallback) {
        this.payCallback = payCallback;
    }

    /**
     * Creates the order on the backend first; only a Code.SUCCESS reply carrying a transaction id
     * goes on to connect billing with isBuys true. The callback is stored before the request, so
     * every later result of this order goes to it.
     */
    public void makeOrder(Activity context, String serverId, String skuId, String gameExt, String itemType, NutsPayCallback payCallback) {
        setPayCallback(payCallback);
        String ticket = SDKManager.getInstance().getUser().getTicket();
        APIManager.getInstance().getApplyGoogleIap(new JsonCallback() {
            @Override
            public void onSuccess(String json) {
                // An empty or unparseable reply ends the flow here with no further step.
                if(StringUtils.isEmpty(json)){
                    return;
                }
                PayOrderID payOrderID = GsonUtils.json2Bean(json, PayOrderID.class);
                if(payOrderID==null){
                    return;
                }
                if (payOrderID.getCode() == Code.SUCCESS) {
                    String id = String.valueOf(payOrderID.getData().getTransactionId());
                    initGoogleIAP(context, true, skuId, id, itemType);
                } else {
                    // Backend rejection: the progress dialog is hidden and the backend's own code
                    // and message go to onFail.
                    SDKManager.getInstance().hideProgress();
                    payCallback.onFail(payOrderID.getCode(), payOrderID.getMessage());
                }
            }


            @Override
            public void onFailure(int code, String error) {
                SDKManager.getInstance().hideProgress();
                payCallback.onFail(code, error);
            }
        }, ticket, skuId, serverId, gameExt);
    }


    /**
     * Stores the order state, builds the BillingClient once with this object as purchase listener
     * and pending purchases enabled, then connects. OK setup goes on to queryPurchase; any other
     * result shows a toast with the debug message and reports failure through doCallBack with type
     * 1.
     */
    @SuppressLint("LongLogTag")
    public void initGoogleIAP(final Activity activity, final boolean isBuys, final String skuId, String transactionId, final String itemType) {

        mActivity = activity;
        this.itemType = itemType;
        this.transactionId = transactionId;
        // The client is reused across orders; only the connection is restarted on each call.
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(activity)
                    .setListener(this)
                    .enablePendingPurchases()
                    .build();
        }
        billingClient.startConnection(new BillingClientStateListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                int responseCode = billingResult.getResponseCode();
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    NutsLogger.d("Google 初始化成功");
                    // Must be set before queryPurchase, which otherwise starts another connection
                    // instead of querying.
                    setConnected(true);
                    queryPurchase(activity, isBuys, skuId, itemType);
                } else {
                    NutsToast.getInstance().ToastShow(billingResult.getDebugMessage(), 2);
                    NutsLogger.d(TAG, "Google 初始化失败" + "---responseCode:" + responseCode + "---" + billingResult.getDebugMessage());
                    doCallBack(mActivity, 1, billingResult.getResponseCode(), billingResult.getDebugMessage(), null);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A dropped connection gets one reconnect attempt that resumes the same purchase
                // with isBuy forced to true.
                reConnectGooglePlay(activity, itemType, skuId);
            }
        });
    }


    /**
     * Overload for callers that bring their own setup listener; it stores no order state and
     * leaves marking the connection to that listener.
     */
    public void initGoogleIAP(final Activity activity, BillingClientStateListener billingClientStateListener) {
        mActivity = activity;
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(activity)
                    .setListener(this)
                    .enablePendingPurchases()
                    .build();
        }
        billingClient.startConnection(billingClientStateListener);
    }

    /**
     * Same setup handling as initGoogleIAP but without the toast; a second disconnect is only
     * logged, so reconnection does not repeat.
     */
    @SuppressLint("LongLogTag")
    private void reConnectGooglePlay(final Activity activity, final String itemType, final String skuId) {
        if (billingClient == null) {
            return;
        }
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                int responseCode = billingResult.getResponseCode();
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    NutsLogger.d("Google 初始化成功");
                    setConnected(true);
                    queryPurchase(activity, true, skuId, itemType);
                } else {
                    NutsLogger.d(TAG, "Google 初始化失败" + "---responseCode:" + responseCode + "---" + billingResult.getDebugMessage());
                    doCallBack(activity, 1, billingResult.getResponseCode(), billingResult.getDebugMessage(), null);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                NutsLogger.i(TAG, "onBillingServiceDisconnected()");
            }
        });
    }

    /**
     * Checks what Play already holds for itemType before buying. When not connected it connects
     * and calls itself again once setup returns OK, with the same arguments.
     */
    @SuppressLint("LongLogTag")
    public void queryPurchase(final Activity activity, final boolean isBuy, final String skuId, final String itemType) {
        if (!isConnected || billingClient == null) {
            initGoogleIAP(activity, new BillingClientStateListener() {
                @SuppressLint("LongLogTag")
                @Override
                public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        GooglePayManager.this.setConnected(true);
                        queryPurchase(activity, isBuy, skuId, itemType);
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    NutsLogger.e(TAG, "BillingService Disconnected.");
                }
            });
            return;
        }
        // Stored here so notifyServer later uses this order's progress setting and
        // onPurchasesUpdated this order's type.
        this.isBuys = isBuy;
        this.itemType = itemType;
        billingClient.queryPurchasesAsync(itemType, new PurchasesResponseListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {

                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Nothing held, so the purchase screen opens directly, using mActivity rather
                    // than the activity argument.
                    if (list.size() == 0) {
                        NutsLogger.d(TAG, "lost order size:" + list.size());
                        launchBillingFlow(isBuy, mActivity, skuId, itemType);
                    } else {
                        NutsLogger.d(TAG, "lost order size:" + list.size());
                        boolean isHas = false;
                        // Every non-null held purchase is reported again with isBudan true,
                        // whether or not it matches skuId, so the backend can settle earlier
                        // unfinished orders.
                        for (Purchase purchase : list) {
                            if (purchase == null)
                                continue;
                            // Only the first SKU of each purchase is compared. Example: held [A]
                            // while buying A sets isHas and the caller gets "You already own the
                            // item."; held [B] while buying A re-reports B and launches A when
                            // isBuy is true.
                            if (purchase.getSkus().get(0).equals(skuId))
                                isHas = true;
                            notifyServer(true, itemType, purchase);
                        }

                        if (isHas) {
                            doCallBack(mActivity, 1, billingResult.getResponseCode(), "You already own the item.", null);
                        } else {
                            if (isBuy) {
                                launchBillingFlow(isBuy, mActivity, skuId, itemType);
                            }
                        }
                    }
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
                    // Only clears the flag; no callback is sent, and the next queryPurchase or
                    // querySkuDetails call reconnects.
                    setConnected(false);
                } else {
                    doCallBack(activity, 1, billingResult.getResponseCode(), billingResult.getDebugMessage(), null);
                    NutsLogger.e(TAG, "queryPurchasesAsync-" + billingResult.getDebugMessage());
                }
            }
        });
    }

    //---------------------------------------------------Google支付流程-------------------------------------------------
    @SuppressLint("LongLogTag")
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
        // Receives the outcome of every billing flow launched on this client. On OK each purchase
        // is reported with isBudan false under the stored itemType.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            for (Purchase purchase : list) {
                notifyServer(false, itemType, purchase);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            // Type 2 makes doCallBack call onCancel instead of onFail.
            doCallBack(mActivity, 2, billingResult.getResponseCode(), "user canceled", null);
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {

        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_UNAVAILABLE) {

            doCallBack(mActivity, 1, billingResult.getResponseCode(), billingResult.getDebugMessage(), null);
        } else {
            doCallBack(mActivity, 1, billingResult.getResponseCode(), "pay failed:code-" + billingResult.getResponseCode() + " msg-" + billingResult.getDebugMessage(), null);
        }
    }

    /**
     * Reports one purchase to the backend and settles it with Play and the caller from the reply.
     * With isBudan true (purchases found by queryPurchase) failures send nothing to the caller,
     * while purchases from onPurchasesUpdated report each failure.
     */
    @SuppressLint("LongLogTag")
    private void notifyServer(final boolean isBudan, final String itemType, final Purchase purchase) {
        if (purchase == null) {
            return;
        }
        try {
            if (isBuys && mActivity.hasWindowFocus()) {
                SDKManager.getInstance().showProgress(mActivity, "Loading...");
            }

            if (itemType.equals(BillingClient.SkuType.SUBS) && !isBudan) {
                //如果是订阅,就没有订单这个东西,所以不向后台传回传过程 直接走成功就行了。
                Bundle bundle = new Bundle();
                bundle.putString("PAY_CURRENCY","USD");
                bundle.putString("PAY_TRANSACTIONID",Objects.requireNonNull(purchase.getAccountIdentifiers()).getObfuscatedAccountId());
                doCallBack(mActivity, 0, 1, "Success", bundle);
                return;
            }

            //非订阅补单逻辑。
            String purchaseJson = buildPurchaseLocal(itemType, purchase);
            NutsLogger.e(TAG, "purchaseJson---" + purchaseJson);
            APIManager.getInstance().NotifyGoogle(new JsonCallback() {
                @SuppressLint("LongLogTag")
                @Override
                public void onSuccess(String json) {

                    if (json != null && !json.isEmpty()) {
                        NutsLogger.e(TAG, "notifyGoogle---" + purchase.getSkus() + "--" + json);
                        PaySucessBean paySuccessBean = GsonUtils.json2Bean(json, PaySucessBean.class);
                        // 避免空指针问题
                        if (paySuccessBean == null) {
                            if (!isBudan) {
                                doCallBack(mActivity, 1, 1, "notifyServer interface error:PaySuccessBean is null.", null);
                            }
                            return;
                        }
                        SDKManager.getInstance().hideProgress();
                        // SUCCESS settles the purchase and reports success;
                        // STATUS_TRANSACTION_DONE settles it with no callback, so an order the
                        // backend already handled is still consumed or acknowledged.
                        if (paySuccessBean.getCode() == Code.SUCCESS) {
                            consumeOrAcknowledge(itemType, purchase);  //支付成功在消费商品
                            handleAfterNotifySuccess(isBudan, paySuccessBean);
                        } else if(paySuccessBean.getCode() == Code.STATUS_TRANSACTION_DONE){
                            consumeOrAcknowledge(itemType, purchase);
                        }else {
                            if (!isBudan) {
                                doCallBack(mActivity, 1, 1, "notifyServer error:code-" + paySuccessBean.getCode() + " msg-" + paySuccessBean.getMessage(), null);
                            }
                            // A backend rejection closes a GooglePayActivity host, for isBudan
                            // purchases as well.
                            if (mActivity instanceof GooglePayActivity) {
                                mActivity.finish();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(int code, String error) {
                    if (!isBudan) {
                        doCallBack(mActivity, 1, code, "notifyServer error:" + error, null);
                    }
                    if (mActivity instanceof GooglePayActivity) {
                        mActivity.finish();
                    }
                }
            }, purchaseJson);
        } catch (Exception e) {
            // Any exception here, including requireNonNull on a purchase without account
            // identifiers, is printed and not passed on to the caller.
            e.printStackTrace();
        }
    }


    private String buildPurchaseLocal(String itemType, Purchase purchase) {
        nutsPurchase = new NutsPurchase();
        nutsPurchase.setmItemType(itemType);
        nutsPurchase.setmOrderId(purchase.getOrderId());
        nutsPurchase.setmPackageName(purchase.getPackageName());
        nutsPurchase.setmSku(purchase.getSkus().get(0));
        nutsPurchase.setmPurchaseTime(purchase.getPurchaseTime());
        nutsPurchase.setmPurchaseState(purchase.getPurchaseState());
        nutsPurchase.setmDeveloperPayload(purchase.getAccountIdentifiers() == null ? "null" : purchase.getAccountIdentifiers().getObfuscatedAccountId());
        nutsPurchase.setmToken(purchase.getPurchaseToken());
        nutsPurchase.setmOriginalJson(purchase.getOriginalJson());
        nutsPurchase.setmSignature(purchase.getSignature());

        return new Gson().toJson(nutsPurchase);
    }

    /**
     * Sends purchase tracking, then reports success with the backend's value, currency and
     * transaction id as strings in the bundle; isBudan purchases also reach the caller's onSuccess
     * this way.
     */
    private void handleAfterNotifySuccess(boolean isBudan, PaySucessBean paySucessBean) {

        TrackManager.getInstance().purchaseTracking(mActivity, itemType, paySucessBean.getData().getTransactionId() + "",
                paySucessBean.getData().getNutsValue(), paySucessBean.getData().getTradeCurrency());
        Bundle bundle = new Bundle();
        bundle.putString("PAY_NUTSVALUE",paySucessBean.getData().getNutsValue()+"");
        bundle.putString("PAY_CURRENCY",paySucessBean.getData().getTradeCurrency());
        bundle.putString("PAY_TRANSACTIONID",String.valueOf(paySucessBean.getData().getTransactionId()));
        doCallBack(mActivity, 0, 1, "Success", bundle);

        if (isBudan) {
            NutsLogger.d("补单成功");
        }
    }

    /**
     * Single exit for pay results: the progress dialog is hidden first, then type 0 calls
     * onSuccess(bundle), 1 calls onFail(code, errorMsg) and any other value calls onCancel. With
     * no callback set, only the dialog is hidden.
     */
    private void doCallBack(Activity activity, int type, int code, String errorMsg, Bundle bundle) {
        SDKManager.getInstance().hideProgress();

        if (getPayCallback() == null) {
            return;
        }
        if (type == 0) {
            getPayCallback().onSuccess(bundle);
        } else if (type == 1) {
            getPayCallback().onFail(code, errorMsg);
        } else {
            getPayCallback().onCancel();
        }
    }


    /**
     * Fetches details for several SKUs for the caller. It returns with no callback on a null
     * activity, null or empty list, or null callback. When disconnected it connects and calls
     * itself again on OK setup, otherwise it fails with the setup code.
     */
    public void querySkuDetails(final Activity activity, final List<String> skuList, final String type, final NutsGetSkuDetailsCallback callback) {
        if (activity == null || skuList == null || skuList.size() == 0) {
            return;
        }
        if (callback == null) {
            return;
        }
        mActivity = activity;
        if (billingClient == null || !isConnected()) {
            initGoogleIAP(activity, new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        GooglePayManager.this.setConnected(true);
                        querySkuDetails(activity, skuList, type, callback);

                    } else {
                        callback.onFail(billingResult.getResponseCode(), billingResult.getDebugMessage());
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {

                }
            });
            return;
        }
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(type).build();
        billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(@NonNull BillingResult billingResult, @Nullable List<SkuDetails> skuDetailsList) {

                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // An OK response with no details is reported as a failure with Code.Error
                    // rather than as an empty success.
                    if (skuDetailsList != null && skuDetailsList.size() != 0) {
                        callback.onSuccess(skuDetailsList);
                    } else {
                        callback.onFail(Code.Error, "skuDetailsList is null or skuDetailsList.size() == 0,Please make sure the app has been uploaded to Google Play.");
                    }

                } else {
                    callback.onFail(billingResult.getResponseCode(), billingResult.getDebugMessage());
                }
            }
        });
    }

    public void launchBillingFlow(boolean isBuy, final Activity activity, final String skuId, String type) {
        if (isBuy) {
            if (skuId != null && !skuId.isEmpty() && billingClient != null) {
                final String userId = SDKManager.getInstance().getUser().getUserId();
                List<String> skuList = new ArrayList<>();
                skuList.add(skuId);
                SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(type).build();

                billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {

                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            if (skuDetailsList == null || skuDetailsList.size() == 0) {
                                doCallBack(mActivity, 1, billingResult.getResponseCode(), "Google Play does not have the item id.", null);
                            } else {

                                // The flow launches for each detail whose SKU equals skuId; when
                                // none matches, no screen opens and no callback is sent.
                                for (SkuDetails skuDetails : skuDetailsList) {
                                    if (skuDetails.getSku().equals(skuId)) {
                                        BillingFlowParams billingFlowParams =
                                                BillingFlowParams.newBuilder()
                                                        .setObfuscatedAccountId(transactionId)//obfuscatedAccountId order_id
                                                        .setObfuscatedProfileId(userId)//obfuscatedProfileId player_id
                                                        .setSkuDetails(skuDetails)
                                                        .build();
                                        billingClient.launchBillingFlow(activity, billingFlowParams);

                                    }
                                }
                            }
                        } else {
                            doCallBack(mActivity, 1, billingResult.getResponseCode(), "querySkuDetailsAsync failed:code-" + billingResult.getResponseCode() + " msg-" + billingResult.getDebugMessage(), null);
                        }
                    }
                });
            }
        } else {
            return;
        }
    }

    /**
     * Only the inapp type is consumed, which lets that item be bought again; every other type is
     * acknowledged instead.
     */
    @SuppressLint("LongLogTag")
    private void consumeOrAcknowledge(String itemType, Purchase purchase) {
        if (itemType.equals(BillingClient.SkuType.INAPP)) {
            consumeSku(purchase);
        } else {
            acknowledgeSubs(purchase);
        }
    }

    /**
     * Consumes by purchase token. On OK it shows the message NutsLangConfig finds for id "19";
     * otherwise it only logs. endBillingConnect runs after either result.
     */
    @SuppressLint("LongLogTag")
    private void consumeSku(final Purchase purchase) {

        if (purchase == null) {
            return;
        }
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        if (billingClient != null) {
            billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String s) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        NutsLogger.d("商品消费成功");

                        NutsToast.getInstance().ToastShow(NutsLangConfig.getInstance().findMessage("19"), 3);
                    } else {
                        NutsLogger.d("消费失败:code-" + billingResult.getResponseCode() + " msg-" + billingResult.getDebugMessage());
                    }
                    endBillingConnect();
                }
            });
        }

    }


    /**
     * Acknowledges only a purchase that is in PURCHASED state and not yet acknowledged; pending or
     * already acknowledged purchases are left untouched.
     */
    @SuppressLint("LongLogTag")
    private void acknowledgeSubs(Purchase purchase) {

        if (purchase == null) {
            return;
        }

        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            NutsLogger.d("订阅确认成功");
                        } else {
                            NutsLogger.d("订阅确认失败：" + billingResult.getDebugMessage());
                        }
                        endBillingConnect();
                    }
                });
            }
        }
    }


    public void endBillingConnect() {
    }
}
