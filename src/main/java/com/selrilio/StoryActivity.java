/*
 * Shows the intro story screen for the branch stored in shared preferences: the industry and
 * branch names, the organisation logo, and a continue button that opens the login screen when
 * Utils.isConnected reports a connection. onCreate builds the screen with init and starts
 * LoadOrgId. LoadOrgId fetches the branch details, stores the logo name and both page-permission
 * strings in preferences, and on success calls init again so the logo reloads from the new value.
 * Tapping the logo opens an optional guest-info dialog with up to four fields; their labels and
 * previous answers come from preferences, and the answers are saved back on Done. LoginUser posts
 * a phone number and password, stores the returned user fields and opens SelectionActivity.
 */
package com.selrilio;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selrilio.feedbackTicket.SelectionActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoryActivity extends AppCompatActivity {

    TextView textView, tvIndname, tvBranchname;
    Button button;
    /**
     * True only for 2000 ms after a first back press, as in onBackPressed below.
     */
    boolean doubleBackToExitPressedOnce = false;
    // Progress Dialog
    private ProgressDialog pDialog;
    // Creating JSON Parser object
    JSONParser jParser = new JSONParser();
    // user JSONArray
    private static final String TAG_USERLOGIN = "userDetail";
    private static final String TAG_BRANCH = "branchDetail";
    private static final String TAG_ORGLOGO = "orgLogo";
    /**
     * These two JSON keys are read from the first branch entry, but they are stored under the
     * preference keys "pagePermInd" and "pagePermOrg".
     */
    private static final String TAG_PAGEPERMISSIONIND = "pagepermissionIng";
    private static final String TAG_PAGEPERMISSIONORG = "pagepermissionOrg";


    // JSON Node names
    private static final String TAG_SUCCESS = "success";
    private static final String TAG_USERID = "userid";
    private static final String TAG_USERLOGINNAME = "userLoginName";
    private static final String TAG_PHONE = "db_phone";
    private static final String TAG_USERTYPE = "usertype";

    // boolean for success message
    Boolean successStatus = true;
    ImageView ivOrglogo;
    /**
     * Holds the last logo name read by LoadOrgId, which also writes it to preferences.
     */
    String orglogo = "";
    View parentLayout;
    SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "MyPrefs" ;
    /**
     * Both permission strings are filled only by a successful LoadOrgId run.
     */
    String pagePermOrg = "";
    String pagePermInd = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_story);
        // The preferences must be opened before init, which reads the logo name, the labels and
        // the display names from them.
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // get reference to root layout
        parentLayout = findViewById(android.R.id.content);
        // check online
        Utils.isConnected(StoryActivity.this);

        // The first render uses whatever logo name a previous run stored. If none was stored, Java
        // string concatenation appends the text "null" to the logo root.
        init();

        String induId = sharedpreferences.getString("induId", null);
        String branchId = sharedpreferences.getString("branchId", null);
        // The argument order branchId, induId matches args[0] and args[1] in
        // LoadOrgId.doInBackground.
        new LoadOrgId().execute(branchId,induId);

    }
    /**
     * Can run twice: once from onCreate and again after a successful LoadOrgId. setOnClickListener
     * replaces any earlier listener, so a second run does not add duplicate handlers; it just
     * reloads the logo and the names.
     */
    private void init(){

        ivOrglogo = findViewById(R.id.iv_orgLogo_story);
        // The logo address is ROOT_URL_LOGO followed by the stored "orgLogo" value, and the user
        // icon is shown while it loads.
        Glide.with(this).load(URLs.ROOT_URL_LOGO + sharedpreferences.getString("orgLogo", null))
                .apply(new RequestOptions()
                        .placeholder(R.drawable.ic_user_icon))
                .into(ivOrglogo);

        ivOrglogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showKeywordDialog();

            }
        });

        Intent intent = getIntent();
        intent.getStringExtra("induId");
        intent.getStringExtra("branchId");

        textView = findViewById(R.id.storycontent);
        textView.setMovementMethod(new ScrollingMovementMethod());
        button = findViewById(R.id.btn_continue);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // When Utils.isConnected returns false nothing happens, so the user stays on this
                // screen.
                if(Utils.isConnected(StoryActivity.this)) {
                    Intent intent = new Intent(StoryActivity.this, LoginActivity.class);
                    startActivity(intent);
                    // The button's window token identifies the window whose keyboard is hidden.
                    hideSoftKeyboard(arg0);
                }


            }
        });

        // A missing name is returned as null, and TextView.setText(null) shows an empty label.
        String indName = sharedpreferences.getString("induName", null);
        String branchName = sharedpreferences.getString("branchname", null);

        tvIndname = findViewById(R.id.tv_story_indname);
        tvBranchname = findViewById(R.id.tv_story_branchname);

        tvIndname.setText(indName);
        tvBranchname.setText(branchName);
    }

    private void hideSoftKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Builds the guest-info dialog. A field stays visible only if its label is stored, is given an
     * "Enter <label>" hint, and is pre-filled with any answer saved earlier.
     */
    public void showKeywordDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        LayoutInflater inflater = getLayoutInflater();
        final View dialoglayout = inflater.inflate(R.layout.custom_dialog, null);
        builder.setView(dialoglayout);

        final EditText edt = dialoglayout.findViewById(R.id.et_dialog_keyno);
        final EditText etserver = dialoglayout.findViewById(R.id.et_dialog_server_name);
        final EditText etpax = dialoglayout.findViewById(R.id.et_dialog_nopax);
        final EditText etbill = dialoglayout.findViewById(R.id.et_dialog_bill);
        String keywordLabel = sharedpreferences.getString("keyword", null);
        String keywordLabel2 = sharedpreferences.getString("keyword2", null);
        String keywordLabel3 = sharedpreferences.getString("keyword3", null);
        String keywordLabel4 = sharedpreferences.getString("keyword4", null);

        // The first field is hidden only when no "keyword" is stored. Any stored value, including
        // an empty one, becomes its hint, whichever branch is taken.
        if(keywordLabel == null || !keywordLabel.isEmpty()) {
            if (keywordLabel == null) {
                edt.setVisibility(View.GONE);
            } else {
                TextInputLayout til1 = dialoglayout.findViewById(R.id.input_layout_dialog_keyno);
                til1.setHint("Enter " + sharedpreferences.getString("keyword", null));
            }
        }else{
            TextInputLayout til1 = dialoglayout.findViewById(R.id.input_layout_dialog_keyno);
            til1.setHint("Enter " + sharedpreferences.getString("keyword", null));
        }
        // Unlike the first field, fields two to four are hidden when their label is either null or
        // empty.
        if(keywordLabel2 != null && !keywordLabel2.isEmpty()){
            TextInputLayout til2 = dialoglayout.findViewById(R.id.input_layout_dialog_keyserver);
            til2.setHint("Enter " + sharedpreferences.getString("keyword2", null));
        }else{
            etserver.setVisibility(View.GONE);
        }
        if(keywordLabel3 != null && !keywordLabel3.isEmpty()){
            TextInputLayout til3 = dialoglayout.findViewById(R.id.input_layout_dialog_keynopax);
            til3.setHint("Enter " + sharedpreferences.getString("keyword3", null));
        }else{
            etpax.setVisibility(View.GONE);
        }
        if(keywordLabel4 != null && !keywordLabel4.isEmpty()){
            TextInputLayout til4 = dialoglayout.findViewById(R.id.input_layout_dialog_bill);
            til4.setHint("Enter " + sharedpreferences.getString("keyword4", null));
        }else{
            etbill.setVisibility(View.GONE);
        }
        // Pre-filling does not depend on visibility, so a hidden field can still hold a saved
        // answer.
        if(sharedpreferences.getString("keywordValue", null)!=null){
            edt.setText(sharedpreferences.getString("keywordValue", null));
        }
        if(sharedpreferences.getString("keywordServerName", null)!=null){
            etserver.setText(sharedpreferences.getString("keywordServerName", null));
        }
        if(sharedpreferences.getString("keywordPax", null)!=null){
            etpax.setText(sharedpreferences.getString("keywordPax", null));
        }
        if(sharedpreferences.getString("keyword4value", null)!=null){
            etbill.setText(sharedpreferences.getString("keyword4value", null));
        }
        builder.setTitle("Basic Guest Info(optional)");
        builder
                .setPositiveButton("Done", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // save values in sharedpreference
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        // All four values are saved even when a field is hidden; a hidden field
                        // saves whatever it was pre-filled with, or an empty string.
                        editor.putString("keywordValue", edt.getText().toString());
                        editor.putString("keywordServerName", etserver.getText().toString());
                        editor.putString("keywordPax", etpax.getText().toString());
                        editor.putString("keyword4value", etbill.getText().toString());
                        // commit writes synchronously, so the answers are persisted before the
                        // dialog closes.
                        editor.commit();

                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    // Cancel leaves every saved answer unchanged.
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();

    }

    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            // The second press inside the window falls through to the default back handling.
            super.onBackPressed();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Press again to exit", Toast.LENGTH_SHORT).show();
        // The flag is cleared 2000 ms after the first press, so a later press starts the count
        // again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    /**
     * Background Async Task to log the user in by making HTTP Request
     * */
    class LoginUser extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread Show Progress Dialog
         * */
        @Override
        protected void onPreExecute() {
            // Shows a progress dialog through the shared pDialog field; it is not cancelable while
            // the request runs.
            super.onPreExecute();
            pDialog = new ProgressDialog(StoryActivity.this);
            pDialog.setMessage("Loading...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * getting the user details from url
         * */
        @Override
        protected String doInBackground(String... args) {
            // Positions are 0 for the phone number and 1 for the password.
            String phoneNo = args[0];
            String pass = args[1];

            // Building Parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // The server form keys are "phoneno" and "pass", the same keys SignupActivity uses for
            // these values.
            params.add(new BasicNameValuePair("phoneno", phoneNo));
            params.add(new BasicNameValuePair("pass", pass));
            // getting JSON string from URL
            JSONObject json = jParser.makeHttpRequest(URLs.url_login, "POST", params);


            try {
                // Checking for SUCCESS TAG
                int success = json.getInt(TAG_SUCCESS);

                // Code 1 means the credentials matched, and the user's fields come from the first
                // entry of "userDetail". Any missing key throws and is handled as a failure.
                if (success == 1) {
                    // user found
                    JSONArray userlogin = json.getJSONArray(TAG_USERLOGIN);

                    // Storing json items in variables
                    JSONObject c = userlogin.getJSONObject(0);

                    String dbPhone = c.getString(TAG_PHONE);
                    String loginName = c.getString(TAG_USERLOGINNAME);
                    String userId = c.getString(TAG_USERID);
                    String userType = c.getString(TAG_USERTYPE);

                    Intent intent = new Intent(StoryActivity.this, SelectionActivity.class);
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    // An empty login name falls back to the phone number. For example, loginName
                    // "" with db_phone "9876543210" stores "9876543210" as username1.
                    if (loginName.contentEquals("")) {
                        editor.putString("username1", dbPhone);
                    } else {
                        editor.putString("username1", loginName);
                    }
                    editor.putString("phoneno", dbPhone);
                    editor.putString("userid", userId);
                    editor.putString("usertype", userType);

                    // The values are committed before startActivity, so SelectionActivity can read
                    // them when it starts.
                    editor.commit();

                    startActivity(intent);

                    successStatus = true;

                } else {
                    // Any other code, or a JSON error below, shows the "username and password is
                    // wrong!!" toast.
                    successStatus = false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                successStatus = false;
            }
            return null;
        }

        /**
         * After completing background task dismiss the progress dialog
         * **/
        protected void onPostExecute(String file_url) {
            // dismiss the dialog after the login request
            pDialog.dismiss();
            // updating UI from Background Thread
            runOnUiThread(new Runnable() {
                public void run() {
                    if (!successStatus) {

                        // tell user that password is wrong
                        Toast.makeText(StoryActivity.this, "username and password is wrong!!", Toast.LENGTH_SHORT).show();
                    }

                }
            });

        }

    }

        /**
         * Fetches the branch details for the stored branch and industry ids and keeps the logo
         * name and page permissions from them.
         */
        class LoadOrgId extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread Show Progress Dialog
         * */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(StoryActivity.this);
            pDialog.setMessage("Loading...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * Getting the branch details from url
         * */
        @Override
        protected String doInBackground(String... args) {
            String branchId = args[0];
            String indId = args[1];

            // Building Parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // This request sends "branch_ids" and "ind_id", while SignupActivity sends "branch_id"
            // to the same endpoint.
            params.add(new BasicNameValuePair("branch_ids", branchId));
            params.add(new BasicNameValuePair("ind_id", indId));

            // getting JSON string from URL
            JSONObject json = jParser.makeHttpRequest(URLs.url_get_branchid, "GET", params);

            // Check your log cat for JSON response
            Log.d("check org id: ", json.toString());

            try {
                // Checking for SUCCESS TAG
                int success = json.getInt(TAG_SUCCESS);

                if (success == 1) {

                    // branch found
                    JSONArray branch = json.getJSONArray(TAG_BRANCH);

                    // Only the first entry is read. An empty array throws, which the catch turns
                    // into a failure.
                    JSONObject c = branch.getJSONObject(0);

                    // Storing json items in variables
                    orglogo = c.getString(TAG_ORGLOGO);
                    pagePermInd = c.getString(TAG_PAGEPERMISSIONIND);
                    pagePermOrg = c.getString(TAG_PAGEPERMISSIONORG);

                    SharedPreferences.Editor editor = sharedpreferences.edit();

                    editor.putString("orgLogo", orglogo);
                    editor.putString("pagePermOrg", pagePermOrg);
                    editor.putString("pagePermInd", pagePermInd);
                    // This write must happen before onPostExecute, because init reads "orgLogo"
                    // from preferences rather than from the orglogo field.
                    editor.commit();

                    successStatus = true;

                } else {
                    successStatus = false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                successStatus = false;
            }

            return null;
        }

        /**
         * After completing background task Dismiss the progress dialog
         * **/
        @Override
        protected void onPostExecute(String result) {
            // dismiss the dialog after getting the branch details
            pDialog.dismiss();
            // updating UI from Background Thread
            runOnUiThread(new Runnable() {
                public void run() {
                    if (!successStatus) {

                        // tell user that orgId or something else is wrong
                        Toast.makeText(StoryActivity.this, "orgId not found!!", Toast.LENGTH_SHORT).show();
                    }
                    else{
                        // Runs init again so the logo is reloaded with the logo name that was just
                        // stored.
                        init();
                    }
                }
            });

        }

    }

}
