/*
 * Tests the welcome screen: it shows the stored department and branch names, fetches the
 * organisation's logo and page permissions into preferences, opens login on continue and reports
 * an unknown branch. Tapping the logo opens a guest-info dialog whose fields take their labels
 * from the stored keyword preferences; a field whose keyword is empty or absent is hidden, and an
 * entry is shown again in the next dialog.
 */
package com.selrilio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StoryActivityTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        // keyword labels the first dialog field, and the three empty ones hide the other fields.
        TestBackend.prefs("induId", "22", "induName", "Platform Services", "branchId", "20",
                "branchname", "Central Station", "keyword", "Coach No", "keyword2", "", "keyword3", "", "keyword4", "");
    }

    @Test
    public void welcomeShowsDepartmentSavesBranchAndContinuesToLogin() {
        StoryActivity story = Robolectric.buildActivity(StoryActivity.class).setup().get();
        SharedPreferences prefs = story.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // orgLogo stays unset until the reply is saved, so waiting for it waits for the lookup to
        // finish.
        TestBackend.await(() -> prefs.getString("orgLogo", null) != null);

        assertEquals("Platform Services", ((TextView) story.findViewById(R.id.tv_story_indname)).getText().toString());
        assertEquals("Central Station", ((TextView) story.findViewById(R.id.tv_story_branchname)).getText().toString());
        assertEquals("org2.png", prefs.getString("orgLogo", null));
        // Page permissions for the department and for the organisation are saved from the same
        // reply.
        assertEquals("sm1", prefs.getString("pagePermInd", null));
        assertEquals("fb1", prefs.getString("pagePermOrg", null));

        story.findViewById(R.id.btn_continue).performClick();
        TestBackend.awaitStart(story, LoginActivity.class);
    }

    @Test
    public void unknownBranchIsReported() {
        // Branch 99 is unknown to the server, so the lookup fails with a toast.
        TestBackend.prefs("branchId", "99");
        Robolectric.buildActivity(StoryActivity.class).setup();
        TestBackend.awaitToast("orgId not found!!");
    }

    @Test
    public void guestInfoIsLabelledFromKeywordsAndKept() {
        StoryActivity story = Robolectric.buildActivity(StoryActivity.class).setup().get();
        story.findViewById(R.id.iv_orgLogo_story).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();

        TextInputLayout keyLayout = dialog.findViewById(R.id.input_layout_dialog_keyno);
        // The hint is "Enter " followed by the keyword value.
        assertEquals("Enter Coach No", keyLayout.getHint().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.et_dialog_server_name).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.et_dialog_nopax).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.et_dialog_bill).getVisibility());
        ((EditText) dialog.findViewById(R.id.et_dialog_keyno)).setText("S4");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button closes the dialog, and its dismissal is waited for on the main
        // looper.
        TestBackend.await(() -> !dialog.isShowing());

        story.findViewById(R.id.iv_orgLogo_story).performClick();
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        // Each tap builds a new dialog, yet the earlier entry is filled in, so the entry is kept
        // outside the dialog.
        assertTrue(again != dialog);
        assertEquals("S4", ((EditText) again.findViewById(R.id.et_dialog_keyno)).getText().toString());
    }

    @Test
    public void guestInfoWithoutStoredKeywordsHidesItsFields() {
        // Keys are removed rather than blanked, which covers absent keywords; commit writes them
        // before the screen is built.
        SharedPreferences.Editor editor = RuntimeEnvironment.getApplication()
                .getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
        for (String keyword : new String[] {"keyword", "keyword2", "keyword3", "keyword4"}) {
            editor.remove(keyword);
        }
        editor.commit();
        StoryActivity story = Robolectric.buildActivity(StoryActivity.class).setup().get();
        story.findViewById(R.id.iv_orgLogo_story).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // With every keyword absent, all four fields are hidden.
        for (int id : new int[] {R.id.et_dialog_keyno, R.id.et_dialog_server_name, R.id.et_dialog_nopax, R.id.et_dialog_bill}) {
            assertEquals(View.GONE, dialog.findViewById(id).getVisibility());
        }
    }
}
