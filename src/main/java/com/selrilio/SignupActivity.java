/*
 * Registers a new user. On start it reads the stored industry and branch ids and fetches the
 * branch's organisation id in the background. When the sign-up button is pressed it validates the
 * name, phone and password fields. A valid form opens a confirmation dialog, and its OK button
 * sends the create-user request with whatever organisation id the earlier fetch left in
 * branchOrgId. Both background tasks share the progress dialog field and the successStatus flag,
 * and report through toasts after dismissing the dialog. A successful sign-up, like the
 * back-to-login button, finishes this screen and opens the login screen.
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
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignupActivity extends AppCompatActivity  {
    Button btnBackToLogin, btnSignUpNow;
    EditText etphoneno, etpass, etcopass, etname;
    // Progress Dialog
    private ProgressDialog pDialog;
    // Creating JSON Parser object
    JSONParser jParser = new JSONParser();
    private static final String TAG_SUCCESS = "success";
    private static final String TAG_ORGID = "branchOrg";
    private static final String TAG_BRANCH = "branchDetail";
    /**
     * Shared by both tasks: each one writes it in its background step and reads it in its own
     * onPostExecute to decide whether to show a failure toast.
     */
    Boolean successStatus = true;
    /**
     * Set to true only by LoadCreateUser, when the server answers with code 2.
     */
    Boolean userExistStatus = false;
    /**
     * True only during the 2000 ms window after a first back press; see onBackPressed.
     */
    boolean doubleBackToExitPressedOnce = false;
    boolean alertDialog = false;
    /**
     * Filled by LoadOrgId from the branch details and sent as "orgID" on sign-up, so a sign-up
     * sent before that fetch succeeds carries this initial value.
     */
    String branchOrgId = "";
    SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "MyPrefs" ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_signup);
        // The preferences must be opened before initialization, because initialization reads the
        // stored ids from them.
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        initialization();
    }

    private void initialization(){
        getIntent();
        // Either id is null if it was never stored. Both are captured here, carried through
        // alertDialog and sent with the create-user request.
        String induId = sharedpreferences.getString("induId", null);
        // branchId is handed straight to LoadOrgId, which runs while the rest of the screen is
        // being wired up.
        String branchId = sharedpreferences.getString("branchId", null);
        // fetch the orgId of this branch
        new LoadOrgId().execute(branchId);

        // The views must be looked up before the click listeners below, which read their text.
        etname = findViewById(R.id.input_username_signup);
        etphoneno = findViewById(R.id.input_mobileno_signup);
        etpass = findViewById(R.id.input_pwd_signup);
        etcopass = findViewById(R.id.input_conPwd_signup);

        btnBackToLogin = findViewById(R.id.btn_backToLogin);
        btnSignUpNow = findViewById(R.id.btn_signupNow);

        btnBackToLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() only marks this screen for removal, so the login screen started next
                // replaces it on the back stack.
                finish();
                Intent intent = new Intent(SignupActivity.this, LoginActivity.class);
                // Starting new intent
                startActivity(intent);
            }
        });

        btnSignUpNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Getting name, mobile no and passwords from edit views
                String etname1, etphoneno1, etpass1, etcopass1;

                etname1 = etname.getText().toString();
                etphoneno1 = etphoneno.getText().toString();
                etpass1 = etpass.getText().toString();
                etcopass1 = etcopass.getText().toString();
                // Checks run in a fixed order and stop at the first failing field, which gets
                // focus and an error message. For example, name "Ana" with phone "98765" stops at
                // the phone check, and the password fields are never looked at.
                if(etname1.length() == 0){
                    etname.requestFocus();
                    etname.setError("field can not be empty");
                }else if (!(etphoneno1.length()==0)){
                    // Only the length is compared here: exactly 10 characters passes.
                    if(etphoneno1.length()==10){
                        if(!(etpass1.length()==0)){
                            // Accepted lengths are 6 to 15 inclusive: "abc12" (5) fails, "abc123"
                            // (6) passes, and a 16-character password fails.
                            if (etpass1.length()<6||etpass1.length()>15){
                                etpass.requestFocus();
                                etpass.setError("password must be 6 to 15 characters");
                            }else if(!(etcopass1.length()==0)){
                                // contentEquals compares the exact characters, so a difference in
                                // case counts as a mismatch.
                                if(etpass1.contentEquals(etcopass1)){
                                    // This is the only path that leads to a network request, and
                                    // nothing is sent until the dialog's OK is pressed.
                                    alertDialog(induId, branchId);
                                }else {
                                    etcopass.requestFocus();
                                    etcopass.setError("password not match");
                                }
                            }else{
                                etcopass.requestFocus();
                                etcopass.setError("field can not be empty");
                            }
                        }else{
                            etpass.requestFocus();
                            etpass.setError("field can not be empty");
                        }
                    }else{
                        etphoneno.requestFocus();
                        etphoneno.setError("phone no must be of 10 digits");
                    }
                }else{
                    etphoneno.requestFocus();
                    etphoneno.setError("field can not be empty");
                }
            }// end of onClick
        });

    }

    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            // The second press inside the window falls through to the default back handling, which
            // closes this screen.
            super.onBackPressed();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Press again to exit", Toast.LENGTH_SHORT).show();
        // The Handler posts to the main thread and clears the flag 2000 ms later. A press at 0 s
        // followed by one at 1.5 s exits; a second press at 2.5 s only shows the toast again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    /**
     * Shows the success message before any request is sent. Because the dialog is cancelable,
     * closing it with back sends nothing, and the user stays on the filled-in form.
     */
    public void alertDialog(final String induId, final String branchId){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Congratulation you have successfully created your ID.\nPlease visit www.survey-portal.example to avail more benefits of reward points.");
        builder.setCancelable(true);

        builder.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    // The field values are read at the moment OK is pressed. The argument order
                    // (phone, password, industry, branch, organisation, name) must match the args
                    // indexes in LoadCreateUser.doInBackground.
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        // creating new user
                        new LoadCreateUser().execute(etphoneno.getText().toString(),etpass.getText().toString(), induId, branchId, branchOrgId, etname.getText().toString());

                    }
                });

        AlertDialog alert11 = builder.create();
        alert11.show();
    }

    /**
     * Posts the new user's details to the sign-up endpoint. On success it moves to the login
     * screen; otherwise it sets the flags that onPostExecute turns into a toast.
     */
    class LoadCreateUser extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread Show Progress Dialog
         * */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Replaces the shared pDialog field, so onPostExecute dismisses whichever dialog was
            // shown most recently.
            pDialog = new ProgressDialog(SignupActivity.this);
            pDialog.setMessage("Loading...");
            pDialog.setIndeterminate(false);
            // Not cancelable, so the user cannot close it while the request is still running.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * Sending the new user's details to the server
         * */
        @Override
        protected String doInBackground(String... args) {
            // Positions are fixed by the execute call in alertDialog: 0 phone, 1 password, 2
            // industry id, 3 branch id, 4 organisation id, 5 name.
            String phone = args[0];
            String pass = args[1];
            String induId = args[2];
            String branchId = args[3];
            String orgId = args[4];
            String name = args[5];

            // Building Parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // The first argument of each pair is the server's form key; the industry id goes out
            // as "indId" and the organisation id as "orgID".
            params.add(new BasicNameValuePair("name", name));
            params.add(new BasicNameValuePair("phoneno", phone));
            params.add(new BasicNameValuePair("pass", pass));
            params.add(new BasicNameValuePair("branchId", branchId));
            params.add(new BasicNameValuePair("indId", induId));
            params.add(new BasicNameValuePair("orgID", orgId));

            // getting JSON string from URL
            JSONObject json = jParser.makeHttpRequest(URLs.url_create_user, "POST", params);


            // Check your log cat for JSON response
            Log.d("check user id: ", json.toString());

            // a new attempt: no flag left from an earlier one
            successStatus = true;
            userExistStatus = false;
            try {
                // Code 1 means the user was created, 2 means the user exists, and anything else is
                // a failure. A missing or non-integer "success" throws and is handled by the catch
                // below.
                int success = json.getInt(TAG_SUCCESS);
                if (success == 1) {

                    // Both flags stay clear on this path, so no toast follows. The screen closes
                    // and the login screen opens.
                    finish();
                    Intent intent = new Intent(SignupActivity.this, LoginActivity.class);
                    // Starting new intent
                    startActivity(intent);

                    successStatus = true;

                } else if (success == 2){
                    // successStatus stays true here, so only the "already exists" toast appears.
                    userExistStatus = true;
                }
                else {
                    // For example, a code of 0 or 3 ends here and shows "User not created!!".
                    successStatus = false;
                }
            } catch (JSONException e) {
                // A response without a usable "success" field is treated the same as a failure
                // code.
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

            // dismiss the dialog
            pDialog.dismiss();
            runOnUiThread(new Runnable() {
                public void run() {
                    // The two flags cannot both be set by one response, so at most one toast is
                    // shown.
                    if (!successStatus) {

                        // tell user that the user could not be created
                        Toast.makeText(SignupActivity.this, "User not created!!", Toast.LENGTH_SHORT).show();
                    }

                    if (userExistStatus) {
                        Toast.makeText(SignupActivity.this, "User already exists!!", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }

    }
    /**
     * Looks up the branch's organisation id so that a later sign-up can send it.
     */
    class LoadOrgId extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread Show Progress Dialog
         * */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(SignupActivity.this);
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

            // Building Parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // The key is "branch_id". If no branch id was stored, a null value is sent.
            params.add(new BasicNameValuePair("branch_id", branchId));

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

                        // Only the first element is read. An empty array makes getJSONObject(0)
                        // throw, which the catch turns into a failure.
                        JSONObject c = branch.getJSONObject(0);

                        // Storing json item in variable
                        branchOrgId = c.getString(TAG_ORGID);

                        successStatus = true;

                } else {
                    // On failure branchOrgId keeps whatever it already held.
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
                    // Only failure is reported; a success changes nothing on screen.
                    if (!successStatus) {

                        // tell user that branchId or something else is wrong
                        Toast.makeText(SignupActivity.this, "branchId not found!!", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }

    }

}// end of class
