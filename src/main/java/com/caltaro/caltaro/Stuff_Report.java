/*
 * Lets the user pick one of five report reasons and send it to a report endpoint as a GET query,
 * together with the user and pin ids taken from the launching Intent. The checkbox listener keeps
 * at most one box checked and copies the chosen label into report. The toolbar button reads
 * report, builds the URL and starts ReportData. On HTTP 200, ReportData shows a confirmation and
 * clears every box, and through the listener that resets report to null, so a reason must be
 * chosen again before another send.
 */
package com.caltaro.caltaro;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class Stuff_Report extends ActionBarActivity implements
		CompoundButton.OnCheckedChangeListener {
	/**
	 * Checkboxes and labels are paired by number; the checked box's paired label supplies the
	 * reason text.
	 */
	CheckBox ch_report1, ch_report2, ch_report3, ch_report4, ch_report5;
	TextView tv_report1, tv_report2, tv_report3, tv_report4, tv_report5;
	/**
	 * uid and pin_id are null when the launching Intent lacks those extras; report holds the
	 * chosen reason and is null while no box is checked.
	 */
	String uid, pin_id, report;
	/**
	 * Body of the last HTTP 200 report response, written by ReportData and only logged.
	 */
	String response ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stuff__report);
		Toolbar toolbar = (Toolbar) findViewById(R.id.report_toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		ch_report1 = (CheckBox) findViewById(R.id.ch_report1);
		ch_report2 = (CheckBox) findViewById(R.id.ch_report2);
		ch_report3 = (CheckBox) findViewById(R.id.ch_report3);
		ch_report4 = (CheckBox) findViewById(R.id.ch_report4);
		ch_report5 = (CheckBox) findViewById(R.id.ch_report5);
		tv_report1 = (TextView) findViewById(R.id.tv_report1);
		tv_report2 = (TextView) findViewById(R.id.tv_report2);
		tv_report3 = (TextView) findViewById(R.id.tv_report3);
		tv_report4 = (TextView) findViewById(R.id.tv_report4);
		tv_report5 = (TextView) findViewById(R.id.tv_report5);

		ch_report1.setOnCheckedChangeListener(this);
		ch_report2.setOnCheckedChangeListener(this);
		ch_report3.setOnCheckedChangeListener(this);
		ch_report4.setOnCheckedChangeListener(this);
		ch_report5.setOnCheckedChangeListener(this);

		// The ids are read once here, and every later send reuses them.
		Intent intent = getIntent();
		uid = intent.getStringExtra("uid");
		pin_id = intent.getStringExtra("pin_id");

		ImageView img_back = (ImageView) toolbar.findViewById(R.id.report_arrow);
		Button bt_report =(Button)toolbar.findViewById(R.id.bt_report);
		img_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		bt_report.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Nothing is sent until a reason is chosen
				if (report == null) {
					Toast.makeText(getApplicationContext(), "Choose a reason to report", Toast.LENGTH_SHORT).show();
				} else {
					// The values are concatenated as they stand; for example uid 7, pin 42 and
					// reason Spam give ...report.php?cmduserid=7&cmdpinid=42&nudi=Spam.
					String url="http://www.exampleapp.example/mobile_api/report.php?cmduserid="+uid+"&cmdpinid="+pin_id+"&nudi="+report;
					// Each tap starts a new task, so tapping twice sends two requests.
					new ReportData().execute(url);
				}
			}
		});

	}

	/**
	 * Unchecking the other boxes fires this listener again with isChecked false, which sets report
	 * to null, so report must be assigned after the unchecks. Example: with box 2 checked, tapping
	 * box 4 unchecks box 2 (report becomes null), then report takes tv_report4's text.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only one reason can be selected at a time
		if (isChecked) {
			switch (buttonView.getId()) {

			case R.id.ch_report1:
				// Setting the tapped box to true again fires no second callback, because its state
				// does not change.
				ch_report1.setChecked(true);
				ch_report2.setChecked(false);
				ch_report3.setChecked(false);
				ch_report4.setChecked(false);
				ch_report5.setChecked(false);
				report = tv_report1.getText().toString();
				break;
			case R.id.ch_report2:
				ch_report1.setChecked(false);
				ch_report2.setChecked(true);
				ch_report3.setChecked(false);
				ch_report4.setChecked(false);
				ch_report5.setChecked(false);
				report = tv_report2.getText().toString();
				break;
			case R.id.ch_report3:
				ch_report1.setChecked(false);
				ch_report2.setChecked(false);
				ch_report3.setChecked(true);
				ch_report4.setChecked(false);
				ch_report5.setChecked(false);
				report = tv_report3.getText().toString();
				break;
			case R.id.ch_report4:
				ch_report1.setChecked(false);
				ch_report2.setChecked(false);
				ch_report3.setChecked(false);
				ch_report4.setChecked(true);
				ch_report5.setChecked(false);
				// This reason's spaces become %20 before it reaches the query string; the other
				// reasons are used exactly as displayed.
				report = tv_report4.getText().toString().replace(" ", "%20");
				break;
			case R.id.ch_report5:
				ch_report1.setChecked(false);
				ch_report2.setChecked(false);
				ch_report3.setChecked(false);
				ch_report4.setChecked(false);
				ch_report5.setChecked(true);
				report = tv_report5.getText().toString();
				break;
			}

		} else {
			// The chosen box was cleared: no reason is chosen now
			report = null;
		}
	}
	/**
	 * Sends the report URL on a background thread and returns 1 for HTTP 200 and 0 for any other
	 * status or any exception. onPostExecute reacts only to 1, so a failure shows nothing to the
	 * user.
	 */
	private class ReportData extends AsyncTask<String, Void, Integer> {

		@Override
		protected Integer doInBackground(String... params) {
			Integer result = 0;
			try {

				/* forming th java.net.URL object */
				URL url = new URL(params[0]);
				HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

				/* optional Request Header. */
				urlConnection.setRequestProperty("Content-Type",
						"application/json");
				urlConnection.setRequestProperty("Accept", "application/json");
				urlConnection.setRequestMethod("GET");

				/* for Get request */
				int statusCode = urlConnection.getResponseCode();

				if (statusCode == 200) {
					InputStream inputStream = new BufferedInputStream(
							urlConnection.getInputStream());
					// The body is read fully and logged but its content is not checked, so any 200
					// response counts as success.
					response = convertInputStreamToString(inputStream);

							Log.i("REPORT SUCCESS", response);
					result = 1; // Successful
				} else {
					result = 0; // Url Failed

				}

			} catch (Exception e) {
				// String.valueOf turns a null message into the text "null".
				Log.d("error", String.valueOf(e.getLocalizedMessage()));
			}

			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			if (result == 1) {
				Toast toast = Toast.makeText(
						getApplicationContext(), "Report successfully sent to Administrator",
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				
				// Clearing the boxes makes the checked one fire onCheckedChanged with false, which
				// resets report to null.
				ch_report1.setChecked(false);
				ch_report2.setChecked(false);
				ch_report3.setChecked(false);
				ch_report4.setChecked(false);
				ch_report5.setChecked(false);

			}
		}
	}
	/**
	 * Reads the stream line by line and joins the lines with no separator, so "a\nb" comes back as
	 * "ab"; the stream is closed once reading ends.
	 */
	private String convertInputStreamToString(InputStream inputStream)
			throws IOException {
		BufferedReader bufferedReader = new BufferedReader(
				new InputStreamReader(inputStream));
		String line = "";
		String result = "";
		while ((line = bufferedReader.readLine()) != null)
			result += line;

		/* Close Stream */
		if (null != inputStream) {
			inputStream.close();
		}

		return result;
	}

}
