/*
 * Starts SdkServer and brings GameActivity through its full start-up. It then polls for up to 30
 * seconds of wall time for the first activity the game starts, prints that activity's class and
 * OPEN_TYPE, and stops the server.
 */
package com.weltario.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.weltario.play.support.NutsConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import gamesdk.server.SdkServer;

/**
 * Runs GameActivity on Robolectric against the SDK server's stand-in and prints what the game
 * sees. Started by the README's example command (the "example" profile); it checks nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class RunExample {

    @Test
    public void run() throws InterruptedException {
        SdkServer server = SdkServer.start();
        try {
            GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
            long end = System.currentTimeMillis() + 30_000;
            while (System.currentTimeMillis() < end) {
                // Each pass moves the main looper's clock on by 500 ms and runs what falls due, so
                // posted login callbacks get to run.
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
                // Started intents are taken one at a time; one without a component is passed over
                // and polling goes on.
                Intent started = shadowOf(game).getNextStartedActivity();
                if (started != null && started.getComponent() != null) {
                    System.out.println("opened: " + started.getComponent().getShortClassName()
                            + " " + started.getStringExtra(NutsConstant.OPEN_TYPE));
                    return;
                }
                // A short real sleep between passes gives work outside the main looper time to
                // finish.
                Thread.sleep(20);
            }
            System.out.println("nothing opened within 30 s");
        } finally {
            // The server is stopped however the run ends, including on an exception.
            server.stop();
        }
    }
}
