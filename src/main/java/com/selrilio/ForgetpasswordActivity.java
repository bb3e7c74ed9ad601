/*
 * Drives a two-step account recovery screen: the user's e-mail address is checked and sent to get
 * a code and user id, then that code and a new phone number are sent back. Each request runs in an
 * AsyncTask that shows a non-cancelable progress dialog and calls JSONParser.makeHttpRequest off
 * the main thread. The server's message and success flag are written into the activity fields msg
 * and successStatus, and getCode also sets userId. onPostExecute then reads those fields to show a
 * toast or switch views. The code step relies on getCode having stored userId first, because
 * resetPhoneNumber sends it as uid.
 */
package com.selrilio;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ForgetpasswordActivity extends AppCompatActivity {
	EditText etEmailId,etCode,etPhoneNumber,etPassword,etCopassword;
	LinearLayout llEmailView, llCodeView;
	Button btnGetPassword;
	Button btnResetPassword;
	private ProgressDialog pDialog;
	JSONParser jParser = new JSONParser();
	/**
	 * Starts true and is overwritten by whichever task last parsed a response; if parsing throws
	 * before the assignment, the previous value stays and decides the next onPostExecute branch.
	 */
	Boolean successStatus = true; 
	private static final String TAG_SUCCESS = "success";
	private static final String TAG_MSG = "message";
	/**
	 * msg holds the server's message for the toast; userId stays empty until getCode reads "uid"
	 * from a successful response.
	 */
	String msg = "", userId = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgetpassword);
		
		// These two layouts are the two steps of the screen; getCode hides the e-mail layout and
		// shows the code layout once a user id arrives.
		llEmailView = findViewById(R.id.ll_forgetpassword_emailview);
		llCodeView = findViewById(R.id.ll_forgetpassword_codeview);
		etEmailId = findViewById(R.id.et_forget_pass_email_id);
		btnGetPassword = findViewById(R.id.btn_getpassword);
		btnGetPassword.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Trimming means input of only spaces counts as empty and hits the first error
				// branch.
				String emailid = etEmailId.getText().toString().trim();
				if (emailid.length() == 0) {
					etEmailId.requestFocus();
					etEmailId.setError("please enter emailid");
				} else if (!isEmailValid(emailid)) {
					etEmailId.requestFocus();
					etEmailId.setError("please enter valid emailid");
				} else {
					new getCode().execute(emailid);
				}
			}
		});
		
		etCode = findViewById(R.id.et_forget_pass_code);
		etPhoneNumber = findViewById(R.id.et_forget_pass_phonenumber);
		btnResetPassword = findViewById(R.id.btn_reset_password);
		btnResetPassword.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String code = etCode.getText().toString().trim();
				String phoneno = etPhoneNumber.getText().toString().trim();
				// Checks run in order and stop at the first failure: empty code, code not exactly
				// 6 characters, then phone not exactly 10 characters; only lengths are checked,
				// not digits.
				if (code.length() == 0) {
					etCode.requestFocus();
					etCode.setError("Please enter Code");
				}else if (code.length() != 6) {
					etCode.requestFocus();
					etCode.setError("you have entered wrong code");
				} 
				else if (phoneno.length() != 10) {
					etPhoneNumber.requestFocus();
					etPhoneNumber.setError("phone no must be of 10 digits");
				} else {
					// userId comes from the field set by getCode, which only shows this step when
					// that id is non-empty.
					new resetPhoneNumber().execute(userId,code,phoneno);
				}
			}
		});
		
		
	}
	
	// Case-insensitive check of the e-mail address format
	public static boolean isEmailValid(String email) {
		String regExpn = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$";

		// CASE_INSENSITIVE lets the [A-Z] class also accept lowercase endings such as "com".
		Pattern pattern = Pattern.compile(regExpn, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(email);

		// matches() requires the whole string to fit, so trailing text after the last label makes
		// it fail.
		if (matcher.matches())
			return true;
		else
			return false;
	}
	
	
	/**
	 * Looks up the e-mail address for a phone number and, on success, fills the e-mail field and
	 * locks it against edits.
	 */
	class getEmailAddress extends AsyncTask<String, String, String> {
		String email;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// pDialog is one shared field, so each task replaces the dialog reference the previous
			// task used.
			pDialog = new ProgressDialog(ForgetpasswordActivity.this);
			pDialog.setMessage("Loading...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			String phoneno = params[0];
			String url = "https://api.survey-service.example/live/getEmailPhoneNumber.php";
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("phoneno", phoneno));
			JSONObject result = jParser.makeHttpRequest(url, "GET", param);
			Log.d("check phoneNo id: ", result.toString());
			try {
				// getInt and getString throw JSONException when a key is absent; the catch only
				// prints it, leaving msg and successStatus at their earlier values.
				int success = result.getInt(TAG_SUCCESS);
				msg = result.getString(TAG_MSG);
				if (success == 1) {
					email = result.getString("email");
					successStatus = true;
				} else {
					successStatus = false;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(String file_url) {
			pDialog.dismiss();
			runOnUiThread(new Runnable() {
				public void run() {
					if (!successStatus) {
						Toast.makeText(ForgetpasswordActivity.this, msg, Toast.LENGTH_SHORT).show();
					} else {
						// The returned address replaces the typed one and the field is disabled so
						// it cannot be changed afterwards.
						etEmailId.setText(email);
						etEmailId.setEnabled(false);
						Toast.makeText(ForgetpasswordActivity.this, msg, Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
	}
	
	
	/**
	 * Sends uid, code and a new password; on a success value of 1 it closes this screen and opens
	 * LoginActivity.
	 */
	class resetPassword extends AsyncTask<String, String, String>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(ForgetpasswordActivity.this);
			pDialog.setMessage("we are resetting your password");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}
		@Override
		protected String doInBackground(String... params) {
			String userId = params[0];
			String code = params[1];
			String password = params[2];
			String url = "https://api.survey-service.example/live/getEmailPhoneNumber.php";
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("uid", userId));
			param.add(new BasicNameValuePair("code", code));
			param.add(new BasicNameValuePair("password", password));
			JSONObject result = jParser.makeHttpRequest(url, "POST", param);
			Log.d("check phoneNo id: ", result.toString());
			try {
				int success = result.getInt(TAG_SUCCESS);
				msg = result.getString(TAG_MSG);
				if (success == 1) {
					// finish() is called before startActivity, so this screen is closed and
					// LoginActivity is launched in its place.
					ForgetpasswordActivity.this.finish();
					startActivity(new Intent(ForgetpasswordActivity.this,LoginActivity.class));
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
		 * Both branches show the same toast with the server's msg; successStatus does not change
		 * the text.
		 */
		protected void onPostExecute(String file_url) {
			pDialog.dismiss();
			runOnUiThread(new Runnable() {
				public void run() {
					if (!successStatus) {
						Toast.makeText(ForgetpasswordActivity.this, msg, Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(ForgetpasswordActivity.this, msg, Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
	}
	
	
	
	/**
	 * Same flow as resetPassword, but the third parameter is sent as "phonenumber".
	 */
	class resetPhoneNumber extends AsyncTask<String, String, String>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(ForgetpasswordActivity.this);
			pDialog.setMessage("we are resetting your password");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}
		@Override
		protected String doInBackground(String... params) {
			String userId = params[0];
			String code = params[1];
			String phoneno = params[2];
			String url = "https://api.survey-service.example/live/getEmailPhoneNumber.php";
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("uid", userId));
			param.add(new BasicNameValuePair("code", code));
			param.add(new BasicNameValuePair("phonenumber", phoneno));
			JSONObject result = jParser.makeHttpRequest(url, "POST", param);
			Log.d("check phoneNo id: ", result.toString());
			try {
				int success = result.getInt(TAG_SUCCESS);
				msg = result.getString(TAG_MSG);
				if (success == 1) {
					// On success the screen closes and the login screen opens, so the toast in
					// onPostExecute appears over LoginActivity.
					ForgetpasswordActivity.this.finish();
					startActivity(new Intent(ForgetpasswordActivity.this,LoginActivity.class));
					successStatus = true;
				} else {
					successStatus = false;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(String file_url) {
			pDialog.dismiss();
			runOnUiThread(new Runnable() {
				public void run() {
					if (!successStatus) {
						Toast.makeText(ForgetpasswordActivity.this, msg, Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(ForgetpasswordActivity.this, msg, Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
	}
	
	/**
	 * First network step: sends the e-mail address and, on success, keeps the returned uid for the
	 * reset step.
	 */
	class getCode extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(ForgetpasswordActivity.this);
			pDialog.setMessage("we are sending email...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			String emailid = params[0];
			String url = "https://api.survey-service.example/live/getEmailPhoneNumber.php";
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("emailid", emailid));
			JSONObject result = jParser.makeHttpRequest(url, "GET", param);
			Log.d("check phoneNo id: ", result.toString());
			try {
				int success = result.getInt(TAG_SUCCESS);
				msg = result.getString(TAG_MSG);
				if (success == 1) {
					// Stored in the activity field so the reset-button handler can pass it as the
					// first argument to resetPhoneNumber.
					userId = result.getString("uid");
					successStatus = true;
				} else {
					successStatus = false;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(String file_url) {
			pDialog.dismiss();
			runOnUiThread(new Runnable() {
				public void run() {
					if (!successStatus) {
						Toast.makeText(ForgetpasswordActivity.this, msg, Toast.LENGTH_SHORT).show();
					} else {
						// Even with a success flag, the screen only moves to the code step when a
						// non-empty uid was received.
						if(userId.length() != 0){
							Toast.makeText(ForgetpasswordActivity.this, msg, Toast.LENGTH_SHORT).show();
							llEmailView.setVisibility(View.GONE);
							llCodeView.setVisibility(View.VISIBLE);
							// The first call hides only a keyboard opened implicitly; the second,
							// with flags 0, also hides one the user opened explicitly.
							InputMethodManager inputMethodManager=(InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
							inputMethodManager.hideSoftInputFromWindow(etCode.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
							inputMethodManager.hideSoftInputFromWindow(findViewById(R.id.et_forget_pass_code).getWindowToken(),0);
						}
					}
				}
			});
		}
	}	
}
