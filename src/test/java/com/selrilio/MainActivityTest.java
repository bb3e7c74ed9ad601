/*
 * Tests the department-id screen: a known id fills the MyPrefs preferences with its department,
 * branch and keyword details and opens the welcome screen, while an empty, unknown or offline
 * entry keeps the user here.
 */
package com.selrilio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity main;
    private EditText deptId;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        deptId = main.findViewById(R.id.edit_did);
    }

    @Test
    public void departmentIsSavedAndOpensWelcome() {
        deptId.setText("101");
        main.findViewById(R.id.btn_did).performClick();

        TestBackend.awaitStart(main, StoryActivity.class);
        SharedPreferences prefs = main.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        assertEquals("Rooftop Restaurant", prefs.getString("induName", null));
        assertEquals("City Centre", prefs.getString("branchname", null));
        assertEquals("10", prefs.getString("branchId", null));
        assertEquals("101", prefs.getString("deptid", null));
        // The keyword labels from the reply are saved as well.
        assertEquals("Server Name", prefs.getString("keyword2", null));
    }

    @Test
    public void emptyUnknownOrOfflineDepartmentStaysHere() {
        main.findViewById(R.id.btn_did).performClick();
        // An empty id is refused locally with an error on the field, before any request is made.
        assertEquals("FIELD CANNOT BE EMPTY", deptId.getError().toString());

        deptId.setText("999");
        main.findViewById(R.id.btn_did).performClick();
        // The server does not know 999, and the screen reports this as a toast.
        TestBackend.awaitToast("Deptid not found!!");

        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, Utils.isConnected shows its toast and returns false, so the
        // toast is checked at once without waiting, and no screen is started.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        deptId.setText("101");
        main.findViewById(R.id.btn_did).performClick();
        assertEquals("Sorry! Not connected to internet", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
