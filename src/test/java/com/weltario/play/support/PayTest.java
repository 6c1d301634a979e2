/*
 * Covers Google Play payments through `NutsGameSDK` and `GooglePayManager`. The billing service
 * never connects in this environment, so each pay call first answers with the `UNAVAILABLE`
 * failure after placing its order with the server. Each test then plays Google's part by calling
 * `onPurchasesUpdated` with built purchases. The SDK's order id is read from the manager's private
 * `transactionId` by reflection. `PayResults` records every answer in order, and a pay call within
 * a second of the previous one is dropped, so tests wait out that second between calls.
 */
package com.weltario.play.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.weltario.play.SdkTest;
import com.weltario.play.callback.NutsGetSkuDetailsCallback;
import com.weltario.play.callback.NutsPayCallback;
import com.weltario.play.managers.GooglePayManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class PayTest extends SdkTest {

    /**
     * The failure every pay or price query reports when the billing client cannot connect.
     */
    private static final String UNAVAILABLE = "fail 3 Billing service unavailable on device.";

    /** Every answer a pay callback got, in order. */
    static class PayResults implements NutsPayCallback, NutsGetSkuDetailsCallback {
        final List<Object> results = new ArrayList<>();

        @Override
        public void onSuccess(Bundle bundle) {
            results.add(bundle);
        }

        @Override
        public void onSuccess(List<SkuDetails> skuDetailsList) {
            results.add(skuDetailsList);
        }

        @Override
        public void onFail(int code, String message) {
            results.add("fail " + code + " " + message);
        }

        @Override
        public void onCancel() {
            results.add("cancel");
        }

        Object await(int count) {
            // `count` is 1-based: `await(2)` waits for two answers and returns `results.get(1)`.
            waitFor(() -> results.size() >= count);
            return results.get(count - 1);
        }
    }

    @Before
    public void catalogue() throws InterruptedException {
        // Products are added to the fake server before each test; "gem_100" is priced 100 USD.
        server.addProduct("gem_100", 100, "USD");
        server.addProduct("vip_month", 30, "USD");
        // Runs before each test so an earlier test's pay call is over a second old and cannot
        // trigger the multi-click guard.
        afterMultiClickTime();
    }

    /** Pay calls within a second of the last are dropped as multiple clicks. */
    private static void afterMultiClickTime() throws InterruptedException {
        Thread.sleep(1100);
    }

    private static Object payManagerField(String name) throws Exception {
        // The field names must match `GooglePayManager`'s private fields, or these reads throw.
        Field field = GooglePayManager.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(GooglePayManager.getInstance());
    }

    private static String orderId() throws Exception {
        return (String) payManagerField("transactionId");
    }

    private static Purchase purchase(String sku, String orderId, String token) throws Exception {
        return new Purchase("{\"orderId\":\"GPA." + token + "\",\"packageName\":\"com.weltario.play\",\"productId\":\""
                + sku + "\",\"purchaseTime\":1700000000000,\"purchaseState\":0,\"purchaseToken\":\"" + token
                + "\",\"obfuscatedAccountId\":\"" + orderId + "\"}", "signature");
    }

    private static void purchasesUpdated(int code, Purchase... purchases) {
        GooglePayManager.getInstance().onPurchasesUpdated(
                BillingResult.newBuilder().setResponseCode(code).setDebugMessage("billing says " + code).build(),
                Arrays.asList(purchases));
    }

    @Test
    public void payOrdersThenTheBoughtPurchaseIsCreditedOnce() throws Exception {
        String ticket = initAndLogin().getString(NutsConstant.NUTS_USER_TICKET);
        PayResults pay = new PayResults();
        NutsGameSDK.startNutsPay(activity, "s1", "gem_100", "role=7", pay);

        assertEquals(UNAVAILABLE, pay.await(1));
        Map<String, String> order = server.last("applyGoogleIap.do");
        // The order request carries the product, server, game extra and the user's ticket in that
        // order.
        assertEquals(Arrays.asList("gem_100", "s1", "role=7", ticket),
                Arrays.asList(order.get("referenceId"), order.get("serverCode"), order.get("gameExt"), order.get("ticket")));
        // The progress dialog shown while ordering is hidden once billing fails.
        assertFalse("progress hidden", ShadowDialog.getLatestDialog().isShowing());

        Purchase bought = purchase("gem_100", orderId(), "token-1");
        purchasesUpdated(BillingClient.BillingResponseCode.OK, bought);
        Bundle paid = (Bundle) pay.await(2);
        // The credited value "100.0" and currency "USD" come from the product added in
        // `catalogue`.
        assertEquals("100.0", paid.getString(NutsConstant.PAY_NUTSVALUE));
        assertEquals("USD", paid.getString(NutsConstant.PAY_CURRENCY));
        assertEquals(orderId(), paid.getString(NutsConstant.PAY_TRANSACTIONID));
        // The server is sent the serialised purchase, whose token field appears as "mToken".
        assertTrue(server.last("googleiap.do").get("Purchase").contains("\"mToken\":\"token-1\""));

        int notified = server.count("googleiap.do");
        purchasesUpdated(BillingClient.BillingResponseCode.OK, bought);
        // A second notice of the same purchase is still sent to the server; after it settles, the
        // game's callback has still had only two answers.
        waitFor(() -> server.count("googleiap.do") == notified + 1);
        idleFor(1);
        assertEquals("a purchase notified twice succeeds once", 2, pay.results.size());
    }

    @Test
    public void subscribeOrdersSubsAndTheSubscriptionSucceeds() throws Exception {
        initAndLogin();
        PayResults pay = new PayResults();
        // An empty game extra is accepted for a subscription.
        NutsGameSDK.startSubscription(activity, "s1", "vip_month", "", pay);

        assertEquals(UNAVAILABLE, pay.await(1));
        assertEquals("vip_month", server.last("applyGoogleIap.do").get("referenceId"));

        purchasesUpdated(BillingClient.BillingResponseCode.OK, purchase("vip_month", orderId(), "token-2"));
        assertEquals(orderId(), ((Bundle) pay.await(2)).getString(NutsConstant.PAY_TRANSACTIONID));
    }

    @Test
    public void purchaseResultsOtherThanOkReachTheCallback() throws Exception {
        initAndLogin();
        PayResults pay = new PayResults();
        NutsGameSDK.startNutsPay(activity, "s1", "gem_100", "", pay);
        pay.await(1);

        purchasesUpdated(BillingClient.BillingResponseCode.USER_CANCELED);
        assertEquals("cancel", pay.await(2));
        purchasesUpdated(BillingClient.BillingResponseCode.ERROR);
        // `ERROR` has code 6, so the failure reads "pay failed:code-6" with the debug message
        // appended.
        assertEquals("fail 6 pay failed:code-6 msg-billing says 6", pay.await(3));
        purchasesUpdated(BillingClient.BillingResponseCode.OK, purchase("gem_100", "999", "token-3"));
        // Order id "999" is unknown to the server, which answers -26 "Product does not exist"; the
        // game sees this as failure code 1.
        assertEquals("fail 1 notifyServer error:code--26 msg-Product does not exist", pay.await(4));
    }

    @Test
    public void payNeedsInitAndLoginAndDropsASecondTap() throws Exception {
        PayResults pay = new PayResults();
        NutsGameSDK.startNutsPay(activity, "s1", "gem_100", "", pay);
        // Before init, the pay call fails with code 3 and no order is placed.
        assertEquals("fail 3 请先初始化SDK", pay.results.get(0));
        NutsGameSDK.startSubscription(activity, "s1", "vip_month", "", pay);
        // The subscription call comes within a second of the pay call, so it is dropped without
        // any answer.
        assertEquals("second tap at once", 1, pay.results.size());

        init();
        afterMultiClickTime();
        NutsGameSDK.startSubscription(activity, "s1", "vip_month", "", pay);
        // After init, but with nobody logged in, the call fails with code 3 again.
        assertEquals("fail 3 请先登录", pay.results.get(1));
    }

    @Test
    public void localPricesComeFromBilling() throws Exception {
        init();
        PayResults prices = new PayResults();
        NutsGameSDK.querySkuLocalPrice(activity, new ArrayList<>(Collections.singletonList("gem_100")), prices);
        assertEquals(UNAVAILABLE, prices.await(1));

        afterMultiClickTime();
        NutsGameSDK.querySkuLocalPrice(activity, new ArrayList<>(), "subs", prices);
        // An empty product list is refused with code 3 before billing is tried.
        assertEquals("fail 3 skuList is null or skuList.size() == 0", prices.await(2));
    }

    @Test
    public void resumeChecksForLostPurchases() throws Exception {
        NutsGameSDK.onResume();
        // `onResume` does nothing until init, and init alone leaves the billing client unset.
        assertNull("no billing before init", payManagerField("billingClient"));
        init();
        assertNull("init alone starts no billing", payManagerField("billingClient"));
        NutsGameSDK.onResume();
        idleFor(1);
        // After init, a resume creates the billing client to look for purchases that were never
        // credited.
        assertNotNull("resume connects to billing", payManagerField("billingClient"));
        // No pay is in progress, so the manager holds no pay callback.
        assertTrue(GooglePayManager.getInstance().getPayCallback() == null);
    }
}
