/*
 * Checks that the SDK's customer support and FAQ calls hand the player's name, server id, tags and
 * custom data to `AIHelpSupport`. It also checks which screen they open and the robot flag they
 * set: true when the caller leaves it out, and the caller's value when it is given. A second test
 * checks that the unread message count reaches the game's callback.
 */
package com.weltario.play.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import net.aihelp.init.AIHelpSupport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class CustomerSupportTest {

    @Test
    public void supportScreensGetThePlayerAndTheRobotFlag() throws Exception {
        JSONObject data = new JSONObject().put("vip", 3);
        NutsGameSDK.customerSupport("Ann", "s1", "vip,pay", data);
        assertEquals("conversation", AIHelpSupport.shown);
        assertEquals("Ann s1 vip,pay", AIHelpSupport.userName + " " + AIHelpSupport.serverId + " " + AIHelpSupport.userTags);
        // The custom data object is passed on as the same instance.
        assertSame(data, AIHelpSupport.customData);
        assertTrue(AIHelpSupport.showRobot);

        NutsGameSDK.showFAQs("Bob", "s2", "new", null, false);
        assertEquals("faqs", AIHelpSupport.shown);
        assertEquals("Bob", AIHelpSupport.userName);
        assertFalse(AIHelpSupport.showRobot);

        // The overload without the flag turns the robot back on after the previous call turned it
        // off.
        NutsGameSDK.showFAQs("Bob", "s2", "new", null);
        assertTrue(AIHelpSupport.showRobot);
        NutsGameSDK.customerSupport("Ann", "s1", "", null, false);
        assertEquals("conversation", AIHelpSupport.shown);
        assertFalse(AIHelpSupport.showRobot);
    }

    @Test
    public void unreadCountReachesTheCallback() {
        AtomicInteger count = new AtomicInteger(-1);
        // With no messages the count arrives as 0, replacing the -1 the counter starts at.
        NutsGameSDK.fetchUnreadMessage(count::set);
        assertEquals(0, count.get());
        // A null callback must be accepted without an exception.
        NutsGameSDK.fetchUnreadMessage(null);
    }
}
