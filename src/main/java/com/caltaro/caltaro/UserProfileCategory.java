/*
 * Shows one board's items in a staggered grid. onCreate reads the board id and name from the
 * launching intent and takes the column count from StuffScreen. If a network is available it
 * starts one AsyncHttpTask. That task shows the shared progressDialog on the UI thread, then
 * fetches and parses JSON on a worker thread into gaggeredList. Back on the UI thread it dismisses
 * the dialog and, on success, binds a new UserProfileAdapter over that list. onDestroy closes any
 * dialog still open, and both the back key and the header image button end the screen.
 */
package com.caltaro.caltaro;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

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

public class UserProfileCategory extends ActionBarActivity {
    RecyclerView mRecyclerView;
    UserProfileAdapter rcAdapter;
    private static final String TAG = "Http Connection";
    StaggeredGridLayoutManager gaggeredGridLayoutManager;
    /**
     * Filled only by the task's worker thread and read by the adapter after onPostExecute. Nothing
     * here ever clears it, so a second run of the task would append after the first run's items.
     */
    ArrayList<ItemObjects> gaggeredList;
    SessionManagement session;
    String category_id, category_name;
    ImageButton imageButton;
    int screen_counter;
    /**
     * Created the first time onPreExecute runs and reused after that. Both onPostExecute and
     * onDestroy dismiss it.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stuff_user_category);

        Intent intent = getIntent();
        // getStringExtra gives null for a missing extra. The name goes straight into the header
        // text and the id into the request URL.
        category_id = intent.getStringExtra("categoryid");
        category_name = intent.getStringExtra("categoryname");

        gaggeredList = new ArrayList<>();
        TextView header = (TextView) findViewById(R.id.textView4);
        header.setText(category_name);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_dotcoll);
        imageButton = (ImageButton) findViewById(R.id.imageButton);
        // Tells RecyclerView that changes to its items never change its own size, so it can skip a
        // full layout pass when items change.
        mRecyclerView.setHasFixedSize(true);
        StuffScreen screen = new StuffScreen(getApplicationContext());
        screen.checkScreenSize();
        screen_counter = screen.counter;
        // screen_counter sets the column count.
        gaggeredGridLayoutManager = new StaggeredGridLayoutManager(screen_counter, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(gaggeredGridLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Without a network no task starts, so no dialog appears and the grid stays empty. The
        // toast is the only feedback.
        if (InternetCheack.isNetworkAvailable(UserProfileCategory.this)) {
            // Uri.encode escapes the id, so characters such as & or = inside it cannot break out
            // into extra query parameters. The other parameters are fixed, and no scroll listener
            // is attached, so this screen makes only this one request.
            String catUrl ="https://www.pinwall.example/android_api/boardview.php?boardId=" + Uri.encode(category_id) + "&begin=0&limit=50&page=1";
            new AsyncHttpTask().execute(catUrl);
        } else {
            Toast.makeText(getApplicationContext(),"Internet Connection is not available please try  again ...", Toast.LENGTH_SHORT).show();
        }


        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });

    }

    /**
     * A BadTokenException from show() is swallowed, so the caller still gets a dialog. It is not
     * cancelable and stays up until onPostExecute dismisses it, or the screen is destroyed.
     */
    public static ProgressDialog createProgressDialog(Context mContext) {
        ProgressDialog dialog = new ProgressDialog(mContext);
        try {
            // show() comes before setContentView, so the dialog's own first-show setup has already
            // run. The custom layout set below then replaces the default spinner instead of being
            // overwritten by it.
            dialog.show();
        } catch (WindowManager.BadTokenException e) {

        }
        dialog.setCancelable(false);
        // A transparent window background hides the default dialog frame, leaving only the
        // progressdialog layout visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.progressdialog);
        return dialog;
    }

    @Override
    protected void onDestroy() {
        // The dialog goes with this screen's window, so a late onPostExecute finds it closed.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen, and the key is still passed to the superclass, which keeps the
        // default handling for every other key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Returns 1 only when a 200 response was read and handed to parseResult. Any other status, and
     * any exception, returns 0, and exceptions are only logged.
     */
    private class AsyncHttpTask extends AsyncTask<String, Void, Integer> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Reuses a dialog left by an earlier task. createProgressDialog already calls show()
            // once, and calling show() again on a showing dialog has no further effect.
            if (progressDialog == null) {
                progressDialog = createProgressDialog(UserProfileCategory.this);
                progressDialog.show();
            }else {
                progressDialog.show();
            }
        }

        @Override
        protected Integer doInBackground(String... params) {
            Integer result = 0;
            try {
                URL url = new URL(params[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestProperty("Content-Type","application/json");
                urlConnection.setRequestProperty("Accept","application/json");
                urlConnection.setRequestMethod("GET");
                // getResponseCode sends the request and blocks until the status line arrives.
                // Connection failures throw here and land in the catch, so the result stays 0.
                int statusCode = urlConnection.getResponseCode();

                // 200 represents HTTP OK
                if (statusCode == 200) {
                    InputStream inputStream = new BufferedInputStream(urlConnection.getInputStream());
                    String response = convertInputStreamToString(inputStream);
                    // parseResult catches its own JSONException, so a malformed body still yields
                    // 1. The adapter then shows whatever items were added before parsing stopped.
                    parseResult(response);
                    result = 1; // Successful
                } else {
                    result = 0;
                }
            } catch (Exception e) {
                Log.d(TAG, String.valueOf(e.getLocalizedMessage()));
            }

            return result;
        }

        private String convertInputStreamToString(InputStream inputStream) throws IOException {
            // With no charset given, InputStreamReader uses the platform default, which is UTF-8
            // on Android.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String line = "";
            String result = "";
            while ((line = bufferedReader.readLine()) != null) {
                // readLine strips line breaks, so a body sent as two lines, say "{" and "}",
                // becomes "{}" with no separator.
                result += line;

            }
              if(null != inputStream)
                {
                    inputStream.close();
                }
            return result;

        }
        private void parseResult(String result) {
            try {
                JSONObject response = new JSONObject(result);
                // optJSONArray returns null when "result" is missing or is not an array. The
                // length() call below then throws a NullPointerException, which is not a
                // JSONException, so it skips the catch here. doInBackground's catch takes it
                // instead, and the task returns 0.
                JSONArray jsonarray = response.optJSONArray("result");
               for (int i = 0; i < jsonarray.length(); i++)
                {
                    JSONObject mainObject = jsonarray.optJSONObject(i);
                    ItemObjects data = new ItemObjects();

                    // Only spaces are escaped, so a file name such as "a b.png" becomes
                    // "a%20b.png" in the avatar URL path.
                    String user_image = mainObject.optString("user_image").replace(" ","%20");
                    String small_dot_image=mainObject.optString("dot_image");
                    String user_link = "https://www.pinwall.example/images/bin/avatars/"+user_image;
                    String f_name = mainObject.optString("first_name");
                    String l_name = mainObject.optString("last_name");
                    // A first_name of F and a last_name of L give the label "F L onto".
                    String User_name= f_name+" "+l_name +" onto";

                    if(small_dot_image != null) {
                    data.url = mainObject.optString("ori_image");
                    data.follow_id=mainObject.optString("dot_user_id");
                    // follow_id, unfollow_id and dot_user_id all receive the same dot_user_id
                    // value.
                    data.unfollow_id=mainObject.optString("dot_user_id");
                    data.pin_id=mainObject.optString("dot_id");
                    data.dot_url=mainObject.optString("dot_url");
                    data.dot_user_id=mainObject.optString("dot_user_id");
                    data.setImageUrl(mainObject.optString("dot_image"));
                    data.setUserimage(user_link);
                    data.setDescription(mainObject.optString("dot_description").trim());
                    data.setUsername(User_name);
                    data.setUserdesc(mainObject.optString("bin_name"));
                    data.pealClr = mainObject.optString("color");
                    String stiker_link = mainObject.optString("peal");
                    String  real_dot_user_image = mainObject.optString("real_dot_user_image").replaceAll(" ", "%20");
                    data.setOriginalDotterImage(real_dot_user_image);
                    String real_dot_user_id = mainObject.optString("real_dot_user_id");
                    data.setReal_dot_user_id(real_dot_user_id);
                    if (stiker_link.contains("http://")) {
                        data.setPealImage(mainObject.optString("peal"));
                      }
                    }else{
                        Log.i("out of is   ::" ,"return o");
                    }
                    // An item is added whichever branch ran, so one item is added for each array
                    // entry reached.
                    gaggeredList.add(data);
                }
              } catch (JSONException e) {

                e.printStackTrace();
             }

        }
        @Override
        protected void onPostExecute(Integer result) {
            // Dismissed before the result is checked, so the dialog also closes on failure.
            progressDialog.dismiss();
           if (result == 1) {
                // Each success builds a fresh adapter over the same gaggeredList instance.
                rcAdapter = new UserProfileAdapter(UserProfileCategory.this, gaggeredList);
                mRecyclerView.setAdapter(rcAdapter);
            } else {
               Log.e(TAG, "Failed to fetch data!");
            }

        }

    }

}
