/*
 * Drives the survey screen through whole surveys for a logged-in user whose details come from
 * preferences. Rating pages are expandable lists answered question by question, choice pages are
 * tapped by their shown text, and text pages are fields that each have a Next button; after the
 * last page a summary appears, and submitting stores the answers in the server's log. The helpers
 * find views by the text on show and wait after each tap, because the screen changes as answers
 * are handled.
 */
package com.selrilio.feedbackTicket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

    private FeedbackActivity survey;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        // With rs1 in pagePermInd the re-survey button shows, and keywordValue T7 reappears in
        // each stored answer line.
        TestBackend.prefs("username1", "Asha", "userid", "1", "induId", "11", "branchId", "10", "orgId", "1",
                "induType", "Restaurant", "deptid", "101", "orgLogo", "org1.png", "pagePermInd", "rs1,sm1",
                "keywordValue", "T7");
    }

    /**
     * Separate from setUp so a test can change preferences before the screen is built.
     */
    private void open() {
        survey = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
    }

    /** Taps the named answer of each question of a rating page in turn. */
    private void rate(int listId, String... answers) {
        ExpandableListView list = survey.findViewById(listId);
        for (String answer : answers) {
            // Waits until the list is shown and lays out a row with this answer, which means the
            // next question is expanded.
            TestBackend.await(() -> list.getVisibility() == View.VISIBLE && item(list, answer) != null);
            View item = item(list, answer);
            item.performClick();
            // The row for the answer must become a different view or vanish, which shows the tap
            // moved on; for Good then Good, the second Good must be a different row, belonging to
            // the next question.
            TestBackend.await(() -> item(list, answer) != item);
        }
    }

    private void choose(String answer) {
        TestBackend.await(() -> find(survey.findViewById(R.id.ll_forth_page), answer) != null);
        find(survey.findViewById(R.id.ll_forth_page), answer).performClick();
    }

    /** Types into the text question on show and taps its Next; returns the field. */
    private EditText write(String text) {
        TestBackend.await(() -> field() != null);
        EditText field = field();
        field.setText(text);
        ((ViewGroup) field.getParent()).getChildAt(1).performClick();
        return field;
    }

    private EditText field() {
        LinearLayout page = survey.findViewById(R.id.ll_fifth_page);
        for (int i = 0; i < page.getChildCount(); i++) {
            View child = page.getChildAt(i);
            // isShown requires the page and all its ancestors to be visible, so null comes back
            // while the text page is off screen; the first visible row that starts with an
            // EditText is the question on show.
            if (page.isShown() && child.getVisibility() == View.VISIBLE && child instanceof LinearLayout
                    && ((LinearLayout) child).getChildAt(0) instanceof EditText) {
                return (EditText) ((LinearLayout) child).getChildAt(0);
            }
        }
        return null;
    }

    /** The answer row of the expanded question that shows the given answer. */
    private static View item(ExpandableListView list, String answer) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without an expandedListItem give null and are skipped; only rows laid out as
            // children are searched.
            TextView name = list.getChildAt(i).findViewById(R.id.expandedListItem);
            if (name != null && name.getText().toString().equals(answer)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The first shown view whose text is the given one. */
    private static View find(View view, String text) {
        // A hidden view ends the search of its subtree; matches are found depth-first, in child
        // order.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private String summary(int id) {
        StringBuilder lines = new StringBuilder();
        ViewGroup list = survey.findViewById(id);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every child of the summary container is cast to TextView and gives one line with a
            // trailing newline.
            lines.append(((TextView) list.getChildAt(i)).getText()).append('\n');
        }
        return lines.toString();
    }

    private void answerRestaurantSurvey() {
        open();
        rate(R.id.expandableListView_food, "Good", "Excellent");
        rate(R.id.expandableListView_service, "Average", "Poor");
        rate(R.id.expandableListView_premises, "Good", "Good");
        choose("Internet");
        choose("Yes");
        EditText dish = write("Chef's special");
        // A single quote is refused with an error and the question stays, so the next write
        // answers it again.
        assertEquals("Single quote not allowed", dish.getError().toString());
        write("Paneer tikka");
        write("More parking");
        TestBackend.await(() -> survey.findViewById(R.id.ll_feedbacksummary).getVisibility() == View.VISIBLE);
    }

    @Test
    public void surveyEndsInSummaryAndIsSubmitted() {
        answerRestaurantSurvey();
        assertEquals("Your Login Id : Asha", ((TextView) survey.findViewById(R.id.tv_feedbacksummary_username)).getText().toString());
        // Summary lines pair each question with its answer, in the order the answers were given.
        assertEquals("Taste: Good\nPortion Size: Excellent\n", summary(R.id.ll_feedbacksummary_food));
        assertEquals("Staff Courtesy: Average\nSpeed of Service: Poor\n", summary(R.id.ll_feedbacksummary_service));
        assertEquals("How did you hear about us?: Internet\nWill you visit again?: Yes\n", summary(R.id.ll_summery_forth_page));
        assertEquals("Your favourite dish: Paneer tikka\nAny suggestions?: More parking\n", summary(R.id.ll_summery_fifth_page));

        survey.findViewById(R.id.btn_submit).performClick();
        TestBackend.awaitStart(survey, ThankyouActivity.class);
        TestBackend.awaitToast("Thank you for your feedback");
        String stored = TestBackend.log.toString();
        // Seven of the answers must each appear in the log after a prefix built from the userid,
        // branchId and keywordValue preferences.
        for (String value : new String[] {"1@!#!@1@!#!@3", "1@!#!@2@!#!@4", "2@!#!@4@!#!@1", "3@!#!@6@!#!@3",
                "4@!#!@7@!#!@Internet", "5@!#!@9@!#!@Paneer tikka", "5@!#!@10@!#!@More parking"}) {
            assertTrue(value, stored.contains("user 1 branch 10 keyword T7: " + value));
        }
    }

    @Test
    public void reSurveyNeedsPermissionAndRestarts() {
        answerRestaurantSurvey();
        assertEquals(View.VISIBLE, survey.findViewById(R.id.btn_reSurvey).getVisibility());
        survey.findViewById(R.id.btn_reSurvey).performClick();
        // Re-survey starts the survey afresh and finishes this instance.
        TestBackend.awaitStart(survey, FeedbackActivity.class);
        assertTrue(survey.isFinishing());
    }

    @Test
    public void failedSubmitShowsServerMessage() {
        // The server refuses user 999, so submit only toasts and starts nothing.
        TestBackend.prefs("userid", "999");
        answerRestaurantSurvey();
        survey.findViewById(R.id.btn_submit).performClick();
        TestBackend.awaitToast("Unknown user");
        assertNull(shadowOf(survey).getNextStartedActivity());
    }

    @Test
    public void platformCleanlinessSkipsQuestionAfterNone() {
        // Another department serves a different survey, and without rs1 the re-survey button stays
        // hidden.
        TestBackend.prefs("induId", "22", "branchId", "20", "orgId", "2", "induType", "Platform Cleanliness",
                "deptid", "202", "pagePermInd", "sm1");
        open();
        rate(R.id.expandableListView_food, "Good", "Good");
        // Here the second and third rating pages hold one question each.
        rate(R.id.expandableListView_service, "Poor");
        rate(R.id.expandableListView_premises, "Average");
        // Answering None skips the following question, which the summary lists with the
        // not-applicable text.
        choose("None");
        choose("Yes");
        write("S4");
        // An empty text answer is accepted and summarised as NA.
        write("");
        TestBackend.await(() -> survey.findViewById(R.id.ll_feedbacksummary).getVisibility() == View.VISIBLE);

        String visit = summary(R.id.ll_summery_forth_page);
        assertTrue(visit, visit.contains("How clean was it?: Not Applicable / लागू नहीं\n"));
        assertTrue(visit, visit.contains("Would you recommend this station?: Yes\n"));
        assertEquals("Your coach: S4\nYour platform: NA\n", summary(R.id.ll_summery_fifth_page));
        assertEquals(View.GONE, survey.findViewById(R.id.btn_reSurvey).getVisibility());
    }

    @Test
    public void unknownDepartmentHasNoPages() {
        // An unknown department has no pages, and the screen reports this as a toast.
        TestBackend.prefs("deptid", "999");
        open();
        TestBackend.awaitToast("No pages found");
    }
}
