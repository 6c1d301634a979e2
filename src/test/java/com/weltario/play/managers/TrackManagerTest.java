/*
 * Checks that each `TrackManager` call reaches Adjust as the expected event. Adjust's activity
 * handler is replaced with a dynamic proxy that records every `trackEvent` call as its token. When
 * the event carries revenue, its amount, currency and order id are appended. Adjust is then
 * started in sandbox mode on a Robolectric activity, and the tracking calls are made in a fixed
 * order.
 */
package com.weltario.play.managers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustFactory;
import com.adjust.sdk.IActivityHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrackManagerTest {

    @Test
    public void eachTrackingCallSendsItsAdjustEvent() {
        List<String> events = new ArrayList<>();
        AdjustFactory.setActivityHandler((IActivityHandler) Proxy.newProxyInstance(IActivityHandler.class.getClassLoader(),
                new Class<?>[]{IActivityHandler.class}, (proxy, method, args) -> {
                    if (method.getName().equals("trackEvent")) {
                        AdjustEvent event = (AdjustEvent) args[0];
                        events.add(event.eventToken + (event.revenue == null ? "" : " " + event.revenue + " " + event.currency + " " + event.orderId));
                    }
                    return method.getReturnType() == boolean.class ? true : null;
                }));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Adjust is started only after the activity exists and holds the INTERNET permission.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        Adjust.onCreate(new AdjustConfig(activity, "abcdefghijkl", AdjustConfig.ENVIRONMENT_SANDBOX));
        SDKManager.getInstance().setActivity(activity);

        TrackManager.getInstance().loginTracking(activity);
        TrackManager.getInstance().registerTrack(activity, "ann@example.com", "secret1");
        TrackManager.getInstance().purchaseTracking(activity, "inapp", "100001", 0.99, "USD");
        TrackManager.getInstance().purchaseTracking(activity, "subs", "100002", 4.99, "USD");
        TrackManager.getInstance().eventTracking(activity, "lvl10x", null);

        // Login, register and the in-app purchase send one event each, the purchase with "0.99 USD
        // 100001". The "subs" purchase adds nothing, and the custom token "lvl10x" is sent as
        // given.
        assertEquals(List.of("nlogin", "nregis", "npurch 0.99 USD 100001", "lvl10x"), events);
    }
}
