/*
 * Tests sign-up: on opening, the screen looks up the organisation of the stored branch; the fields
 * are checked locally, a dialog asks for confirmation, and then the new user is posted and login
 * reopens. Server refusals, both of the lookup and of the sign-up, must show as toasts.
 */
package com.selrilio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SignupActivityTest {

    private SignupActivity signup;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        // Preferences are set before open builds the screen, because the lookup runs as the screen
        // opens.
        TestBackend.prefs("induId", "11", "branchId", "10");
    }

    /**
     * Kept apart from setUp so a test can change preferences and then reopen the screen.
     */
    private void open() {
        signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
    }

    private void fill(String name, String phone, String pass, String confirm) {
        ((EditText) signup.findViewById(R.id.input_username_signup)).setText(name);
        ((EditText) signup.findViewById(R.id.input_mobileno_signup)).setText(phone);
        ((EditText) signup.findViewById(R.id.input_pwd_signup)).setText(pass);
        ((EditText) signup.findViewById(R.id.input_conPwd_signup)).setText(confirm);
        signup.findViewById(R.id.btn_signupNow).performClick();
    }

    private void confirm() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private String error(int id) {
        return ((EditText) signup.findViewById(id)).getError().toString();
    }

    @Test
    public void newUserIsCreatedAndSentToLogin() {
        open();
        // branchOrgId, read directly, turns "1" once the organisation lookup has finished, so the
        // sign-up carries it.
        TestBackend.await(() -> signup.branchOrgId.equals("1"));
        fill("Meera Nair", "9000000061", "secret12", "secret12");
        // Nothing is sent until the latest dialog's positive button is pressed.
        confirm();
        TestBackend.awaitStart(signup, LoginActivity.class);
        assertTrue(TestBackend.sent("POST https://api.survey-portal.example/live/signup.php"));
    }

    @Test
    public void serverRefusalsAreShown() {
        open();
        TestBackend.await(() -> signup.branchOrgId.equals("1"));
        // This phone number is already registered with the server.
        fill("Asha Rao", "9876543210", "secret12", "secret12");
        confirm();
        TestBackend.awaitToast("User already exists!!");

        // An unknown branch makes the lookup fail on opening; sign-up still goes ahead, and the
        // server then refuses it.
        TestBackend.prefs("branchId", "99");
        open();
        TestBackend.awaitToast("branchId not found!!");
        fill("Meera Nair", "9000000062", "secret12", "secret12");
        confirm();
        TestBackend.awaitToast("User not created!!");
    }

    @Test
    public void fieldsAreCheckedAndBackLeadsToLogin() {
        open();
        fill("", "9000000063", "secret12", "secret12");
        assertEquals("field can not be empty", error(R.id.input_username_signup));
        fill("Meera", "", "secret12", "secret12");
        assertEquals("field can not be empty", error(R.id.input_mobileno_signup));
        // The phone must have exactly ten digits: eleven fail just as nine do.
        fill("Meera", "90000000631", "secret12", "secret12");
        assertEquals("phone no must be of 10 digits", error(R.id.input_mobileno_signup));
        fill("Meera", "9000000063", "", "");
        assertEquals("field can not be empty", error(R.id.input_pwd_signup));
        // The password must be 6 to 15 characters long: five and sixteen characters fail, while
        // the eight of secret12 pass.
        fill("Meera", "9000000063", "12345", "12345");
        assertEquals("password must be 6 to 15 characters", error(R.id.input_pwd_signup));
        fill("Meera", "9000000063", "1234567890123456", "1234567890123456");
        assertEquals("password must be 6 to 15 characters", error(R.id.input_pwd_signup));
        // The confirmation is checked for being empty before it is compared with the password.
        fill("Meera", "9000000063", "secret12", "");
        assertEquals("field can not be empty", error(R.id.input_conPwd_signup));
        fill("Meera", "9000000063", "secret12", "secret13");
        assertEquals("password not match", error(R.id.input_conPwd_signup));

        signup.findViewById(R.id.btn_backToLogin).performClick();
        TestBackend.awaitStart(signup, LoginActivity.class);
    }
}
