/*
 * Checks, under Robolectric, that tapping the feedback button on a set-up SelectionActivity leads
 * to FeedbackActivity being started.
 */
package com.selrilio.feedbackTicket;

import com.selrilio.R;
import com.selrilio.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectionActivityTest {

    @Test
    public void opensTheSurvey() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the click.
        SelectionActivity selection = Robolectric.buildActivity(SelectionActivity.class).setup().get();
        selection.findViewById(R.id.btn_feedback).performClick();
        TestBackend.awaitStart(selection, FeedbackActivity.class);
    }
}
