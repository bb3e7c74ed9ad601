/*
 * Checks the double-back exit rule on five screens in turn: a first back press only shows "Press
 * again to exit", and a second press leaves only when it comes soon enough after the first.
 */
package com.selrilio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.selrilio.feedbackTicket.FeedbackActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BackTwiceTest {

    @Test
    public void secondBackWithinTwoSecondsLeaves() throws Exception {
        // The server is running before each screen is built, so requests made while the screens
        // set up reach it.
        TestBackend.start();
        for (Class<? extends Activity> screen : List.of(MainActivity.class, StoryActivity.class,
                LoginActivity.class, SignupActivity.class, FeedbackActivity.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            activity.onBackPressed();
            assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
            // Advancing the main looper 2100 ms lets the window lapse, so the next press counts as
            // a first one and must not finish the screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
            activity.onBackPressed();
            assertFalse(screen.getName(), activity.isFinishing());
            activity.onBackPressed();
            assertTrue(screen.getName(), activity.isFinishing());
        }
    }
}
