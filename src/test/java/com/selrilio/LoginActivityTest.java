/*
 * Exercises the login screen with preferences set as earlier screens would leave them: its image
 * slider, the link to password reset, a guest login that stores name, phone and user type and
 * opens the selection screen, an e-mail tied to another phone that offers a reset, and other
 * server refusals shown as toasts, plus the local checks on each field.
 */
package com.selrilio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.daimajia.slider.library.SliderLayout;
import com.selrilio.feedbackTicket.SelectionActivity;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        // These department, branch and organisation values decide what the server answers; a test
        // that needs a refusal changes induId afterwards.
        TestBackend.prefs("induId", "11", "branchId", "10", "orgId", "1", "orgLogo", "org1.png");
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void logIn(String name, String phone, String email) {
        ((EditText) login.findViewById(R.id.input_username)).setText(name);
        ((EditText) login.findViewById(R.id.input_mobileno_login)).setText(phone);
        ((EditText) login.findViewById(R.id.input_email_login)).setText(email);
        login.findViewById(R.id.btn_login).performClick();
    }

    private String error(int id) {
        return ((EditText) login.findViewById(id)).getError().toString();
    }

    @Test
    public void guestLogsInAndLandsOnSelection() {
        SliderLayout slider = login.findViewById(R.id.slider);
        Set<String> images = new HashSet<>();
        // Four slider positions must show exactly three distinct image URLs, so one image comes
        // round twice.
        for (int i = 0; i < 4; i++) {
            images.add(slider.getCurrentSlider().getUrl());
            slider.moveNextPosition(false);
        }
        assertEquals(3, images.size());
        login.findViewById(R.id.tv_login_forget_password).performClick();
        // awaitStart takes the started intent off the queue, so the login below is checked against
        // the next start only.
        TestBackend.awaitStart(login, ForgetpasswordActivity.class);

        // A blank e-mail is accepted, and the user type stored for this login is guest.
        logIn("Ravi Kumar", "9000000011", "");
        TestBackend.awaitStart(login, SelectionActivity.class);
        SharedPreferences prefs = login.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        assertEquals("Ravi Kumar", prefs.getString("username1", null));
        assertEquals("9000000011", prefs.getString("phoneno", null));
        assertEquals("guest", prefs.getString("usertype", null));
        assertTrue(TestBackend.sent("POST https://api.survey-platform.example/live/service.php"));
    }

    @Test
    public void emailOfAnotherPhoneOffersUpdate() {
        logIn("Asha", "9000000012", "asha@example.com");
        TestBackend.awaitToast("This e-mail is registered with another phone number");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's positive button is what opens the reset screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.awaitStart(login, ForgetpasswordActivity.class);
    }

    @Test
    public void otherFailureShowsServerMessage() {
        TestBackend.prefs("induId", "99");
        logIn("Ravi Kumar", "9000000013", "");
        TestBackend.awaitToast("Unknown department");
    }

    @Test
    public void fieldsAreChecked() {
        // Each call leaves one field wrong and checks its message: an empty name, an empty phone,
        // a nine-digit phone, then the e-mail ravi@example.
        logIn("", "9000000014", "");
        assertEquals("field can not be empty", error(R.id.input_username));
        logIn("Ravi", "", "");
        assertEquals("field can not be empty", error(R.id.input_mobileno_login));
        logIn("Ravi", "900000001", "");
        assertEquals("phone no must be of 10 digits", error(R.id.input_mobileno_login));
        logIn("Ravi", "9000000014", "ravi@example");
        assertEquals("Please enter valid email id", error(R.id.input_email_login));
    }
}
