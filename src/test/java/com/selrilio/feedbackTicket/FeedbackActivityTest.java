package com.selrilio.feedbackTicket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrilio.R;
import com.selrilio.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    static void dump(View v, String indent) {
        String s = indent + v.getClass().getSimpleName() + " vis=" + v.getVisibility();
        if (v instanceof TextView) s += " '" + ((TextView) v).getText() + "'";
        System.out.println(s);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
    }

    @Test
    public void explore() {
        Context c = org.robolectric.RuntimeEnvironment.getApplication();
        c.getSharedPreferences("MyPrefs", 0).edit().putString("username1", "Asha").putString("induId", "11").putString("branchId", "10")
            .putString("orgId", "1").putString("userid", "1").putString("induType", "Restaurant").putString("deptid", "101")
            .putString("orgLogo", "org1.png").putString("pagePermInd", "rs1").commit();
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ExpandableListView food = a.findViewById(R.id.expandableListView_food);
        TestBackend.await(() -> food.getExpandableListAdapter() != null && food.getChildCount() > 2);
        dump(food, "");
        clickItem(food, "Good");
        dump(food, "");
        clickItem(food, "Excellent");
        TestBackend.await(() -> a.findViewById(R.id.expandableListView_service).getVisibility() == View.VISIBLE);
        ExpandableListView service = a.findViewById(R.id.expandableListView_service);
        clickItem(service, "Average"); clickItem(service, "Poor");
        TestBackend.await(() -> a.findViewById(R.id.expandableListView_premises).getVisibility() == View.VISIBLE);
        ExpandableListView premises = a.findViewById(R.id.expandableListView_premises);
        clickItem(premises, "Good"); clickItem(premises, "Good");
        TestBackend.await(() -> a.findViewById(R.id.ll_aboutyourvisit).getVisibility() == View.VISIBLE);
        dump(a.findViewById(R.id.ll_forth_page), "");
        LinearLayout forth = a.findViewById(R.id.ll_forth_page);
        clickRadio(forth, "Internet");
        clickRadio(forth, "Yes");
        TestBackend.await(() -> a.findViewById(R.id.ll_plztellusmore).getVisibility() == View.VISIBLE);
        dump(a.findViewById(R.id.ll_fifth_page), "");
        dump(a.findViewById(R.id.ll_feedbacksummary), "");
    }

    static void clickRadio(ViewGroup page, String name) {
        TestBackend.await(() -> findText(page, name) != null);
        ((android.widget.RadioButton) findText(page, name)).setChecked(true);
    }

    static View findText(View v, String name) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(name)) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) { View f = findText(((ViewGroup) v).getChildAt(i), name); if (f != null) return f; }
        return null;
    }

    static void clickItem(ExpandableListView list, String name) {
        TestBackend.await(() -> find(list, name) != null);
        find(list, name).performClick();
    }

    static View find(ExpandableListView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.expandedListItem);
            if (t != null && t.getText().toString().equals(name)) return list.getChildAt(i);
        }
        return null;
    }
}
