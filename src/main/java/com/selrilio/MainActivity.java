package com.selrilio;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    boolean doubleBackToExitPressedOnce = false;
    JSONParser jParser = new JSONParser();
    public static final String MyPREFERENCES = "MyPrefs";
    SharedPreferences sharedpreferences;
    HashMap<String, String> map = new HashMap<String, String>();
    Boolean successStatus = true;
    Button btnDepartId;
    EditText editDepartId;
    View parentLayout;
    private ProgressDialog pDialog;
    private static final String TAG_SUCCESS = "success";
    private static final String TAG_DEPTDETAIL = "deptDetail";
    private static final String TAG_INDID = "ind_id";
    private static final String TAG_BID = "branch_id";
    private static final String TAG_ORGID = "org_id";
    private static final String TAG_INDTYPE = "ind_type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        parentLayout = findViewById(android.R.id.content);
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        Utils.isConnected(MainActivity.this);

        initialization();
    }

    private void initialization() {

        editDepartId = findViewById(R.id.edit_did);
        btnDepartId = findViewById(R.id.btn_did);

        try {
            if (sharedpreferences.getString("deptid", null) != "") {
                editDepartId.setText(sharedpreferences.getString("deptid", null).toString());
            }
        } catch (final Exception e) {

        }
        btnDepartId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String deptId = editDepartId.getText().toString().trim();
                if (deptId.length() == 0) {
                    editDepartId.requestFocus();
                    editDepartId.setError("FIELD CANNOT BE EMPTY");
                } else {
                    boolean isNetConnect = Utils.isConnected(MainActivity.this);
                    if (isNetConnect) {
                        new LoadDepartment().execute(deptId);

                    }
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
        doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Press again to exit", Toast.LENGTH_SHORT).show();

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    @SuppressLint("StaticFieldLeak")
    private class LoadDepartment extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(MainActivity.this);
            pDialog.setMessage("Loading...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        protected String doInBackground(String... args) {
            String deptId = args[0];
            // Building Parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("dept_id", deptId));

            // getting JSON string from URL
            JSONObject json = jParser.makeHttpRequest("http://api.survey-platform.example/live/service.php", "GET", params);

            // Check your log cat for JSON reponse
            Log.d("check dept id: ", json.toString());

            try {
                int success = json.getInt(TAG_SUCCESS);
                if (success == 1) {
                    JSONArray deptDetail = json.getJSONArray(TAG_DEPTDETAIL);
                    JSONObject c = deptDetail.getJSONObject(0);
                    final String indid = c.getString(TAG_INDID);
                    final String bid = c.getString(TAG_BID);
                    final String orgid = c.getString(TAG_ORGID);
                    final String indType = c.getString(TAG_INDTYPE);
                    final String keyword = c.getString("keyword");
                    final String keyword2 = c.getString("keywordServer");
                    final String keyword3 = c.getString("keywordPax");
                    final String keyword4 = c.getString("keyword4");

                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString("induId", indid);
                    editor.putString("induName", c.getString("ind_name"));
                    editor.putString("branchId", bid);
                    editor.putString("branchname", c.getString("branchName"));
                    editor.putString("orgId", orgid);
                    editor.putString("deptid", deptId);
                    editor.putString("induType", indType);
                    editor.putString("keyword", keyword);
                    editor.putString("keyword2", keyword2);
                    editor.putString("keyword3", keyword3);
                    editor.putString("keyword4", keyword4);
                    editor.commit();
                    finish();
                    Intent in = new Intent(MainActivity.this, StoryActivity.class);
                    startActivity(in);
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

        protected void onPostExecute(String file_url) {
            pDialog.dismiss();
            MainActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    if (successStatus == false) {
                        Toast.makeText(MainActivity.this, "Deptid not found!!", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }
}
