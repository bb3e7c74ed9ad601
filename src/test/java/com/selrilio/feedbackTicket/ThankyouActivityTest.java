/*
 * Checks that ThankyouActivity, once set up under Robolectric, shows the thank-you message as the
 * first view of its layout.
 */
package com.selrilio.feedbackTicket;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThankyouActivityTest {

    @Test
    public void thanksTheGuest() {
        ThankyouActivity thanks = Robolectric.buildActivity(ThankyouActivity.class).setup().get();
        // The content frame's child 0 is the layout's root, and that root's child 0 must be the
        // TextView read below.
        ViewGroup screen = (ViewGroup) ((ViewGroup) thanks.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Thank you for your feedback!", ((TextView) screen.getChildAt(0)).getText().toString());
    }
}
