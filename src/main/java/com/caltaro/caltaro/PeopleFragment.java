/*
 * Searches people by a text key and lists the results. In onAttach the host activity gets this
 * fragment as its peopleCommunicator, and it later calls passData with the search key and a
 * session id. passData builds a GET query and starts a fetchData task. The task shows a progress
 * dialog and downloads and parses the JSON on a worker thread into its own list. In onPostExecute
 * it swaps that list into arrayList, then binds a PeopleAdapter or shows a no-results text.
 * onCreateView must have run before a search finishes, because onPostExecute uses the arrayList,
 * RecyclerView and tv_Display created there.
 */
package com.caltaro.caltaro;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.caltaro.caltaro.adapter.PeopleAdapter;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PeopleFragment extends Fragment implements PeopleCommunicator{
	
	private static final String TAG = "Http Connection";
	RecyclerView mRecyclerView;
	String url;
	ArrayList<ItemObjects> arrayList;
	PeopleAdapter peopleAdapter;
	String response;
	TextView tv_Display;
	Context context;
	ItemObjects data;
	/**
	 * Second value from passData, copied onto every parsed ItemObjects as session_id.
	 */
	String uid_people;
	LinearLayoutManager linearLayoutManager ;
	private static final String STRING_VALUE = "stringValue";
	private String activityAssignedValue = null;
	/**
	 * The latest search task; each passData call replaces it without cancelling an earlier task
	 * that is still running.
	 */
	fetchData fetch;

	@Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a DotCategory, or the cast on the next line throws ClassCastException.
        // Registering this fragment as its peopleCommunicator is what lets the activity call
        // passData.
        context = getActivity();
        ((DotCategory) context).peopleCommunicator = this;
    }
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
	
	/**
	 * Builds a non-cancellable dialog that shows the progressdialog layout on a transparent
	 * background.
	 */
	public static ProgressDialog createProgressDialog(Context mContext) {
        ProgressDialog dialog = new ProgressDialog(mContext);
        try {
            // A BadTokenException, thrown when the context's window can no longer host a dialog,
            // is swallowed here, so the dialog is still returned; callers then call show() again.
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
        }
        dialog.setCancelable(false);

        // The transparent background leaves only the custom layout visible, without the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.progressdialog);
        return dialog;
    }
	 
	@Override
	public View onCreateView(	LayoutInflater inflater,
								ViewGroup container,
								Bundle savedInstanceState)
	{
			View fragView = inflater.inflate(R.layout.people, container, false);
			tv_Display = (TextView) fragView.findViewById(R.id.tvPeople);
			mRecyclerView = (RecyclerView) fragView.findViewById(R.id.Peoplerecycler_view);
			mRecyclerView.setHasFixedSize(true);
			linearLayoutManager = new LinearLayoutManager(getActivity());
			mRecyclerView.setLayoutManager(linearLayoutManager);
			arrayList = new ArrayList<ItemObjects>();
			 // Keeps this fragment instance and its fields, such as fetch, across configuration
			 // changes like rotation. The view is still recreated, so onCreateView replaces
			 // arrayList and the RecyclerView setup each time.
			 setRetainInstance(true);

			
		return fragView;
		
	}
	public void passData(String someValue, String val){
        activityAssignedValue = someValue;
        uid_people = val;
        	        
        // The key is URL-encoded so spaces and symbols survive in the query: a key of ann lee is
        // sent as searchkey=ann+lee. A null key passes through encode and is appended as the text
        // null.
        url = "http://www.catalog-app.example/mobile_api/swift_search.php?search_type=people&searchkey="+encode(activityAssignedValue);

        fetch = new fetchData();
        fetch.execute(url);
    }

	@Override
	public void onDestroyView() {
		// The dialog goes with the host's window, so a late onPostExecute finds it closed.
		if (fetch != null) {
			fetch.progressDialog.dismiss();
		}
		super.onDestroyView();
	}

	// URL-encodes a query value; null is passed through unchanged
	private static String encode(String value) {
		if (value == null)
			return null;
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this branch is not expected to run.
			return value;
		}
	}
	
	/**
	 * One search request. AsyncTask runs onPreExecute and onPostExecute on the UI thread and
	 * doInBackground on a worker thread, and an instance can run only once, so passData makes a
	 * new one per search.
	 */
	private class fetchData extends AsyncTask<String, Void, Integer> {
		ProgressDialog progressDialog;
		// The people found, read off the UI thread and handed to the list in onPostExecute.
		ArrayList<ItemObjects> found = new ArrayList<ItemObjects>();
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (progressDialog == null) {

				// getActivity() must be non-null here, so the fragment has to be attached when
				// passData runs.
				progressDialog = createProgressDialog(getActivity());
				progressDialog.show();

			}

			else {
				progressDialog.show();
			}
			
		}
		
		@Override
		protected Integer doInBackground(String... params) {
			// Becomes 1 only after a 200 response has been read and passed to parseResult without
			// an exception escaping it. Any other status or exception leaves 0.
			Integer result = 0;
			try {

				URL url = new URL(params[0]);
				HttpURLConnection urlConnection = (HttpURLConnection) url
														.openConnection();
														
														urlConnection
														.setRequestProperty(
																"Content-Type",
																"application/json");
												urlConnection.setRequestProperty(
														"Accept",
														"application/json");

												urlConnection
														.setRequestMethod("GET");

												int statusCode = urlConnection
														.getResponseCode();

												if (statusCode == 200) {
													InputStream inputStream = new BufferedInputStream(
															urlConnection
																	.getInputStream());
													response = convertInputStreamToString(inputStream);
													parseResult(response, found);
													result = 1;

												} else {
													result = 0;
												}

											} catch (Exception e) {
												e.printStackTrace();
											}
											return result;
						

			
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			
			progressDialog.dismiss();
			// The people found replace the list here, on the UI thread that draws it.
			arrayList.clear();
			arrayList.addAll(found);
			// An adapter from an earlier search still wraps arrayList, so it is told the contents
			// changed, even when this search failed and the list is now empty.
			if (peopleAdapter != null) {
				peopleAdapter.notifyDataSetChanged();
			}
			
			if (result == 1) {
				if (arrayList.size() != 0) {
					// A new adapter is built for each non-empty result, and it wraps the same
					// arrayList instance.
					peopleAdapter = new PeopleAdapter(getActivity(), arrayList);
					mRecyclerView.setAdapter(peopleAdapter);

					tv_Display.setText("");

				}
				else {

					// Any adapter from an earlier search stays attached and now shows an empty
					// list next to this text.
					tv_Display.setText("No Peolpe to display");

				}
			} 
			else {
				// On failure only a log line is written; the user sees the emptied list.
				Log.i("Fetch", "Error");

			}

		}
				
	}
	
	/**
	 * Expects an object whose "result" key holds an array of people. Each element becomes one
	 * ItemObjects with the image, the full name, the user id and the session id from passData, and
	 * is added to the given list.
	 */
	private void parseResult(String result, ArrayList<ItemObjects> list) {
		try {
			
			JSONObject jsonobject = new JSONObject(result);
			JSONArray jsonarray = jsonobject.optJSONArray("result");
			
			for (int i = 0; i < jsonarray.length(); i++) {
				
				data = new ItemObjects();
				JSONObject jsonObject = jsonarray.optJSONObject(i);
				// Spaces in the image path become %20 so the string loads as a URL; for example,
				// img/my pic.jpg becomes img/my%20pic.jpg.
				String user_image = jsonObject.optString("user_image").replace(" ", "%20");
				String fname = jsonObject.optString("first_name");
				String lname = jsonObject.optString("last_name");
				String peopleid = jsonObject.optString("user_id");
				// optString gives an empty string for a missing key, so first_name Ann with no
				// last_name yields the name "Ann " with a trailing space.
				String User_name = fname+" "+lname;
				
				if (user_image != null) {
					
					data.setUserimage(user_image);
					data.setUsername(User_name);
					data.peopleid = peopleid;
					data.session_id = uid_people;

				}
				list.add(data);

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	 /**
	  * Reads the whole body through the platform default charset.
	  */
	 private String convertInputStreamToString(InputStream inputStream) throws IOException{
	        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
	        String line = "";
	        String result = "";
	         // Lines are joined with no separator, so line breaks in the body are dropped.
	         while((line = bufferedReader.readLine()) != null)
	          result += line;
	        if(inputStream != null)
	         inputStream.close();
	         
	        	return result;
	        
	       }

}
