/*
 * Drives the password-reset screen: an e-mail requests a six-digit code, the screen swaps its
 * e-mail view for a code view, and the code is posted back with a new ten-digit phone number
 * before login reopens. The code is read from the SurveyApi server's log, refusals from the server
 * must appear as toasts, and each field's own error message is checked before any request is made.
 */
package com.selrilio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForgetpasswordActivityTest {

    private ForgetpasswordActivity reset;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        reset = Robolectric.buildActivity(ForgetpasswordActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) reset.findViewById(id)).setText(text);
    }

    private String error(int id) {
        // getError() is null when no error is set, so a field without one fails the test with a
        // NullPointerException.
        return ((EditText) reset.findViewById(id)).getError().toString();
    }

    /** Asks for a code for the e-mail and returns the code that the stand-in printed in place of mailing it. */
    private String requestCode(String email) {
        type(R.id.et_forget_pass_email_id, email);
        reset.findViewById(R.id.btn_getpassword).performClick();
        // The code view turns visible once the request has been answered, which is the cue that
        // the code is in the log.
        TestBackend.await(() -> reset.findViewById(R.id.ll_forgetpassword_codeview).getVisibility() == View.VISIBLE);
        Matcher code = Pattern.compile("code (\\d{6}) for " + email).matcher(TestBackend.log.toString());
        String last = null;
        // The log is static and never cleared, so earlier requests for the same address leave
        // older codes; the last match is the newest, and null is returned when nothing matched.
        while (code.find()) {
            last = code.group(1);
        }
        return last;
    }

    @Test
    public void codeFromEmailSetsNewPhoneAndReturnsToLogin() {
        String code = requestCode("vikram@example.com");
        assertEquals(View.GONE, reset.findViewById(R.id.ll_forgetpassword_emailview).getVisibility());
        type(R.id.et_forget_pass_code, code);
        type(R.id.et_forget_pass_phonenumber, "9000000051");
        reset.findViewById(R.id.btn_reset_password).performClick();
        TestBackend.awaitStart(reset, LoginActivity.class);
        TestBackend.awaitToast("Your phone number has been updated");
        assertTrue(TestBackend.sent("POST https://api.survey-service.example/live/getEmailPhoneNumber.php"));
    }

    @Test
    public void serverRefusalsShowItsMessage() {
        type(R.id.et_forget_pass_email_id, "nobody@example.com");
        reset.findViewById(R.id.btn_getpassword).performClick();
        TestBackend.awaitToast("This e-mail is not registered");

        String code = requestCode("asha@example.com");
        // Shifts the real code by one and wraps at a million to keep six digits: 123456 gives
        // 123457 and 999999 gives 000000, so the code sent is always wrong.
        type(R.id.et_forget_pass_code, String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        type(R.id.et_forget_pass_phonenumber, "9000000052");
        reset.findViewById(R.id.btn_reset_password).performClick();
        TestBackend.awaitToast("The code is wrong");
        assertEquals(View.VISIBLE, reset.findViewById(R.id.ll_forgetpassword_codeview).getVisibility());
    }

    @Test
    public void fieldsAreChecked() {
        // The e-mail checks run in order: an empty field first, then an address such as
        // asha@example that the screen rejects.
        reset.findViewById(R.id.btn_getpassword).performClick();
        assertEquals("please enter emailid", error(R.id.et_forget_pass_email_id));
        type(R.id.et_forget_pass_email_id, "asha@example");
        reset.findViewById(R.id.btn_getpassword).performClick();
        assertEquals("please enter valid emailid", error(R.id.et_forget_pass_email_id));

        // The code field is checked before the phone: first empty, then five digits; with six
        // digits it is the nine-digit phone number that gets refused.
        reset.findViewById(R.id.btn_reset_password).performClick();
        assertEquals("Please enter Code", error(R.id.et_forget_pass_code));
        type(R.id.et_forget_pass_code, "12345");
        reset.findViewById(R.id.btn_reset_password).performClick();
        assertEquals("you have entered wrong code", error(R.id.et_forget_pass_code));
        type(R.id.et_forget_pass_code, "123456");
        type(R.id.et_forget_pass_phonenumber, "900000005");
        reset.findViewById(R.id.btn_reset_password).performClick();
        assertEquals("phone no must be of 10 digits", error(R.id.et_forget_pass_phonenumber));
    }
}
