/*
 * Runs a multi-page customer feedback survey whose pages are fetched from a server at start-up and
 * then walked through one page at a time. LoadPagesData parses the page list into dataPages and
 * calls initialization(). initialization() reads the statusOfView field and builds the screen for
 * the matching page position. Each page's answer handlers store answers in the rates map, then set
 * statusOfView to the next state and call initialization() again, so the state string is the only
 * thing that moves the survey forward. The final summary screen sends every collected rate, plus
 * booking details read from SharedPreferences, in one request through submitFeedback.
 */
package com.selrilio.feedbackTicket;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.selrilio.JSONParser;
import com.selrilio.R;
import com.selrilio.model.DataPages;
import com.selrilio.model.ticketGroup;
import com.selrilio.model.ticketItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Page positions carry fixed meaning here: positions 0 to 2 are rated through the expandable
 * lists, position 3 holds radio-button questions and position 4 holds typed questions.
 * initialization() picks pages by index, so the server must return them in this order.
 */
public class FeedbackActivity extends Activity {

    /**
     * Every preference in this class is read from and written to this one private file, including
     * the login values that onCreate expects to find there already.
     */
    public static final String MyPREFERENCES = "MyPrefs" ;
    LinearLayout ll_aboutyourvisit;
    /**
     * TAG_BRANCH and TAG_ORGID are the JSON keys that LoadOrgId reads from the branch details
     * response.
     */
    private static final String TAG_BRANCH = "branchDetail";
    private static final String TAG_ORGID = "branchOrg";
    /**
     * Each of the three background tasks checks this key and treats only the value 1 as success.
     */
    private static final String TAG_SUCCESS = "success";
    TextView tvTitleFeedback;
    ImageView ivOrglogo;
    /**
     * Static, so the list belongs to the class rather than to one screen instance. onCreate
     * replaces it with an empty list, which means a restarted activity always begins with no pages
     * until the fetch completes.
     */
    private static List<DataPages> dataPages;
    RadioGroup radioGroup;
    String ratoNo11,ratoNo12,ratoNo13,ratoNo14,ratoNo15,ratoNo16,ratoNo17,ratoNo21,ratoNo22,ratoNo23,ratoNo24,ratoNo25,ratoNo26,ratoNo31,ratoNo32,ratoNo33,ratoNo34,ratoNo35,ratoNo36,ratoNo37;
    /**
     * These arrays hold the answer rows for the typed and radio questions, indexed by question
     * position. Click handlers reveal row finalP+1 (or finalP+2) through them to show one question
     * at a time.
     */
    private static LinearLayout[] linearLayoutsHolder,linearLayoutsHolderRadio;
    /**
     * Shared by all three tasks. Each onPreExecute overwrites it, so a task's onPostExecute
     * dismisses whichever dialog was created last.
     */
    private ProgressDialog pDialog;
    /**
     * These values are copied from preferences in onCreate; deptId is later sent as the indLoginId
     * query parameter, and indType selects the special radio-question rule.
     */
    String induId, deptId,branchId,orgId,userid,indType;
    /**
     * Set by the first back press and cleared 2000 ms later by a posted runnable, so only a second
     * press inside that window leaves the screen.
     */
    boolean doubleBackToExitPressedOnce = false;
    /**
     * A one-element array so the anonymous expand listener can update the remembered position,
     * which a captured local variable would not allow. The value -1 means no group has been
     * expanded yet.
     */
    final int[] prevExpandPosition = { -1 };
    final int[] nextExpandPosition = { 1 };
    ExpandableListView expandableListView;
    /**
     * The group list that the current adapter displays. loadHosts replaces it for each rated page,
     * and the adapter reads it on every callback.
     */
    private ArrayList<ticketGroup> parents;
    /**
     * Updated from getGroupId and getChildId as the list asks for ids; -1 is the starting value,
     * and position 0 also maps back to -1.
     */
    private int ParentClickStatus = -1;
    private int ChildClickStatus = -1;
    SharedPreferences sharedpreferences;
    /**
     * Collects every answer to submit, keyed as pageId + "@!#!@" + groupId. A later answer for the
     * same group replaces the earlier one, so each group is sent at most once.
     */
    Map<String,String> rates = new HashMap<>();
    String parentcontent = null;
    /**
     * page1, page2 and page3 hold the number of groups on pages 0, 1 and 2. They are set when each
     * page is shown, and a page counts as finished when its answer map reaches this size.
     */
    int page1,page2,page3;
    /**
     * Survey state: "f", "s", "p", "a", "t", then "summary". It is compared with == throughout, so
     * it must only ever be assigned string literals, which Java interns. A string built at runtime
     * with the same text would match none of the branches.
     */
    String statusOfView = "f";
    /**
     * While true, getGroupView expands group 0. It is cleared once the user picks an answer, so
     * redraws do not reopen the first group, and it is set back to true before moving to the next
     * rated page.
     */
    Boolean expandfirst = true;

    JSONParser jParser = new JSONParser();
    /**
     * Shared success flag written by whichever background task ran last and read in that task's
     * onPostExecute. A JSONException leaves it at its previous value.
     */
    Boolean successStatus = true;

    //org_id variable
    String branchOrgId = "";

    /**
     * Holds the server's "message" text from the submit response, which is shown as a toast
     * whether or not the submit succeeded.
     */
    String values = "";

    // rating icons, best to worst
    int[] emojis = {R.drawable.emoji5, R.drawable.emoji4, R.drawable.emoji3, R.drawable.emoji2, R.drawable.emoji1,
            R.drawable.emoji0};

    /**
     * Clears the stored ticket number, shows the logged-in user name and the organisation logo,
     * and starts the page fetch. Everything else happens once that fetch finishes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        //SharedPreferences
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        //Make sharedpreferences for null (reset ticketNo Value)
        SharedPreferences.Editor editor = sharedpreferences.edit();
        // commit() writes to disk synchronously, so the ticket number is gone before any later
        // read in this activity.
        editor.remove("ticketno");
        editor.commit();

        // If no user name was saved, getString returns null and the label shows "Your Login Id :
        // null", because string concatenation turns null into the text null.
        String userName = sharedpreferences.getString("username1",null);

        //Show username on summary
        TextView tvUserId = findViewById(R.id.tv_feedbacksummary_username);
        tvUserId.setText("Your Login Id : "+userName);

        // Each id defaults to null when absent. They are sent as-is in the submit request, and
        // indType is later compared with equals.
        induId = sharedpreferences.getString("induId", null);
        branchId = sharedpreferences.getString("branchId", null);
        orgId = sharedpreferences.getString("orgId", null);
        userid = sharedpreferences.getString("userid", null);
        indType = sharedpreferences.getString("induType", null);
        deptId = sharedpreferences.getString("deptid", null);

        // A fresh list is created here and filled by LoadPagesData. That is why onCreate must run
        // before the fetch and before initialization().
        dataPages = new ArrayList<>();

        //set title
        tvTitleFeedback = findViewById(R.id.tv_title_feedback);

        //images
        ivOrglogo = findViewById(R.id.iv_orgLogo_feedback);
        // Glide loads the logo asynchronously, showing the user icon placeholder until the image
        // arrives. The file name comes from the orgLogo preference appended to a fixed path.
        Glide.with(this)
                .load("http://m.feedback-portal.example//assets/OrganizationPics/"+sharedpreferences.getString("orgLogo", null))
                .apply(new RequestOptions().placeholder(R.drawable.ic_user_icon))
                .into(ivOrglogo);

        // calling method to get pages data
        new LoadPagesData().execute();

    }

    /**
     * Builds the screen for the current statusOfView. It scans every page but acts only on the one
     * index tied to that state ("f"→0, "s"→1, "p"→2, "a"→3, "t"→4). If fewer pages were returned
     * than that index needs, nothing changes on screen.
     */
    public void initialization() {

        for (int i = 0; i < dataPages.size(); i++) {

            DataPages pages = dataPages.get(i);

                // Reference comparison of the state string, which holds only because statusOfView
                // is assigned literals.
                if (statusOfView == "f") {

                    // The first rated page uses the food list, which the layout shows by default,
                    // so no visibility changes are needed here.
                    if (i == 0) {
                        tvTitleFeedback.setText(pages.getPageName());
                        expandableListView = findViewById(R.id.expandableListView_food);
                        // Stores the group count before loadHosts, because the adapter compares
                        // mapDataFood.size() against page1 to decide the page is complete.
                        page1 = pages.getChildParent().size();
                        loadHosts(pages.getChildParent());
                    }

                } else if (statusOfView == "s") {

                    // Shows the service list and hides the food list. expandableListView is
                    // repointed first, so loadHosts attaches its new adapter to the service list.
                    if (i == 1) {
                        tvTitleFeedback.setText(pages.getPageName());
                        findViewById(R.id.expandableListView_service).setVisibility(View.VISIBLE);
                        expandableListView = findViewById(R.id.expandableListView_service);
                        findViewById(R.id.expandableListView_food).setVisibility(View.GONE);
                        page2 = pages.getChildParent().size();
                        loadHosts(pages.getChildParent());
                    }

                } else if (statusOfView == "p") {

                    // Same pattern for the premises page: its list becomes the active
                    // expandableListView, and the two earlier lists are hidden.
                    if (i == 2) {
                        tvTitleFeedback.setText(pages.getPageName());
                        findViewById(R.id.expandableListView_premises).setVisibility(View.VISIBLE);
                        expandableListView = findViewById(R.id.expandableListView_premises);
                        findViewById(R.id.expandableListView_food).setVisibility(View.GONE);
                        findViewById(R.id.expandableListView_service).setVisibility(View.GONE);

                        page3 = pages.getChildParent().size();
                        loadHosts(pages.getChildParent());
                    }

                } else if(statusOfView == "a") {

                    // The radio-question page replaces all three expandable lists with the
                    // ll_aboutyourvisit panel that secondScreenRadio fills.
                    if (i == 3) {
                        tvTitleFeedback.setText(pages.getPageName());

                        findViewById(R.id.expandableListView_premises).setVisibility(View.GONE);
                        findViewById(R.id.expandableListView_food).setVisibility(View.GONE);
                        findViewById(R.id.expandableListView_service).setVisibility(View.GONE);
                        secondScreenRadio(new String[]{"a"});
                    }
                }
            else if (statusOfView == "t") {

                    // The typed-question page also hides the radio panel before
                    // thirdScreenTellUsMore fills ll_plztellusmore.
                    if (i == 4) {
                        tvTitleFeedback.setText(pages.getPageName());

                        findViewById(R.id.expandableListView_premises).setVisibility(View.GONE);
                        findViewById(R.id.expandableListView_food).setVisibility(View.GONE);
                        findViewById(R.id.expandableListView_service).setVisibility(View.GONE);
                        findViewById(R.id.ll_aboutyourvisit).setVisibility(View.GONE);
                        thirdScreenTellUsMore(new String[]{"a"});
                    }
                }
        }

        // Checked after the loop because the summary depends on no page index; it only hides every
        // survey panel and shows the summary.
        if(statusOfView == "summary") {
            tvTitleFeedback.setText(R.string.feedback_summary_title);

            findViewById(R.id.expandableListView_premises).setVisibility(View.GONE);
            findViewById(R.id.expandableListView_food).setVisibility(View.GONE);
            findViewById(R.id.expandableListView_service).setVisibility(View.GONE);
            findViewById(R.id.ll_aboutyourvisit).setVisibility(View.GONE);
            findViewById(R.id.ll_plztellusmore).setVisibility(View.GONE);
            forthScreenFeedbackSummary();
        }

    }

    //forth screen summary
    private void forthScreenFeedbackSummary() {

        // Reveals the summary panel, whose rows were added by the earlier pages, and the submit
        // area.
        findViewById(R.id.ll_feedbacksummary).setVisibility(View.VISIBLE);
        findViewById(R.id.rl_btn_submit).setVisibility(View.VISIBLE);

        Button btnReSurvey   = findViewById(R.id.btn_reSurvey);
        // The re-survey button stays visible only when the pagePermInd preference contains "rs1".
        String permissionFetched = sharedpreferences.getString("pagePermInd", null);
        if (permissionFetched.contains("rs1") == false) {
            btnReSurvey.setVisibility(View.GONE);
        }
        btnReSurvey.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Finishing and then starting the same intent gives a new activity instance. Its
                // fields, answer maps and dynamic rows start empty, and onCreate runs again to
                // refetch pages.
                FeedbackActivity.this.finish();
                FeedbackActivity.this.startActivity(getIntent());
            }
        });

        Button btnSubmit    = findViewById(R.id.btn_submit);


        btnSubmit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {



                // Each booking detail falls back to a default when the preference is missing: "NA"
                // for the ticket keyword and an empty string for pax, bill and server name.
                String ticketNo1 = sharedpreferences.getString("keywordValue",null) != null ? sharedpreferences.getString("keywordValue",null) : "NA";


                String noOfPax = sharedpreferences.getString("keywordPax",null) != null ? sharedpreferences.getString("keywordPax",null) : "";

                String totalBill = sharedpreferences.getString("keyword4value",null) != null ? sharedpreferences.getString("keyword4value",null) : "";

                String nameOfServer = sharedpreferences.getString("keywordServerName",null) != null ? sharedpreferences.getString("keywordServerName",null) : "";


                // The argument order must match the args[0] to args[7] reads in
                // submitFeedback.doInBackground.
                new submitFeedback().execute(userid, branchId, induId, orgId, ticketNo1, noOfPax, totalBill, nameOfServer);
            }
        });

    }

    /**
     * Builds the typed-answer questions for the page at position 4, when it is a Question page.
     * Each group gets a question label, an answer row with an EditText and a Next button, and a
     * matching line in the summary panel. Rows are revealed one at a time through
     * linearLayoutsHolder.
     */
    private void thirdScreenTellUsMore(String[] strings) {
        findViewById(R.id.ll_plztellusmore).setVisibility(View.VISIBLE);

        for (int i = 0; i < dataPages.size(); i++) {

            final DataPages pages = dataPages.get(i);

            // Only pages whose type is "Question" are built here; position 4 with any other type
            // leaves the panel empty.
            if (pages.getPageType().contentEquals("Question")) {

                if (i == 4) {
                    TextView textView = findViewById(R.id.tv_summary_pleaseTell);
                    textView.setText(pages.getPageName());

                    // Sized to every group on the page, but a slot is filled only for groups whose
                    // selection is single_line or multiline.
                    linearLayoutsHolder = new LinearLayout[pages.getChildParent().size()];
                    for (int j = 0; j < pages.getChildParent().size(); j++) {
                        final int p = j;
                        final ticketGroup child = pages.getChildParent().get(j);
                        // Both containers come from the layout. Every row is appended to them, so
                        // calling this twice would add the questions twice.
                        LinearLayout llForthPage = findViewById(R.id.ll_fifth_page);
                        final LinearLayout ll_summary = findViewById(R.id.ll_summery_fifth_page);

                        // A single_line group gets a one-line EditText. Only the row at position 0
                        // starts visible, and each later row waits for the previous Next press.
                        if(child.getGroupSelection().contentEquals("single_line")) {

                        LinearLayout questionLayout = new LinearLayout(this);
                        questionLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        questionLayout.setOrientation(LinearLayout.HORIZONTAL);

                        TextView question = new TextView(this);
                        question.setText(child.getGroupName());
                        question.setTextSize(25);
                        question.setPadding(10, 10, 10, 10);
                        question.setTextColor(Color.BLACK);
                        LinearLayout.LayoutParams quesParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        question.setLayoutParams(quesParams);
                        quesParams.weight = 1;
                        questionLayout.addView(question);

                        final LinearLayout answerLayout = new LinearLayout(this);
                        answerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        answerLayout.setOrientation(LinearLayout.HORIZONTAL);
                        // The view id equals the question position. These ids are only used to
                        // look the row up from itself, so repeated ids across rows do not matter
                        // there.
                        answerLayout.setId(j);
                        linearLayoutsHolder[j] = answerLayout;
                        if (j != 0) {
                            answerLayout.setVisibility(View.GONE);
                        }

                            final EditText editText = new EditText(this);
                            LinearLayout.LayoutParams edParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            editText.setLayoutParams(edParams);
                            edParams.setMargins(20, 0, 20, 0);
                            edParams.weight = 1;
                            editText.setBackground(getResources().getDrawable(R.drawable.shape_white_et));
                            editText.setHint("Write answer here...");
                            editText.setPadding(15, 15, 15, 15);
                            editText.setTextColor(getResources().getColor(R.color.colorDarkGrey));
                            editText.setTextSize(18);
                            // Limits the answer to one line and stops the Enter key from adding
                            // line breaks.
                            editText.setSingleLine();


                        Button next = new Button(this);
                        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        next.setLayoutParams(buttonParams);
                        buttonParams.setMargins(0, 0, 20, 0);
                        buttonParams.weight = 0.1f;
                        next.setBackground(getResources().getDrawable(R.drawable.shape_story));
                        next.setText("Next");
                        next.setTextColor(getResources().getColor(R.color.colorWhite));
                        next.setTextSize(18);

                        answerLayout.addView(editText);
                        answerLayout.addView(next);

                        llForthPage.addView(questionLayout);
                        llForthPage.addView(answerLayout);

                            //summery
                            final TextView textSummery = new TextView(this);
                            textSummery.setTextSize(18);
                            textSummery.setPadding(20, 10, 10, 10);
                            textSummery.setTextColor(getResources().getColor(R.color.colorDarkGrey));
                            textSummery.setGravity(Gravity.START);
                            textSummery.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            ll_summary.addView(textSummery);

                            final int finalP = p;
                            next.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                // An answer containing a single quote is refused. The error is
                                // shown on the field, and the row stays open until the text is
                                // changed.
                                if (editText.getText().toString().contains("'")) {
                                    editText.requestFocus();
                                    editText.setError("Single quote not allowed");
                                } else {
                                    // An empty answer is recorded and summarised as "NA" rather
                                    // than left out, so every shown question still reaches the
                                    // submit request.
                                    if (editText.getText().length() == 0) {
                                        textSummery.setText(Html.fromHtml(child.getGroupName() + ": "+"<b>"+"NA"+"</b>"));
                                        // Example key: page id "5" and group id "42" give
                                        // "5@!#!@42", and submitFeedback later appends "@!#!@NA"
                                        // to that key.
                                        rates.put(pages.getPageId()+"@!#!@"+child.getGroupId(), "NA");
                                    } else {
                                        textSummery.setText(Html.fromHtml(child.getGroupName() + ": "+"<b>"+editText.getText()+"</b>"));
                                        rates.put(pages.getPageId()+"@!#!@"+child.getGroupId(), editText.getText().toString());
                                    }

                                    //next question display, or the summary after the last one
                                    if (finalP + 1 < linearLayoutsHolder.length) {
                                        // Reveals the next question's row. When this was the last
                                        // question, the state moves to "summary" and
                                        // initialization() rebuilds the screen.
                                        linearLayoutsHolder[finalP+1].setVisibility(View.VISIBLE);
                                    } else {
                                        // Moving to the summary from here only happens when the
                                        // last question is single_line.
                                        statusOfView = "summary";
                                        initialization();
                                    }
                                    // View.findViewById checks the view's own id first, so this
                                    // resolves to answerLayout itself and hides the row that was
                                    // just answered.
                                    answerLayout.findViewById(answerLayout.getId()).setVisibility(View.GONE);
                                }
                                }

                            });
                        }else if(child.getGroupSelection().contentEquals("multiline")){

                            // A multiline group gets a taller EditText, and its Next press always
                            // moves straight to the summary.
                            LinearLayout questionLayout = new LinearLayout(this);
                            questionLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            questionLayout.setOrientation(LinearLayout.HORIZONTAL);

                            TextView question = new TextView(this);
                            question.setText(child.getGroupName());
                            question.setTextSize(25);
                            question.setPadding(10, 10, 10, 10);
                            question.setTextColor(Color.BLACK);
                            LinearLayout.LayoutParams quesParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            question.setLayoutParams(quesParams);
                            quesParams.weight = 1;
                            questionLayout.addView(question);

                            final LinearLayout answerLayout = new LinearLayout(this);
                            answerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            answerLayout.setOrientation(LinearLayout.HORIZONTAL);
                            answerLayout.setId(j);
                            linearLayoutsHolder[j] = answerLayout;
                            // Unlike single_line rows, a multiline row starts hidden even at
                            // position 0. It is revealed only by the Next press of the single_line
                            // question before it.
                            answerLayout.setVisibility(View.GONE);

                            final EditText editText = new EditText(this);
                            // A fixed height of 100 pixels, not a wrap, leaves room for several
                            // lines of text.
                            LinearLayout.LayoutParams edParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100);
                            editText.setLayoutParams(edParams);
                            edParams.setMargins(20, 0, 20, 0);
                            edParams.weight = 1;
                            editText.setBackground(getResources().getDrawable(R.drawable.shape_white_et));
                            editText.setHint("Write answer here...");
                            editText.setPadding(15, 15, 15, 15);
                            editText.setTextColor(getResources().getColor(R.color.colorDarkGrey));
                            editText.setTextSize(18);
                            // The EditText's id is set so it can look itself up later to get the
                            // window token used to hide the keyboard.
                            editText.setId(j);


                            Button next = new Button(this);
                            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            next.setLayoutParams(buttonParams);
                            buttonParams.setMargins(0, 0, 20, 0);
                            buttonParams.weight = 0.1f;
                            next.setBackground(getResources().getDrawable(R.drawable.shape_story));
                            next.setText("Next");
                            next.setTextColor(getResources().getColor(R.color.colorWhite));
                            next.setTextSize(18);

                            answerLayout.addView(editText);
                            answerLayout.addView(next);

                            llForthPage.addView(questionLayout);
                            llForthPage.addView(answerLayout);

                            //summery
                            final TextView textSummery = new TextView(this);
                            textSummery.setTextSize(18);
                            textSummery.setPadding(20, 10, 10, 10);
                            textSummery.setTextColor(getResources().getColor(R.color.colorDarkGrey));
                            textSummery.setGravity(Gravity.START);
                            textSummery.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            ll_summary.addView(textSummery);



                            next.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // An empty answer is recorded and summarised as "No Comments".
                                    if (editText.getText().length() == 0) {
                                        textSummery.setText(Html.fromHtml(child.getGroupName() + ": "+"<b>"+"No Comments"+"</b>"));
                                        rates.put(pages.getPageId()+"@!#!@"+child.getGroupId(), "No Comments");
                                    } else {
                                        textSummery.setText(Html.fromHtml(child.getGroupName() + ": "+"<b>"+editText.getText()+"</b>"));
                                        // Single quotes are allowed here but stored with a
                                        // backslash before each, while the summary line shows the
                                        // text unchanged.
                                        rates.put(pages.getPageId()+"@!#!@"+child.getGroupId(), editText.getText().toString().replace("'", "\\'"));
                                    }

                                    // The switch is posted through Utils.delay, so it runs after
                                    // this click handler returns. Keyboard hiding and the summary
                                    // rebuild happen on a later pass of the main thread.
                                    Utils.delay(1, new Utils.DelayCallback() {
                                        @Override
                                        public void afterDelay() {
                                            statusOfView = "summary";
                                            //hide edittext keyboard
                                            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                                            // Hides the soft keyboard using the answer field's
                                            // window token, so it does not stay open over the
                                            // summary.
                                            imm.hideSoftInputFromWindow(editText.findViewById(editText.getId()).getWindowToken(), 0);
                                            initialization();
                                        }
                                    });

                                }
                            });

                        }

                        //horizontal line
                        ImageView line = new ImageView(this);
                        // A one-pixel grey divider is added after every group, whatever its
                        // selection type.
                        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                        line.setLayoutParams(imageParams);
                        imageParams.setMargins(10, 10, 10, 10);
                        line.setBackgroundColor(getResources().getColor(R.color.colorDarkGrey));
                        llForthPage.addView(line);
                    }
                }
            }
        }
    }

    /**
     * Builds the radio-button questions for the page at position 3, when it is a Question page.
     * Each group becomes a question label with a RadioGroup of its items plus a summary line.
     * Choosing an item records it and, after a posted delay, reveals the next question or moves to
     * state "t" after the last one.
     */
    private void secondScreenRadio(String[] str) {
        findViewById(R.id.ll_aboutyourvisit).setVisibility(View.VISIBLE);

        for (int i = 0; i < dataPages.size(); i++) {

            final DataPages pages = dataPages.get(i);

            if (pages.getPageType().contentEquals("Question")) {

                // Only the page at index 3 is used, and only if its type is "Question".
                if (i == 3) {

                    TextView textView = findViewById(R.id.tv_summary_about);
                    textView.setText(pages.getPageName());

                    // One answer row per group, so the holder index equals the question position
                    // p.
                    linearLayoutsHolderRadio = new LinearLayout[pages.getChildParent().size()];
                    for (int j = 0; j < pages.getChildParent().size(); j++) {
                        final int p = j;
                        // Compared with p+1 in the handlers: when they are equal the answered
                        // question was the last one.
                        final int parentCount = pages.getChildParent().size();
                        final ticketGroup child = pages.getChildParent().get(j);
                        LinearLayout ll = findViewById(R.id.ll_forth_page);
                        final LinearLayout ll_summary = findViewById(R.id.ll_summery_forth_page);

                        LinearLayout questionLayout = new LinearLayout(this);
                        questionLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        questionLayout.setOrientation(LinearLayout.HORIZONTAL);

                        TextView question = new TextView(this);
                        question.setText(child.getGroupName());
                        question.setTextSize(25);
                        question.setPadding(10, 10, 10, 10);
                        question.setTextColor(Color.BLACK);
                        LinearLayout.LayoutParams quesParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        question.setLayoutParams(quesParams);
                        quesParams.weight = 1;
                        questionLayout.addView(question);

                        final LinearLayout ansLayout = new LinearLayout(this);
                        ansLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        ansLayout.setOrientation(LinearLayout.HORIZONTAL);
                        ansLayout.setId(j);
                        linearLayoutsHolderRadio[j] = ansLayout;
                        // Only the first question starts visible, and the rest are revealed in
                        // order.
                        if (j != 0) {
                            ansLayout.setVisibility(View.GONE);
                        }


                            // A vertical RadioGroup keeps one choice per question. Its change
                            // listener fires each time a different item is checked.
                            RadioGroup radioGroup = new RadioGroup(this);
                            LinearLayout.LayoutParams paramsRadioGroup = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            paramsRadioGroup.setMargins(16, 0, 16, 0);
                            radioGroup.setOrientation(LinearLayout.VERTICAL);
                            radioGroup.setLayoutParams(paramsRadioGroup);

                            for (int k = 0; k < child.getChild().size(); k++) {
                                ticketItem item = child.getChild().get(k);

                                RadioButton childRadio = new RadioButton(this);
                                childRadio.setText(item.getItemName());
                                childRadio.setTextSize(25);
                                childRadio.setTextColor(getResources().getColor(R.color.colorDarkGrey));
                                // Button ids are the item positions 0, 1, 2 and so on, unique only
                                // within this group, which is enough because each lookup goes
                                // through this group.
                                childRadio.setId(k);

                                radioGroup.addView(childRadio);
                            }

                            ansLayout.addView(radioGroup);

                            ll.addView(questionLayout);
                            ll.addView(ansLayout);

                            //summery
                            final TextView textSummery = new TextView(this);
                            textSummery.setTextSize(18);
                            textSummery.setPadding(20, 10, 10, 10);
                            textSummery.setTextColor(getResources().getColor(R.color.colorDarkGrey));
                            textSummery.setGravity(Gravity.START);
                            textSummery.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            ll_summary.addView(textSummery);
                            final int finalP = p;

                            // Every branch below writes the summary line and the rate from the
                            // checked button's text, then posts the move to the next question.
                            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                @Override
                                @SuppressLint("ResourceType")
                                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                                    // checkedId is -1 when the selection is cleared, and then
                                    // nothing is recorded.
                                    RadioButton childRadio = group.findViewById(checkedId);
                                    if (childRadio != null && checkedId > -1) {

                                        // For the "Platform Cleanliness" industry type, one group
                                        // gets a skip rule; every other type takes the plain path
                                        // further down.
                                        if(indType.equals("Platform Cleanliness")){

                                            // When group "115" is answered with text containing
                                            // "None", the following question is recorded as not
                                            // applicable and skipped.
                                            if("115".equals(child.getGroupId())){
                                                if(childRadio.getText().toString().contains("None")){
                                                    textSummery.setText(Html.fromHtml(child.getGroupName() + ": "+"<b>"+""+childRadio.getText()+""+"</b>"));
                                                    rates.put(pages.getPageId()+"@!#!@"+child.getGroupId(), childRadio.getText().toString());
                                                    //next question display, the following question is marked not applicable and skipped
                                                    Utils.delay(1, new Utils.DelayCallback() {
                                                        @Override
                                                        public void afterDelay() {
                                                            // When group 115 is the last question, the skip does
                                                            // not apply and the state moves to "t".
                                                            if(parentCount == (p+1)){
                                                                statusOfView = "t";
                                                                initialization();
                                                            }else{
                                                                // Adds a summary line for the skipped question. It
                                                                // is always taken from position 1, while the row
                                                                // revealed is finalP+2, so the two refer to the
                                                                // neighbouring question only when group 115 sits at
                                                                // position 0.
                                                                TextView textSummery = new TextView(FeedbackActivity.this);
                                                                textSummery.setTextSize(18);
                                                                textSummery.setPadding(20, 10, 10, 10);
                                                                textSummery.setTextColor(getResources().getColor(R.color.colorDarkGrey));
                                                                textSummery.setGravity(Gravity.START);
                                                                textSummery.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                                                ll_summary.addView(textSummery);
                                                                // The skipped group gets the fixed bilingual
                                                                // not-applicable text as both its summary and its
                                                                // submitted value.
                                                                ticketGroup child = pages.getChildParent().get(1);
                                                                textSummery.setText(Html.fromHtml(child.getGroupName() + ": "+"<b>"+"Not Applicable / लागू नहीं"+"</b>"));
                                                                rates.put(pages.getPageId()+"@!#!@"+child.getGroupId(), "Not Applicable / लागू नहीं");

                                                                //next question display
                                                                linearLayoutsHolderRadio[finalP+2].setVisibility(View.VISIBLE);
                                                                // Hides the answered row. Because the next row was
                                                                // never revealed, the skipped question is never
                                                                // shown.
                                                                ansLayout.findViewById(ansLayout.getId()).setVisibility(View.GONE);
                                                           }
                                                        }
                                                    });

                                                }else{
                                                    // Any group-115 answer without "None" moves on to
                                                    // the next question as usual.
                                                    textSummery.setText(Html.fromHtml(child.getGroupName() + ": "+"<b>"+""+childRadio.getText()+""+"</b>"));
                                                    rates.put(pages.getPageId()+"@!#!@"+child.getGroupId(), childRadio.getText().toString());

                                                    //next question display
                                                    Utils.delay(1, new Utils.DelayCallback() {
                                                        @Override
                                                        public void afterDelay() {
                                                            if(parentCount == (p+1)){
                                                                statusOfView = "t";
                                                                initialization();
                                                            }else{
                                                                // Example: with four questions, answering p = 1
                                                                // reveals holder 2, and answering p = 3 makes
                                                                // parentCount equal p+1, so the state moves to "t".
                                                                linearLayoutsHolderRadio[finalP+1].setVisibility(View.VISIBLE);
                                                                ansLayout.findViewById(ansLayout.getId()).setVisibility(View.GONE);
                                                            }
                                                        }
                                                    });
                                                }
                                            }else{
                                                // Other groups under Platform Cleanliness behave
                                                // like any other industry type.
                                                textSummery.setText(Html.fromHtml(child.getGroupName() + ": "+"<b>"+""+childRadio.getText()+""+"</b>"));
                                                rates.put(pages.getPageId()+"@!#!@"+child.getGroupId(), childRadio.getText().toString());

                                                //next question display
                                                Utils.delay(1, new Utils.DelayCallback() {
                                                    @Override
                                                    public void afterDelay() {
                                                        if(parentCount == (p+1)){
                                                            statusOfView = "t";
                                                            initialization();
                                                        }else{
                                                            linearLayoutsHolderRadio[finalP+1].setVisibility(View.VISIBLE);
                                                            ansLayout.findViewById(ansLayout.getId()).setVisibility(View.GONE);
                                                        }
                                                    }
                                                });
                                            }

                                        }else{
                                            // The plain path: record the chosen text, then after
                                            // the posted delay show the next question or move to
                                            // "t".
                                            textSummery.setText(Html.fromHtml(child.getGroupName() + ": "+"<b>"+""+childRadio.getText()+""+"</b>"));
                                            rates.put(pages.getPageId()+"@!#!@"+child.getGroupId(), childRadio.getText().toString());
                                            //next question display
                                            Utils.delay(1, new Utils.DelayCallback() {
                                                @Override
                                                public void afterDelay() {
                                                    if(parentCount == (p+1)){
                                                        statusOfView = "t";
                                                        initialization();
                                                    }else{
                                                        linearLayoutsHolderRadio[finalP+1].setVisibility(View.VISIBLE);
                                                        ansLayout.findViewById(ansLayout.getId()).setVisibility(View.GONE);
                                                    }
                                                }
                                            });
                                        }
                                    }
                                }
                            });

                            //horizontal line
                            ImageView line = new ImageView(this);
                            // A divider after each radio question, matching the typed-question
                            // page.
                            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                            line.setLayoutParams(imageParams);
                            imageParams.setMargins(10, 10, 10, 10);
                            line.setBackgroundColor(getResources().getColor(R.color.colorDarkGrey));
                            ll.addView(line);

                    }

                }
            }
        }


    }

    //Creating Expand Menu List
    private void loadHosts(ArrayList<ticketGroup> newParents) {
        // A null group list leaves the current adapter in place.
        if (newParents == null)
            return;

        parents = newParents;
        // A new adapter is created per rated page, so only the current page's answer map is ever
        // filled. Earlier pages' answers live on only in rates and the summary rows.
        MyExpandableListAdapter adapter = new MyExpandableListAdapter();

        expandableListView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // A second press inside the 2000 ms window performs the normal back action. The first
        // press only shows a toast and arms the flag.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Press again to exit", Toast.LENGTH_SHORT).show();

        // A Handler created with no arguments uses the calling thread's looper. Here that is the
        // main thread, so the reset runs there.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    /**
     * Background Async Task to get pages data
     * */
    private class LoadPagesData extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, which blocks the screen until onPostExecute
            // dismisses it.
            pDialog = new ProgressDialog(FeedbackActivity.this);
            pDialog.setMessage("We are fetching data...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * getting data from online
         * */
        @Override
        protected String doInBackground(String... args) {

            // Building Parameters
            List<NameValuePair> params = new ArrayList<>();

            // The department id from preferences is the only query parameter.
            params.add(new BasicNameValuePair("indLoginId", deptId));

            // getting JSON string from URL
            JSONObject json = jParser.makeHttpRequest("http://api.feedback-portal.example/live/getPagesContent.php", "GET", params);

            try {
                // Checking for SUCCESS TAG
                int success = json.getInt(TAG_SUCCESS);

                // Any other success value sets successStatus to false, and onPostExecute then
                // shows "No pages found".
                if (success == 1) {

                    // Expected shape: beatle_industry[0].pages[], where each page has pid,
                    // pagename, pagetype and pageContent[]. Each content item has pageConId,
                    // pageConTitle, pageselection and pageRatings[] of param/rate pairs.
                    JSONArray beatle_industry = json.getJSONArray("beatle_industry");
                    // Only the first industry entry is read.
                    JSONObject jsonObject = beatle_industry.getJSONObject(0);
                    JSONArray beatle_pages = jsonObject.getJSONArray("pages");

                    for (int i = 0; i < beatle_pages.length(); i++) {

                        JSONObject pages = beatle_pages.getJSONObject(i);

                        //mapping json data to model
                        DataPages dataPagesInstance = new DataPages();

                        //mapping pages to model
                        dataPagesInstance.setPageId(pages.getString("pid"));
                        dataPagesInstance.setPageName(pages.getString("pagename"));
                        dataPagesInstance.setPageType(pages.getString("pagetype"));

                        // The group list is created before parsing content so groups can be added
                        // to it through the getter.
                        dataPagesInstance.setChildParent(new ArrayList<ticketGroup>());

                        JSONArray pagesContent = pages.getJSONArray("pageContent");

                        //pageContent
                        for (int k = 0; k < pagesContent.length(); k++) {

                            JSONObject object = pagesContent.getJSONObject(k);

                            ticketGroup ticketGroup = new ticketGroup();

                            //set groupId and groupName
                            ticketGroup.setGroupId(object.getString("pageConId"));
                            ticketGroup.setGroupName(object.getString("pageConTitle"));
                            // The selection value decides how Question pages render a group:
                            // "single_line" and "multiline" in thirdScreenTellUsMore.
                            ticketGroup.setGroupSelection(object.getString("pageselection"));

                            ticketGroup.setChild(new ArrayList<ticketItem>());

                            dataPagesInstance.getChildParent().add(ticketGroup);


                            //pageRatings
                            JSONArray objectPageRatings = object.getJSONArray("pageRatings");

                            for (int l = 0; l < objectPageRatings.length(); l++) {

                                JSONObject objArray = objectPageRatings.getJSONObject(l);

                                //mapping ratings to model
                                ticketItem ticketItem = new ticketItem();

                                // Only Content pages get emoji icons. The rating position l
                                // indexes the six-entry emojis array directly, so a Content group
                                // is expected to have at most six ratings, ordered best to worst.
                                if (dataPagesInstance.getPageType().contentEquals("Content")) {
                                    ticketItem.setEmoji(emojis[l]);
                                }

                                // param is the label shown and stored for the summary; rate is the
                                // value submitted for rated pages.
                                ticketItem.setItemName(objArray.getString("param"));
                                ticketItem.setItemRate(objArray.getString("rate"));

                                ticketGroup.getChild().add(ticketItem);

                            }
                        }

                        // Pages are appended in server order, which fixes the index positions that
                        // initialization() relies on.
                        dataPages.add(dataPagesInstance);

                    }
                    successStatus = true;
                } else {
                    //No data found here
                    successStatus = false;
                }
            } catch (JSONException e) {
                // A parse failure leaves successStatus as it was and keeps the pages added before
                // it, so initialization() may still run on a partial list.
                e.printStackTrace();
            }

            return null;
        }

        /**
         * After completing background task
         * **/
        @Override
        protected void onPostExecute(String file_url) {
            // dismiss the dialog once done
            pDialog.dismiss();

            // onPostExecute already runs on the main thread, so this block runs straight away; it
            // either reports no pages or builds the first screen.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (!successStatus) {
                        Toast.makeText(FeedbackActivity.this, "No pages found", Toast.LENGTH_SHORT).show();
                    } else {
                        initialization();
                    }
                }
            });

        }

    }


    /**
     * Supplies the groups and rating items of the current rated page to the active
     * ExpandableListView. Its click handlers record answers per group, open the next group, and
     * move the survey on once every group is answered.
     */
    private class MyExpandableListAdapter extends BaseExpandableListAdapter {

        /**
         * Created from the activity in the constructor and used to inflate every group and child
         * row.
         */
        private LayoutInflater inflater;
        ticketItem item;

        /**
         * Answers per rated page, keyed by group position, each value being [item name, item
         * rate]. Which map is used depends on statusOfView.
         */
        Map<Integer,List<String>> mapDataFood = new HashMap<>();
        Map<Integer,List<String>> mapDataServise = new HashMap<>();
        Map<Integer,List<String>> mapDataPremises = new HashMap<>();

        public MyExpandableListAdapter() {
            inflater = LayoutInflater.from(FeedbackActivity.this);
        }

        @Override
        public boolean isEmpty() {
            // Returns true when the group list is null or empty. The count and lookup methods
            // below assume it is not null.
            return parents == null || parents.isEmpty();
        }

        @Override
        public Object getGroup(int groupPosition) {
            // Logs each group lookup under the tag "Parent".
            Log.i("Parent", groupPosition + "=  getGroup ");

            return parents.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return parents.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Besides returning the id, each call records the position and attaches a new expand
            // listener to the list.
            Log.i("Parent", groupPosition + "=  getGroupId " + ParentClickStatus);

            if (groupPosition == 2) {
                if (ParentClickStatus == 0) {

                } else if (ParentClickStatus == 1) {

                }
            }

            // Stores the latest requested position, with position 0 stored as -1.
            ParentClickStatus = groupPosition;

            if (ParentClickStatus == 0)

                ParentClickStatus = -1;

            // Replaces the list's expand listener on every call. Whichever listener is attached,
            // it collapses the previously expanded group so only one stays open.
            expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                @Override
                public void onGroupExpand(int groupPosition) {

                    // The check for a different position stops a re-expand of the same group from
                    // collapsing itself.
                    if (prevExpandPosition[0] >= 0
                            && prevExpandPosition[0] != groupPosition) {
                        // collapse the previous expandable list item
                        expandableListView.collapseGroup(prevExpandPosition[0]);
                    }

                    // copy the new (current) position to old (previous) position
                    // before overwriting it with new current position
                    prevExpandPosition[0] = groupPosition;

                }
            });

            // Ids equal positions, which stays consistent with hasStableIds because the group list
            // is not reordered while this adapter is attached.
            return groupPosition;
        }


        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @Override
        public boolean hasStableIds() {
            // Stable ids let the list keep expanded state by id across redraws.
            return true;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

            // Each call inflates a new row from ticket_group instead of reusing convertView.
            final ticketGroup ticketGroup = parents.get(groupPosition);
            View view = inflater.inflate(R.layout.ticket_group, parent, false);

            TextView textView = view.findViewById(R.id.listTitle);
            textView.setText(ticketGroup.getGroupName());

            // Resolves the ic_check drawable by name at runtime. If it were absent, getIdentifier
            // would return 0.
            int rate_smiley = getResources().getIdentifier("ic_check", "drawable", getPackageName());

            // While expandfirst is true, every group redraw re-expands group 0 with animation; a
            // child click clears the flag.
            if (expandfirst) {
                expandableListView.expandGroup(0, true);
            }

            // Each branch copies the page's answer map into the group objects, updates this row's
            // check icon and rate text, and adds summary lines once the whole page is answered.
            if (statusOfView == "f") {
                final LinearLayout ll = findViewById(R.id.ll_feedbacksummary_food);

                for (final Map.Entry<Integer, List<String>> entry : mapDataFood.entrySet()) {

                    List<String> str = entry.getValue();

                    // Writes each answered group's icon, chosen label and rate number into its
                    // group object, so unanswered groups keep whatever their model holds.
                    parents.get(entry.getKey()).setRateView(rate_smiley);
                    parents.get(entry.getKey()).setGroupRate(str.get(0));
                    parents.get(entry.getKey()).setGroupRateNo(str.get(1));

                    // The icon and rate text shown come from this row's own group, which has
                    // values set by the loop only if it appears in the map.
                    ImageView imageView = view.findViewById(R.id.iv_check);
                    imageView.setImageResource(ticketGroup.getRateView());

                    //summery
                    TextView summeryRating = view.findViewById(R.id.tv_ratecontent_ticket_group);
                    summeryRating.setText(ticketGroup.getGroupRate());

                    // The food branch always reads page 0, matching the page that state "f" shows.
                    final DataPages pages = dataPages.get(0);
                    if (pages.getPageType().contentEquals("Content")) {
                        TextView textView1 = findViewById(R.id.tv_summary_food);
                        textView1.setText(pages.getPageName());

                        // A summary line is added only while drawing an answered group after every
                        // group is answered. Example: with page1 = 3, nothing is added after two
                        // answers; once the third answer fills the map, redrawing group 2 adds its
                        // line.
                        if (groupPosition == entry.getKey() && mapDataFood.size() == page1) {
                            //summery
                            final TextView textSummery = new TextView(FeedbackActivity.this);
                            textSummery.setText(Html.fromHtml(ticketGroup.getGroupName() + ": "+"<b>"+""+str.get(0)+""+"</b>"));

                            textSummery.setTextSize(18);
                            textSummery.setPadding(20, 10, 10, 10);
                            textSummery.setTextColor(getResources().getColor(R.color.colorDarkGrey));
                            textSummery.setGravity(Gravity.START);
                            textSummery.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            ll.addView(textSummery);
                            // Rated pages submit the rate value (str.get(1)), while the summary
                            // shows the label (str.get(0)).
                            rates.put(pages.getPageId()+"@!#!@"+ticketGroup.getGroupId(), str.get(1));
                        }


                    }
                }
            } else if (statusOfView == "s") {

                // The service branch mirrors the food branch, using mapDataServise, page 1, page2
                // and the service summary panel.
                final LinearLayout ll = findViewById(R.id.ll_feedbacksummary_service);
                for (final Map.Entry<Integer, List<String>> entry : mapDataServise.entrySet()) {

                    List<String> str = entry.getValue();

                    parents.get(entry.getKey()).setRateView(rate_smiley);
                    parents.get(entry.getKey()).setGroupRate(str.get(0));
                    parents.get(entry.getKey()).setGroupRateNo(str.get(1));

                    ImageView imageView = view.findViewById(R.id.iv_check);
                    imageView.setImageResource(ticketGroup.getRateView());

                    //summery
                    TextView summeryRating = view.findViewById(R.id.tv_ratecontent_ticket_group);
                    summeryRating.setText(ticketGroup.getGroupRate());

                    final DataPages pages = dataPages.get(1);
                    if (pages.getPageType().contentEquals("Content")) {
                        final TextView textView1 = findViewById(R.id.tv_summary_service);
                        textView1.setText(pages.getPageName());

                        // Lines are added only when this group is answered and all page2 groups
                        // have answers.
                        if (groupPosition == entry.getKey() && mapDataServise.size() == page2) {
                            //summery
                            final TextView textSummery = new TextView(FeedbackActivity.this);
                            textSummery.setText(Html.fromHtml(ticketGroup.getGroupName() + ": "+"<b>"+""+str.get(0)+""+"</b>"));
                            textSummery.setTextSize(18);
                            textSummery.setPadding(20, 10, 10, 10);
                            textSummery.setTextColor(getResources().getColor(R.color.colorDarkGrey));
                            textSummery.setGravity(Gravity.START);
                            textSummery.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            ll.addView(textSummery);

                        // Stores the service rate under the page-1 id and group id, to be sent on
                        // submit.
                        rates.put(pages.getPageId()+"@!#!@"+ticketGroup.getGroupId(), str.get(1));
                        }
                    }
                }
            } else if (statusOfView == "p") {

                // The premises branch mirrors the others, using mapDataPremises, page 2, page3 and
                // the premises summary panel.
                final LinearLayout ll = findViewById(R.id.ll_feedbacksummary_premises);
                for (final Map.Entry<Integer, List<String>> entry : mapDataPremises.entrySet()) {

                    List<String> str = entry.getValue();

                    parents.get(entry.getKey()).setRateView(rate_smiley);
                    parents.get(entry.getKey()).setGroupRate(str.get(0));
                    parents.get(entry.getKey()).setGroupRateNo(str.get(1));

                    ImageView imageView = view.findViewById(R.id.iv_check);
                    imageView.setImageResource(ticketGroup.getRateView());

                    //summery
                    TextView summeryRating = view.findViewById(R.id.tv_ratecontent_ticket_group);
                    summeryRating.setText(ticketGroup.getGroupRate());

                    final DataPages pages = dataPages.get(2);
                    if (pages.getPageType().contentEquals("Content")) {
                        TextView textView1 = findViewById(R.id.tv_summary_premises);
                        textView1.setText(pages.getPageName());

                        // As with the other pages, summary lines appear only once mapDataPremises
                        // holds page3 answers.
                        if (groupPosition == entry.getKey() && mapDataPremises.size() == page3) {
                            //summery
                            final TextView textSummery = new TextView(FeedbackActivity.this);
                            textSummery.setText(Html.fromHtml(ticketGroup.getGroupName() + ": "+"<b>"+""+str.get(0)+""+"</b>"));
                            textSummery.setTextSize(18);
                            textSummery.setPadding(20, 10, 10, 10);
                            textSummery.setTextColor(getResources().getColor(R.color.colorDarkGrey));
                            textSummery.setGravity(Gravity.START);
                            textSummery.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            ll.addView(textSummery);

                            // Stores the premises rate under the page-2 id and group id.
                            rates.put(pages.getPageId()+"@!#!@"+ticketGroup.getGroupId(), str.get(1));
                        }
                    }
                }
            }


            return view;
        }

        @Override
        public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

            // Looks up the group and the tapped item; both positions come from the list, so they
            // are within range of parents and its children.
            final ticketGroup ticketGroup = parents.get(groupPosition);
            final ticketItem child = ticketGroup.getChild().get(childPosition);

            // A new row is inflated per call, so each click listener below is bound to this call's
            // group and item.
            View view = inflater.inflate(R.layout.ticket_item, parent, false);

            TextView textView = view.findViewById(R.id.expandedListItem);
            textView.setText(child.getItemName());

            ImageView view1 = view.findViewById(R.id.iv_emoji);
            // Non-Content items were never given an emoji, so they show whatever default the model
            // holds.
            view1.setBackgroundResource(child.getEmoji());

            // The try only wraps attaching the listener; errors thrown later inside onClick are
            // not caught here.
            try {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stored in a shared field and read straight back, so it always holds the
                        // label of the last tapped item.
                        parentcontent= child.getItemName();

                        // The food, service and premises branches share one pattern: save the
                        // choice, collapse the group, open the next one, and post the move to the
                        // next state once the map size reaches the page count.
                        if(statusOfView == "f") {

                            List<String> str = new ArrayList<>();
                            str.add(parentcontent);
                            str.add(child.getItemRate());
                            // put replaces an earlier answer for the same group, so the map size
                            // counts distinct answered groups, not taps.
                            mapDataFood.put(groupPosition, str);

                            // Collapsing forces a group redraw, which is what lets getGroupView
                            // show the check icon and the chosen rate.
                            expandableListView.collapseGroup(groupPosition);

                            // Example with page1 = 3: tapping in group 0 or 1 opens the next
                            // group, and tapping in group 2 takes the else branch.
                            if (groupPosition < page1-1) {
                                expandfirst = false;
                                expandableListView.expandGroup(groupPosition + 1, true);
                                // Covers a page completed out of order, where the final missing
                                // answer belongs to an earlier group.
                                if(mapDataFood.size() == page1){

                                    // The state switch is posted through Utils.delay so it runs
                                    // after this click and its redraw finish. Resetting
                                    // expandfirst makes the next page open its first group.
                                    Utils.delay(1, new Utils.DelayCallback() {
                                        @Override
                                        public void afterDelay() {
                                            statusOfView = "s";
                                            expandfirst = true;
                                            initialization();
                                        }
                                    });

                                }

                            } else {

                                // After the last group, the switch happens only if every group has
                                // an answer; otherwise the user stays on the page to fill the gap.
                                Utils.delay(1, new Utils.DelayCallback() {
                                    @Override
                                    public void afterDelay() {
                                        if(mapDataFood.size() == page1){
                                            statusOfView = "s";
                                            expandfirst = true;
                                            initialization();
                                        }
                                    }
                                });
                            }

                        } else if(statusOfView == "s"){

                            // The service branch collapses first and saves second. That is the
                            // reverse of the food branch, but the saved answer is in place either
                            // way before any redraw runs.
                            expandableListView.collapseGroup(groupPosition);

                            List<String> str = new ArrayList<>();
                            str.add(parentcontent);
                            str.add(child.getItemRate());
                            mapDataServise.put(groupPosition, str);

                            // Example with page2 = 4: groups 0 to 2 open the next group, and a tap
                            // in group 3 checks for completion.
                            if (groupPosition < page2-1) {
                                expandfirst = false;
                                expandableListView.expandGroup(groupPosition + 1, true);
                                if(mapDataServise.size() == page2){
                                    Utils.delay(1, new Utils.DelayCallback() {
                                        @Override
                                        public void afterDelay() {
                                            statusOfView = "p";
                                            expandfirst = true;
                                            initialization();
                                        }
                                    });
                                }


                            } else {

                                Utils.delay(1, new Utils.DelayCallback() {
                                    @Override
                                    public void afterDelay() {
                                        // Moves to the premises state only when all page2 groups
                                        // have answers.
                                        if(mapDataServise.size() == page2){
                                            statusOfView = "p";
                                            expandfirst = true;
                                            initialization();
                                        }
                                    }
                                });
                            }
                        }
                        else if(statusOfView == "p"){

                            // Same handling for premises, with page3 and the move to the radio
                            // state "a".
                            expandableListView.collapseGroup(groupPosition);

                            List<String> str = new ArrayList<>();
                            str.add(parentcontent);
                            str.add(child.getItemRate());
                            mapDataPremises.put(groupPosition, str);

                            if (groupPosition < page3-1) {
                                expandfirst = false;
                                expandableListView.expandGroup(groupPosition + 1, true);
                                if(mapDataPremises.size() == page3){
                                    Utils.delay(1, new Utils.DelayCallback() {
                                        @Override
                                        public void afterDelay() {
                                            // expandfirst is not reset here because the radio page
                                            // does not use the expandable list.
                                            statusOfView = "a";
                                            initialization();
                                        }
                                    });
                                }


                            } else {

                                Utils.delay(1, new Utils.DelayCallback() {
                                    @Override
                                    public void afterDelay() {
                                        // Moves on to the radio questions only when every premises
                                        // group is answered.
                                        if(mapDataPremises.size() == page3){
                                            statusOfView = "a";
                                            initialization();
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
            } catch (Exception e) {

            }


            return view;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return parents.get(groupPosition).getChild().get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {

            // Records the most recently requested child position.
            if (ChildClickStatus != childPosition) {
                ChildClickStatus = childPosition;

            }

            // Child ids equal positions, which is consistent with hasStableIds as long as item
            // lists stay unchanged.
            return childPosition;

        }

        @Override
        public int getChildrenCount(int i) {
            // A group whose child list is null reports no children instead of failing.
            return parents.get(i).getChild() != null ? parents.get(i).getChild().size() : 0;
        }

        @Override
        public boolean isChildSelectable(int i, int childPosition) {
            // Every rating row can be selected, which lets its click listener receive taps.
            return true;
        }

    }

    /**
     * Posts a callback to run later on the calling thread's looper. Every caller here is on the
     * main thread, so the callbacks run there too.
     */
    private static class Utils {
        public static void delay(int secs, final DelayCallback delayCallback) {
            // The Handler binds to the looper of the thread that calls delay.
            Handler handler = new Handler();
            // postDelayed takes milliseconds, and the value is secs * 1, so delay(1, ...) runs the
            // callback about 1 ms later, after the current event has finished.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    delayCallback.afterDelay();
                }
            }, secs * 1);
        }

        /**
         * Single-method callback run by delay once the wait is over.
         */
        public interface DelayCallback {
            void afterDelay();
        }
    }

    /**
     * Background Async Task to get submit_feedback
     */
    private class submitFeedback extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Another non-cancellable dialog, which blocks further taps until the request returns.
            pDialog = new ProgressDialog(FeedbackActivity.this);
            pDialog.setMessage("Loading...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * creating Submit Feedback
         */
        @Override
        protected String doInBackground(String... args) {

            // Arguments arrive in the order built by the submit button: user, branch, industry,
            // organisation, keyword, pax, bill and server name.
            String userid = args[0];
            String branchId = args[1];
            String indId = args[2];
            String orgID = args[3];
            String keyword = args[4];
            String noOfPax = args[5];
            String totalBill = args[6];
            String servername = args[7];

            // Building Parameters

            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("userid", userid));
            params.add(new BasicNameValuePair("branchId", branchId));
            params.add(new BasicNameValuePair("indId", indId));
            params.add(new BasicNameValuePair("orgID", orgID));
            params.add(new BasicNameValuePair("keyword", keyword));
            params.add(new BasicNameValuePair("noOfPax", noOfPax));
            params.add(new BasicNameValuePair("totalBill", totalBill));
            params.add(new BasicNameValuePair("servername", servername));
            // exType is read here rather than passed in, and it is sent even when missing.
            String exType = sharedpreferences.getString("exType",null);
            params.add(new BasicNameValuePair("exType",exType));
            // Each answer becomes one repeated values[] parameter made of the key, the separator
            // and the answer. Example: key "3@!#!@115" with answer "None" gives
            // "3@!#!@115@!#!@None".
            for (Map.Entry<String, String> entry : rates.entrySet())
            {
                params.add(new BasicNameValuePair("values[]",entry.getKey()+"@!#!@"+entry.getValue()));
            }

            //Posting user data to script
            JSONObject json = jParser.makeHttpRequest("http://api.feedback-portal.example/live/feedback_auto.php", "GET", params);

            // full json response
            Log.d("check id: ", json.toString());

            try {
                // Checking for SUCCESS TAG
                int success = json.getInt(TAG_SUCCESS);
                // message is read before success is checked. If it is missing, the JSONException
                // leaves successStatus unchanged and no navigation happens.
                values = json.getString("message");
                // On success the stored pax and bill values are removed, this activity is finished
                // and the thank-you screen is started.
                if (success == 1) {
                    //Delete SharedPreferences after feedback success
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    // Only pax and bill are cleared; the ticket keyword and server name stay in
                    // preferences.
                    editor.remove("keywordPax");
                    editor.remove("keyword4value");
                    editor.commit();
                    //successfully
                    finish();
                    // The thank-you screen is launched right after finish(), so back navigation
                    // will not return to this survey.
                    Intent intent = new Intent(FeedbackActivity.this, ThankyouActivity.class);
                    startActivity(intent);
                    successStatus = true;

                } else {
                    successStatus = false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * After completing background task
         * **/
        @Override
        protected void onPostExecute(String file_url) {
            // dismiss the dialog once done
            pDialog.dismiss();

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Both outcomes toast the server's message; the empty string before it turns a
                    // null message into the text "null".
                    if (!successStatus) {
                        Toast.makeText(FeedbackActivity.this, ""+values, Toast.LENGTH_SHORT).show();
                    } else {
                        //successfully
                        Toast.makeText(FeedbackActivity.this, ""+values, Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }

    }



    /**
     * Background Async Task to get orgId according to branchID
     * */
    private class LoadOrgId extends AsyncTask<String, String, String> {
        /**
         * Same non-cancellable progress dialog pattern as the other tasks, shared through pDialog.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(FeedbackActivity.this);
            pDialog.setMessage("Fetching data...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * getting data from online
         * */
        @Override
        protected String doInBackground(String... args) {

            // The branch id is the only input and is sent as branch_id.
            String branchId = args[0];

            // Building Parameters
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("branch_id", branchId));

            // getting JSON string from URL
            JSONObject json = jParser.makeHttpRequest("http://api.feedback-portal.example/live/branchDetails.php", "GET", params);

            // full json response
            Log.d("check org id: ", json.toString());

            try {
                // Checking for SUCCESS TAG
                int success = json.getInt(TAG_SUCCESS);

                if (success == 1) {

                    //getting the JSON Object "branchDetail"
                    JSONArray branchDetail = json.getJSONArray(TAG_BRANCH);
                    // Only the first branch detail entry is read, and its organisation id is
                    // stored in branchOrgId.
                    JSONObject c = branchDetail.getJSONObject(0);

                    //get orgId value
                    branchOrgId = c.getString(TAG_ORGID);

                    // successStatus is shared with the other tasks, so this result replaces
                    // whatever they last wrote.
                    successStatus = true;
                } else {
                    successStatus = false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


            return null;
        }

        /**
         * After completing background task
         * */
        @Override
        protected void onPostExecute(String file_url) {
            // dismiss the dialog once done
            pDialog.dismiss();

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Only a failure is reported; on success the stored branchOrgId is left for
                    // other code to read.
                    if (!successStatus) {
                        Toast.makeText(FeedbackActivity.this, "orgId not found!!", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }

    }


}
