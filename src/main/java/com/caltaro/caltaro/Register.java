/*
 * Sign-up screen that reads first name, last name, email and password, checks them in order, and
 * on success posts them as a URL-encoded form through a SendData task. The task shows a progress
 * dialog, sends the form in the request body, and reads the whole response as a user id. Any
 * nonzero id starts a login session with that response and the email and opens Stuff_HomeActivity;
 * anything else shows a failure toast. The register button and the Enter or D-pad center key on
 * the password field run the same checks.
 */
package com.caltaro.caltaro;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class Register extends ActionBarActivity {

	EditText et_fname,et_lname,et_mail,et_password;
	TextView tv_log;
	Button bt_reg;
	/**
	 * Refilled from the form on each attempt. onPostExecute reads mail again, so it must still
	 * hold the email of the latest attempt.
	 */
	String password,mail,Firstname,lastname,response;
	/**
	 * Parsed from the response, where 0 means the registration failed.
	 */
	int uid;
	private static final String TAG = "Http Connection";
	ImageButton back;
	SessionManagement session;
	/**
	 * Shared by every SendData task of this activity, so a second submit re-shows the same dialog;
	 * onDestroy dismisses it.
	 */
	ProgressDialog progressDialog;
	/**
	 * Builds a non-cancellable progress dialog on a transparent background. A BadTokenException
	 * from the first show(), raised when the window cannot host a dialog, is swallowed, and the
	 * dialog is still returned.
	 */
	public static ProgressDialog createProgressDialog(Context mContext) {
        ProgressDialog dialog = new ProgressDialog(mContext);
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {

        }
        dialog.setCancelable(false);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.progressdialog);
        return dialog;
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		et_fname=(EditText) findViewById(R.id.etFName);
		et_lname=(EditText) findViewById(R.id.etLname);
		et_mail=(EditText) findViewById(R.id.etmail);
		et_password=(EditText) findViewById(R.id.etpsw);
		tv_log=(TextView) findViewById(R.id.tvLogNow);
		bt_reg=(Button) findViewById(R.id.btreg);
		back=(ImageButton) findViewById(R.id.imageButton2);
		
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
		        finish();
			}
		});
		
		
		
		tv_log.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the login screen on top, leaving this screen in the back stack.
				Intent iBack	=new Intent(Register.this,Stuff_login.class);
						startActivity(iBack);
			}
		});
		
		bt_reg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Firstname=et_fname.getText().toString();
				lastname=et_lname.getText().toString();
				mail=et_mail.getText().toString();
				password=et_password.getText().toString();
				// The checks run in order and stop at the first failure, so only one field shows
				// an error at a time. With an empty last name and a bad email, only the last name
				// is flagged.
				if(Firstname.length()==0){
					et_fname.setError("Enter Your First Name");
					 
				}
				else if(lastname.length()==0){
					et_lname.setError("Enter Your Last Name");				 
				}
				else if(!isValidEmail(mail)){
					et_mail.setError("Your EmailId is not Correct");				 
				}else if(password.length()==0){
					et_password.setError("Enter Your password");				 
				}
				else if(password.length()<5){
					// A 4-character password is refused here and a 5-character one passes.
					et_password.setError("Password must be at least 5 characters long");				 
				}
				else{
					
					
					String url ="https://www.catalog-app.example/mobile_api/signup.php";
					// Each value is URL-encoded so that & or = inside a field cannot split the
					// form; for example, a password a&b=c is sent as a%26b%3Dc.
					String form ="user_firstname="+encode(Firstname)+"&user_lastname="+encode(lastname)+"&user_email="+encode(mail)+"&password="+encode(password);
					
					// A new task is made per submit, because an AsyncTask instance can run only
					// once.
					new SendData().execute(url, form);
					
				}
				
			}
		});

		et_password.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only key-down is handled, so the matching key-up is not treated as a second
				// submit. Returning true consumes the key so the field does not also act on it.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
						case KeyEvent.KEYCODE_DPAD_CENTER:
						case KeyEvent.KEYCODE_ENTER:

							register();
							return true;
						default:
							break;
					}
				}
				// Other keys go on to the field for normal typing.
				return false;
			}

			// Repeats the register button's checks and request, so the two copies must be changed
			// together.
			private void register(){
				Firstname=et_fname.getText().toString();
				lastname=et_lname.getText().toString();
				mail=et_mail.getText().toString();
				password=et_password.getText().toString();
				if(Firstname.length()==0){
					et_fname.setError("Enter Your First Name");

				}
				else if(lastname.length()==0){
					et_lname.setError("Enter Your Last Name");
				}
				else if(!isValidEmail(mail)){
					et_mail.setError("Your EmailId is not Correct");
				}else if(password.length()==0){
					et_password.setError("Enter Your password");
				}
				else if(password.length()<5){
					et_password.setError("Password must be at least 5 characters long");
				}
				else{


					String url ="https://www.catalog-app.example/mobile_api/signup.php";
					String form ="user_firstname="+encode(Firstname)+"&user_lastname="+encode(lastname)+"&user_email="+encode(mail)+"&password="+encode(password);

					new SendData().execute(url, form);

				}
			}
		});
	}

	// URL-encodes a query value; null is passed through unchanged
	private static String encode(String value) {
		if (value == null)
			return null;
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
	
	/**
	 * Null or empty text fails before the pattern is tried. Otherwise the whole string must match
	 * Android's EMAIL_ADDRESS pattern.
	 */
	private boolean isValidEmail(CharSequence target) {
		return !TextUtils.isEmpty(target)
				&& Patterns.EMAIL_ADDRESS.matcher(target)
						.matches();
	} 
	
	/**
	 * params[0] is the address and params[1] the encoded form body.
	 */
	private class SendData extends AsyncTask<String, Void, Integer> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Only the first submit creates the shared dialog; later submits show it again.
			if (progressDialog == null) {

				progressDialog = Register.createProgressDialog(Register.this);
				progressDialog.show();
			}

			else {
				progressDialog.show();

			}
		}

		@Override
		protected Integer doInBackground(String... params) {
			// Becomes 1 after a 200 response body has been read and 0 for any other status or
			// exception. onPostExecute decides from the response text, not from this value.
			Integer result = 0;
			try {

				URL url = new URL(params[0]);
				HttpURLConnection urlConnection = (HttpURLConnection) url
														.openConnection();
														
														urlConnection
														.setRequestProperty(
																"Content-Type",
																"application/x-www-form-urlencoded");
												urlConnection.setRequestProperty(
														"Accept",
														"application/json");

												urlConnection
														.setRequestMethod("POST");
												// The fields, the password among them, go in the body over TLS, not in the address
												urlConnection.setDoOutput(true);
												OutputStream outputStream = urlConnection.getOutputStream();
												// The form goes out as UTF-8 bytes, the same
												// encoding encode used for each value.
												outputStream.write(params[1].getBytes("UTF-8"));
												outputStream.close();

												int statusCode = urlConnection
														.getResponseCode();
												
												
												if (statusCode == 200) {
													InputStream inputStream = new BufferedInputStream(
															urlConnection
																	.getInputStream());
													// Stored in the activity field so onPostExecute can
													// read it on the UI thread.
													response = convertInputStreamToString(inputStream);
													result = 1;

												} else {
													result = 0;
												}


											} catch (Exception e) {
												Log.d(TAG, String.valueOf(e.getLocalizedMessage()));
			}
			return result;
		}

		@Override
		protected void onPostExecute(Integer integer) {
			super.onPostExecute(integer);

			progressDialog.dismiss();
			// a missing or non-numeric response counts as a failed registration
			try {
				// The reply is expected to be the new user's id as plain digits. "42" gives uid
				// 42, and 42 followed by a line break also parses because the reader drops line
				// breaks. "0", "42 " with a space, an empty body or a null response all give 0.
				uid= Integer.parseInt(response);
			} catch (NumberFormatException e) {
				uid = 0;
			}
			
			if (uid!=0 ) {
			
				// The raw response text, not uid, is stored as the session id, together with the
				// email of this attempt.
				session = new SessionManagement(getApplicationContext());

				session.createLoginSession(response,mail);
				
				
				 // This screen is not finished, so it stays beneath the home screen.
				 Intent imove=new Intent(Register.this,Stuff_HomeActivity.class);
					startActivity(imove);
				
				
			} else {

				Toast.makeText(getApplicationContext(), "Registration failed!", Toast.LENGTH_LONG)
						.show();

			}
			
		}
		/**
		 * Joins all lines with no separators, dropping line breaks, and reads through the platform
		 * default charset.
		 */
		private String convertInputStreamToString(InputStream inputStream) throws IOException {
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(inputStream));
			String line = "";
			String result = "";
			while ((line = bufferedReader.readLine()) != null)
				result += line;

			if (inputStream != null)
				inputStream.close();

				return result;

		}

	}
	
	@Override
	protected void onDestroy() {
		// The dialog goes with this screen's window, so a late onPostExecute finds it closed
		if (progressDialog != null)
			progressDialog.dismiss();
		super.onDestroy();
	}

	/**
	 * Calls finish even when the default handling only pops a fragment back stack, so back always
	 * closes this screen.
	 */
	@Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}
