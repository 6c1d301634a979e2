package com.weltario.play.managers;

import android.app.Activity;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

/**
 * Sends the SDK's events to Adjust. The game sets Adjust up itself; until it does, Adjust drops
 * them.
 */
public class AdjustTraceManager {

    private static final String LOGIN_EVENT = "nlogin";
    private static final String REGISTER_EVENT = "nregis";
    private static final String PURCHASE_EVENT = "npurch";

    private static volatile AdjustTraceManager INSTANCE;

    public static AdjustTraceManager getInstance() {
        if (INSTANCE == null) {
            synchronized (AdjustTraceManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AdjustTraceManager();
                }
            }
        }
        return INSTANCE;
    }

    public void androidLogin(Activity activity) {
        Adjust.trackEvent(new AdjustEvent(LOGIN_EVENT));
    }

    public void androidRegister(Activity activity) {
        Adjust.trackEvent(new AdjustEvent(REGISTER_EVENT));
    }

    public void googleIap(Activity activity, double price, String currency, String orderId) {
        AdjustEvent event = new AdjustEvent(PURCHASE_EVENT);
        event.setRevenue(price, currency);
        event.setOrderId(orderId);
        Adjust.trackEvent(event);
    }

    /**
     * The event name is the Adjust event token the game defined.
     */
    public void adjustCustomEvent(String eventName) {
        Adjust.trackEvent(new AdjustEvent(eventName));
    }
}
