package com.selrilio.feedbackTicket;

import android.app.Activity;
import android.os.Bundle;

import com.selrilio.R;

/**
 * Where a submitted survey lands: a thank-you message.
 */
public class ThankyouActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thankyou);
    }
}
