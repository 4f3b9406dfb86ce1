/*
 * Shows dots from a paged collection endpoint in a staggered grid whose column count comes from
 * StuffScreen. onCreate starts FetchAllData for page 1 with limit 30; it shows a progress dialog,
 * parses the result array into gaggeredList and, on success, creates the adapter over it.
 * Scrolling near the end calls onLoadMore, which starts AsyncHttpTaskTwo for a further page with
 * limit 20. That task parses into its own list off the UI thread, then on the UI thread appends it
 * to gaggeredList and passes the whole list to the adapter, so it relies on rcAdapter having been
 * set by the first fetch.
 */
package com.caltaro.caltaro;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Stuff_showAllDots extends ActionBarActivity{
	RecyclerView mRecyclerView;
	ImageView img_arow;
	SolventRecyclerViewAdapter rcAdapter;
	StaggeredGridLayoutManager gaggeredGridLayoutManager;
	ArrayList<JSONObject> containData;
	/**
	 * The one list every adapter instance is built from or given; the first fetch appends to it
	 * directly and later pages are appended in AsyncHttpTaskTwo.onPostExecute.
	 */
	ArrayList<ItemObjects> gaggeredList;
	int screen_counter, uid;
	String userid;
	ProgressDialog progressDialog;
	private static final String TAG = "Http Connection";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stuff_alldot);
		// set toolbar
		Toolbar toolbar = (Toolbar) findViewById(R.id.AllDot_toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		img_arow = (ImageView) toolbar.findViewById(R.id.all_imgArrow);
		// The arrow opens the profile screen and finishes this one, instead of returning to
		// whatever screen came before.
		img_arow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Stuff_showAllDots.this,
						CaltaRo_ProfileActivity.class);
				startActivity(intent);
				finish();
			}
		});

		mRecyclerView = (RecyclerView) findViewById(R.id.recycler_viewall);
		// Tells the RecyclerView its own size does not depend on the adapter's contents, so item
		// changes need not relayout the view itself.
		mRecyclerView.setHasFixedSize(true);
		gaggeredList = new ArrayList<ItemObjects>();

		// RECYCLRVIEW TYPES
		StuffScreen screen = new StuffScreen(getApplicationContext());
		screen.checkScreenSize();
		// counter is read after checkScreenSize and becomes the number of grid columns.
		screen_counter = screen.counter;
		gaggeredGridLayoutManager = new StaggeredGridLayoutManager(
				screen_counter, StaggeredGridLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(gaggeredGridLayoutManager);
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());

		mRecyclerView
				.setOnScrollListener(new EndlessRecyclerOnScrollListener(
						gaggeredGridLayoutManager) {
					@Override
					public void onLoadMore(int current_page) {
						loadMoreData(current_page);
					}

					private void loadMoreData(int current_page) {
						// Example: current_page 2 requests page=2 with limit=20 and begin=0, while
						// the first load used limit=30 for page 1.
						String urll = "http://www.exampleapp.example/android_api/pinnewcollection.php?catid=0&begin=0&limit=20&page="
								+ current_page;
						new AsyncHttpTaskTwo().execute(urll);
					}
				});
		String url = "http://www.exampleapp.example/android_api/pinnewcollection.php?catid=0&begin=0&limit=30&page="
				+ 1;

		// The first page goes through FetchAllData, which also creates the adapter that later
		// pages need.
		new FetchAllData().execute(url);
	}

	/**
	 * Loads the first page: the dialog is shown before the work starts, the fetch and parse run on
	 * a background thread, and afterwards on the UI thread the dialog is dismissed and, on
	 * success, a new adapter is attached.
	 */
	private class FetchAllData extends AsyncTask<String, Void, Integer> {
		 @Override
			protected void onPreExecute() {
				super.onPreExecute();
				// Created once per activity and reused on later runs; createProgressDialog has
				// already shown it the first time.
				if (progressDialog == null) {
				progressDialog = createProgressDialog(Stuff_showAllDots.this);
				progressDialog.show();
				} else {
					progressDialog.show();
				}
			}
		@Override
		protected Integer doInBackground(String... params) {
			// Stays 0 for a non-200 status or any exception such as a bad URL or a failed read. A
			// JSONException is caught inside parseResult, so malformed JSON still yields 1 with
			// whatever items were added before the error.
			Integer result = 0;
			try {

				/* forming th java.net.URL object */
				URL url = new URL(params[0]);
				HttpURLConnection urlConnection = (HttpURLConnection) url
						.openConnection();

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
					String response = convertInputStreamToString(inputStream);
					parseResult(response);
					result = 1; // Successful
				} else {
					result = 0; // Url Failed

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return result;
		}

		/**
		 * Builds one ItemObjects per element of the result array and appends each to gaggeredList
		 * in array order. If the result key is missing, optJSONArray gives null and the length
		 * call throws; the catch in doInBackground handles that and leaves result at 0.
		 */
		private void parseResult(String result) {
			try {
				JSONObject response = new JSONObject(result);
				JSONArray jsonarray = response.optJSONArray("result");
				Log.i("jsonarray098", jsonarray + "");
				for (int i = 0; i < jsonarray.length(); i++) {
					JSONObject mainObject = jsonarray.optJSONObject(i);
					ItemObjects data = new ItemObjects();
					// Spaces in the avatar file name become %20 before it is joined to the avatar
					// base URL, so "my pic.jpg" gives .../avatars/my%20pic.jpg.
					String user_image = mainObject.optString("user_image")
							.replace(" ", "%20");
					String small_dot_image = mainObject.optString("dot_image");
					String user_link = "https://www.exampleapp.example/images/appbin/avatars/"
							+ user_image;
					String f_name = mainObject.optString("first_name");
					String l_name = mainObject.optString("last_name");
					// Example: first name X and last name Y give "X Y onto".
					String User_name = f_name + " " + l_name + " onto";

					// CHECK THE AVAILABILITY OF SMALL IMAGE DOT TO FOUND BETTR
					// RENDRING
					if (small_dot_image != null) {
						data.url = mainObject.optString("ori_image");
						// follow_id, unfollow_id and dot_user_id all take the same dot_user_id
						// value.
						data.follow_id = mainObject.optString("dot_user_id");
						data.unfollow_id = mainObject.optString("dot_user_id");
						data.pin_id = mainObject.optString("dot_id");
						data.dot_url = mainObject.optString("dot_url");

						data.pealClr = mainObject.optString("color");
						data.dot_user_id = mainObject.optString("dot_user_id");
						data.setImageUrl(mainObject.optString("dot_image"));
						data.setUserimage(user_link);
						data.setDescription(mainObject.optString(
								"dot_description").trim());
						data.setUsername(User_name);
						data.setUserdesc(mainObject.optString("bin_name"));

						String stiker_link = mainObject.optString("peal");

						// ADDDED TOR EMOVE SPACES FROM IMAGE URL
						String real_dot_user_image = mainObject.optString(
								"real_dot_user_image").replaceAll(" ", "%20");
						String real_dot_user_id = mainObject
								.optString("real_dot_user_id");

						data.setReal_dot_user_id(real_dot_user_id);
						data.setOriginalDotterImage(real_dot_user_image);

						if (stiker_link.contains("http://")) {
							data.setPealImage(mainObject.optString("peal"));
						}
					} else {
						Log.i("out of is   ::", "return o");
					}

					// Each element yields exactly one item, so list positions follow the server's
					// order.
					gaggeredList.add(data); // FOR RECYCLEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEER
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Same read as the outer helper: lines are concatenated with no separator and the stream
		 * is closed afterwards.
		 */
		private String convertInputStreamToString(InputStream inputStream)
				throws IOException {
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(inputStream));
			String line = "";
			String result = "";
			while ((line = bufferedReader.readLine()) != null)
				result += line;

			if (null != inputStream) {
				inputStream.close();
			}

			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Dismissed before the result check so the dialog also closes on failure.
			progressDialog.dismiss();
			if (result == 1) {
				// A fresh adapter is built over the shared gaggeredList each time this first-page
				// load succeeds.
				rcAdapter = new SolventRecyclerViewAdapter(Stuff_showAllDots.this,
						gaggeredList);
				mRecyclerView.setAdapter(rcAdapter);
			} else {
				Log.e(TAG, "Failed to fetch data!");
			}
		}
	}
	@Override
	protected void onDestroy() {
		// The dialog goes with this screen's window, so a late onPostExecute finds it closed.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * Loads one further page for endless scrolling, with no progress dialog.
	 */
	private class AsyncHttpTaskTwo extends AsyncTask<String, Void, Integer> {
		// The page, read off the UI thread and appended to gaggeredList in onPostExecute.
		ArrayList<ItemObjects> page = new ArrayList<ItemObjects>();

		@Override
		protected Integer doInBackground(String... params) {
			Integer result = 0;
			try {

				/* forming th java.net.URL object */
				URL url = new URL(params[0]);
				HttpURLConnection urlConnection = (HttpURLConnection) url
						.openConnection();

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
					String response = convertInputStreamToString(inputStream);
					// Parsing fills this task's page rather than gaggeredList, so the shared list
					// changes only on the UI thread.
					parseResult(response, page);
					result = 1; // Successful
				} else {
					result = 0; // Url Failed

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if (result == 1) {
				// Appending before setDataSet keeps earlier pages: the adapter receives the whole
				// list, for example 30 items from page 1 plus 20 from page 2, giving 50.
				gaggeredList.addAll(page);
				rcAdapter.getDataSet();
				rcAdapter.setDataSet(gaggeredList);
			} else {
				Log.e(TAG, "Failed to fetch data!");
			}
		}

	}

	/**
	 * Same field mapping as FetchAllData.parseResult, but items go into the given page list; a
	 * JSONException stops parsing and keeps the items added so far.
	 */
	private void parseResult(String result, ArrayList<ItemObjects> page) {
		try {
			JSONObject response = new JSONObject(result);
			JSONArray jsonarray = response.optJSONArray("result");
			for (int i = 0; i < jsonarray.length(); i++) {

				JSONObject mainObject = jsonarray.optJSONObject(i);
				ItemObjects data = new ItemObjects();

				// profile details explain
				String user_image = mainObject.optString("user_image").replace(
						" ", "%20");
				String small_dot_image = mainObject.optString("dot_image");
				String user_link = "https://www.exampleapp.example/images/appbin/avatars/"
						+ user_image;
				String f_name = mainObject.optString("first_name");
				String l_name = mainObject.optString("last_name");

				String User_name = f_name + " " + l_name + " onto";

				// CHECK THE AVAILABILITY OF SMALL IMAGE DOT TO FOUND BETTR
				// RENDRING
				if (small_dot_image != null) {
					data.url = mainObject.optString("ori_image");

					data.follow_id = mainObject.optString("dot_user_id");
					data.unfollow_id = mainObject.optString("dot_user_id");
					data.pin_id = mainObject.optString("dot_id");
					data.dot_url = mainObject.optString("dot_url");
					data.pealClr = mainObject.optString("color");
					data.dot_user_id = mainObject.optString("dot_user_id");
					data.setImageUrl(mainObject.optString("dot_image"));
					data.setUserimage(user_link);
					data.setDescription(mainObject.optString("dot_description")
							.trim());
					data.setUsername(User_name);
					data.setUserdesc(mainObject.optString("bin_name"));

					String stiker_link = mainObject.optString("peal");

					// ADDDED TOR EMOVE SPACES FROM IMAGE URL
					String real_dot_user_image = mainObject.optString(
							"real_dot_user_image").replaceAll(" ", "%20");
					String real_dot_user_id = mainObject
							.optString("real_dot_user_id");

					data.setReal_dot_user_id(real_dot_user_id);
					data.setOriginalDotterImage(real_dot_user_image);

					if (stiker_link.contains("http://")) {
						data.setPealImage(mainObject.optString("peal"));
					}
				} else {
					Log.i("out of is   ::", "return o");
				}

				page.add(data); // FOR RECYCLEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEER
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private String convertInputStreamToString(InputStream inputStream)
			throws IOException {
		BufferedReader bufferedReader = new BufferedReader(
				new InputStreamReader(inputStream));
		String line = "";
		String result = "";
		// Lines are joined with no separator, so a body that spans several lines arrives as one
		// string.
		while ((line = bufferedReader.readLine()) != null)
			result += line;

		inputStream.close();
		return result;
	}
	/**
	 * Builds and shows a non-cancelable dialog with a transparent window background and the
	 * progressdialog layout as its content. A BadTokenException from show, thrown when the
	 * context's window cannot host a dialog, is swallowed, so the dialog is still configured and
	 * returned.
	 */
	public static ProgressDialog createProgressDialog(Context mContext) {
		ProgressDialog dialog = new ProgressDialog(mContext);
		try {
			dialog.show();
		} catch (WindowManager.BadTokenException e) {

		}
		// Back presses cannot close it; in this class it is dismissed only in onPostExecute or
		// onDestroy.
		dialog.setCancelable(false);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.setContentView(R.layout.progressdialog);
		return dialog;
	}
}
