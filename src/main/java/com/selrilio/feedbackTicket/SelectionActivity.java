/*
 * Shows the selection layout and starts FeedbackActivity, with no extras, when its feedback button
 * is tapped; nothing is read or stored here.
 */
package com.selrilio.feedbackTicket;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selrilio.R;

/**
 * Where a logged-in guest lands: its one button opens the survey.
 */
public class SelectionActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before findViewById, or the button lookup returns null.
        setContentView(R.layout.activity_selection);

        findViewById(R.id.btn_feedback).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(SelectionActivity.this, FeedbackActivity.class));
            }
        });
    }
}
