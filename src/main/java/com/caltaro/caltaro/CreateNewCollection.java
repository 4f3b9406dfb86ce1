/*
 * Lets the signed-in user create a named collection in a chosen category and then re-pin a dot
 * into it. On start the screen loads the category list from the server into the spinner, and the
 * spinner's selection sets cat_id. Pressing create runs AsyncSendCategory, which asks the server
 * to create the collection and, through parseResultNewColl, leaves the reply in the shared fields
 * status and cid. Only a "success" status chains CreateColl, which sends the pin id, the new
 * collection id, the encoded description and the user id, then opens the list of dots. Both tasks
 * share one progress dialog.
 */
package com.caltaro.caltaro;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.caltaro.caltaro.adapter.CustomSpinnerNewCollAdapter;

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
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateNewCollection extends Activity {

    Spinner categorySpinner;
    ArrayList<SpinnerModel> spinnerData;
    Button new_coll_create;
    EditText collection_name;
    /**
     * These fields are shared by the tasks and the UI thread. pin_id, user_id and description come
     * from the launching intent, and desc is the URL-encoded description. uid and email come from
     * the session, cat_id from the spinner, and status and cid from the latest server reply.
     */
    String cat_id, user_id, pin_id, description, desc, uid, email, status, cid;
    SessionManagement session;
    ProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_collection);


        categorySpinner = (Spinner) findViewById(R.id.category);
        new_coll_create = (Button) findViewById(R.id.new_coll_create);
        collection_name = (EditText) findViewById(R.id.collection_name);
        spinnerData = new ArrayList<SpinnerModel>();

        Intent intent = getIntent();
        description = intent.getStringExtra("dot_description");
        try {
            // The description goes into a query string, so it is encoded first; for example "red
            // shoes & bag" becomes "red+shoes+%26+bag".
            desc = URLEncoder.encode(description, "UTF-8");
            Log.i("desc88844", "" + desc);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        pin_id = intent.getStringExtra("pin_id");
        user_id = intent.getStringExtra("user_id");


        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // spinnerData is filled before the adapter is set, so the position maps straight
                // to the list. Once the adapter is set, the spinner reports its first item, which
                // sets cat_id to the first category without a tap.
                cat_id = spinnerData.get(position).getCategoryId();
                Log.i("cat_id :::::::", "" + cat_id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        session = new SessionManagement(getApplicationContext());
        session.checkLogin();
        HashMap<String, String> user = session.getUserDetails();
        // The user id sent to the server is the value stored under KEY_RESPONSE in the session.
        uid = user.get(session.KEY_RESPONSE);
        email = user.get(session.KEY_EMAIL);

        new_coll_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = collection_name.getText().toString();
                // An empty name never reaches the server; a toast asks for one instead.
                if (name.length() > 0) {
                    String encodedName = name;
                    try {
                        // If encoding fails, the name is sent as typed.
                        encodedName = URLEncoder.encode(name, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    String url = "http://www.dotserver.example/android_api/create_collection.php?name=" + encodedName + "&" + "catid=" + cat_id + "&" + "userid=" + uid;
                    new AsyncSendCategory().execute(url);
                } else {
                    Toast.makeText(getApplicationContext(), " Collection name is required", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The category list is requested once, when the screen is created.
        String url = "http://www.dotserver.example/android_api/collection_categories.php";
        new AsyncLoadCategory().execute(url);
    }

    @Override
    protected void onDestroy() {
        // The dialog goes with this screen's window, so a late onPostExecute finds it closed
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    // Reads the status and collection id from the server response
    private void parseResultNewColl(String result) {

        try {
            JSONObject response = new JSONObject(result);
            // optString gives an empty string for a missing key, so a reply without a status
            // leaves "" rather than null and lands in the caller's final else branch. A body that
            // is not JSON throws before either field is set, so both keep their old values. Both
            // tasks call this, so a JSON repin reply also overwrites status and cid.
            status = response.optString("status").trim();
            cid = response.optString("cid").trim();
            Log.i(" status :::::", status);
            Log.i(" cid :::::", cid);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private String convertInputStreamToString(InputStream inputStream)
            throws IOException {
        // Reads with the platform default charset and drops line breaks, so a body of "a", a
        // newline and "b" comes back as "ab".
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        String line = "";
        String result = "";

        while ((line = bufferedReader.readLine()) != null) {
            result += line;
        }

        if (null != inputStream) {
            inputStream.close();
        }

        return result;
    }

    /**
     * Shows the dialog first, then puts the progressdialog layout on a transparent window, so only
     * that layout is visible. A BadTokenException from show, which is thrown when the activity's
     * window is no longer valid, is ignored. The dialog is not cancelable, so it stays up until a
     * task dismisses it.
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

    /**
     * Fetches the categories on a worker thread, fills spinnerData there, and hands the list to
     * the spinner on the UI thread. Returns 1 when the server answers 200 and nothing thrown
     * escapes parseResult, and 0 otherwise.
     */
    private class AsyncLoadCategory extends AsyncTask<String, Void, Integer> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(String... strings) {
            Integer result = 0;
            try {
                URL url = new URL(strings[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestProperty("Content-Type", "application/json");
                urlConnection.setRequestProperty("Accept", "application/json");
                urlConnection.setRequestMethod("GET");
                if (urlConnection.getResponseCode() == 200) {
                    InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                    String response = convertInputStreamToString(in);
                    // A missing "data" array makes optJSONArray return null. The resulting
                    // NullPointerException escapes parseResult, is caught below, and the task
                    // returns 0. A malformed body, by contrast, is caught inside parseResult and
                    // still yields 1, with fewer items or none.
                    parseResult(response);
                    result = 1; // Successful
                } else {
                    result = 0; // Failed to fetch data
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        private void parseResult(String result) {
            try {
                JSONObject response = new JSONObject(result);

                JSONArray jsonarray = response.optJSONArray("data");
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject jsonobject = jsonarray.optJSONObject(i);
                    SpinnerModel data = new SpinnerModel();
                    data.setCategoryName(jsonobject.optString("category_name"));
                    data.setCategoryId(jsonobject.optString("category_id"));

                    spinnerData.add(data);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        protected void onPostExecute(Integer result) {
            if (result == 1) {
                // setTextAlignment needs API 17, hence the TargetApi annotation on this method.
                categorySpinner.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                categorySpinner.setAdapter(new CustomSpinnerNewCollAdapter(getApplicationContext(), spinnerData));
            } else {

                Log.e("DAta", "Failed to fetch data!");
            }
        }
    }

    /**
     * Sends the create-collection request and branches on the status the server returns.
     */
    private class AsyncSendCategory extends AsyncTask<String, Void, Integer> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog is built once and reused by both request tasks. createProgressDialog
            // already shows it, so this show call matters when the dialog is reused.
            if (progressDialog == null) {
                progressDialog = createProgressDialog(CreateNewCollection.this);
                progressDialog.show();
            } else {
                progressDialog.show();
            }
            // A failed request leaves no status of an earlier one behind
            status = null;

        }

        @Override
        protected Integer doInBackground(String... strings) {
            Integer result = 0;
            try {
                URL url = new URL(strings[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestProperty("Content-Type", "application/json");
                urlConnection.setRequestProperty("Accept", "application/json");
                urlConnection.setRequestMethod("GET");
                if (urlConnection.getResponseCode() == 200) {

                    InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                    String response = convertInputStreamToString(in);
                    Log.i(" response0989", "" + response);
                    parseResultNewColl(response);
                    result = 1;
                } else {
                    result = 0; // Failed to fetch data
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

            // The literal is compared against status, so a null status, left by a failed request,
            // reaches the final else branch without error.
            if ("success".equals(status)) {

                // For example, pin 12, collection 7 and user 3 give
                // repin.php?pinCode=12&boardId=7&description=...&userCode=3.
                String urlColl = "http://www.dotserver.example/android_api/repin.php?pinCode=" + pin_id + "&boardId=" + cid + "&description=" + desc + "&userCode=" + uid;
                new CreateColl().execute(urlColl);

            } else if ("exists".equals(status)) {
                Toast.makeText(getApplicationContext(),
                        "This Collection Exists", Toast.LENGTH_LONG).show();

            } else if ("fail".equals(status)) {

                Toast.makeText(getApplicationContext(),
                        "This Collection Fail", Toast.LENGTH_LONG).show();


            } else {
                Log.i("response :::", " : issue : ");
            }

        }

    }

    /**
     * Re-pins the dot into the new collection. Result 1 means any reply body other than "0", 0
     * means exactly "0", and 2 means a non-200 answer or an exception.
     */
    private class CreateColl extends AsyncTask<String, Void, Integer> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (progressDialog == null) {
                progressDialog = createProgressDialog(CreateNewCollection.this);
                progressDialog.show();
            } else {
                progressDialog.show();
            }

        }

        @Override
        protected Integer doInBackground(String... strings) {
            Integer result = 0;
            try {
                URL url = new URL(strings[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestProperty("Content-Type", "application/json");
                urlConnection.setRequestProperty("Accept", "application/json");
                urlConnection.setRequestMethod("GET");
                if (urlConnection.getResponseCode() == 200) {

                    InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                    String response = convertInputStreamToString(in);
                    Log.i(" response888", "" + response);
                    parseResultNewColl(response);
                    // Line breaks were dropped while reading, so a body of 0 followed by a newline
                    // still equals "0". Surrounding spaces would not.
                    if (response.equals("0")) {
                        result = 0;
                    } else {
                        result = 1; // Successful
                    }

                } else {
                    result = 2; // Failed to fetch data
                }

            } catch (Exception e) {
                e.printStackTrace();
                result = 2; // Failed to fetch data, not a dot that is gone
            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            progressDialog.dismiss();

            // Result 2 falls through both checks and only dismisses the dialog.
            if (result == 1) {


                if (result != 0) {
                    Intent collintent = new Intent(CreateNewCollection.this, Stuff_showAllDots.class);
                    // NEW_TASK with CLEAR_TASK starts Stuff_showAllDots as the root of a fresh
                    // task, so Back does not return to this screen or the ones before it.
                    collintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    collintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    collintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(collintent);
                }
            }
            if (result == 0) {
                Toast toast = Toast.makeText(getApplicationContext(), "This DOT is no longer available", Toast.LENGTH_LONG);
                // The toast is centered on screen instead of at its default bottom position.
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }

        }

    }
}
