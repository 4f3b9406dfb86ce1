/*
 * Shows the items of one board in a staggered grid, loading them page by page from a JSON web
 * endpoint. onCreate reads the board id and name from the launching Intent, sizes the grid's
 * columns from StuffScreen, starts the first-page request through AsyncHttpTask, and installs a
 * scroll listener that requests later pages through AsyncHttpTaskTwo. Both tasks download on a
 * background thread, turn each element of the "result" array into an ItemObjects, and report back
 * on the UI thread. The first task creates rcAdapter over gaggeredList, and later pages append to
 * that same list and pass it to the adapter. So the first page must finish successfully before a
 * later page arrives, since only the first task assigns rcAdapter.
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

public class StuffUserCategory extends ActionBarActivity {
    ImageButton imageButton;
    /**
     * Filled from the "categoryid" and "categoryname" extras; the id is URL-encoded into every
     * page request and the name becomes the header text.
     */
    String category_id,category_name;
    /**
     * Holds the items of every loaded page in load order; the first task fills it before any
     * adapter exists, and later pages are appended to it.
     */
    ArrayList<ItemObjects> gaggeredList;
    StaggeredGridLayoutManager gaggeredGridLayoutManager;
    RecyclerView mRecyclerView;
    SolventRecyclerViewAdapter rcAdapter;
    SessionManagement session;
    /**
     * Number of grid columns, copied from StuffScreen after checkScreenSize has run.
     */
    int screen_counter;
    /**
     * Created lazily by the first-page task and kept so that a later first-page task reuses the
     * same dialog instead of building another.
     */
    ProgressDialog progressDialog;
    private static final String TAG = "Http Connection";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stuff_user_category);
        Intent i = getIntent();
        category_id = i.getStringExtra("categoryid");
        category_name = i.getStringExtra("categoryname");
        gaggeredList = new ArrayList<ItemObjects>();
        TextView header = (TextView)findViewById(R.id.textView4);
        header.setText(category_name);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_dotcoll);
        imageButton = (ImageButton)findViewById(R.id.imageButton);
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip laying
        // itself out again on each data change.
        mRecyclerView.setHasFixedSize(true);
        StuffScreen screen = new StuffScreen(getApplicationContext());
        // checkScreenSize has to run first, because counter is read from the screen object right
        // after it.
        screen.checkScreenSize();
        screen_counter = screen.counter;
        // A counter of 2, for example, gives two vertical columns of staggered cells.
        gaggeredGridLayoutManager = new StaggeredGridLayoutManager(screen_counter, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(gaggeredGridLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The listener calls onLoadMore with a page number, and that number is used directly as
        // the page parameter of the next request.
        mRecyclerView.setOnScrollListener(new EndlessRecyclerOnScrollListener(gaggeredGridLayoutManager)
        {
            @Override
            public void onLoadMore(int current_page)
            {
                loadMoreData(current_page);
            }
            private void loadMoreData(int current_page)
            {

                // Later pages use the same query as the first one, with begin=0 and limit=30, and
                // change only the page value; page 3, for example, ends the URL with "&page=3".
                String urll = "https://www.pinwall.example/android_api/boardview.php?boardId="+Uri.encode(category_id)+"&begin=0&limit=30&page="+current_page;
                new AsyncHttpTaskTwo().execute(urll);
            }
        });
        // Only the first page is guarded by a connectivity check; without a network a toast is
        // shown, no task starts, and the grid has no adapter.
        if (InternetCheack.isNetworkAvailable(this)) {
            String url = "https://www.pinwall.example/android_api/boardview.php?boardId="+Uri.encode(category_id)+"&begin=0&limit=30&page="+1;
            new AsyncHttpTask().execute(url);
        }
        else
        {
            Toast.makeText(getApplicationContext(),"Internet Connection is not available please try  again ...",Toast.LENGTH_SHORT).show();
        }
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button acts like the system back key, and finish() then closes this screen.
                onBackPressed();
                finish();
            }
        });
    }
    /**
     * Builds a non-cancelable dialog with a transparent window and the custom progressdialog
     * layout. show() runs before setContentView because ProgressDialog builds its default view
     * when it is first shown, so a layout set afterwards replaces that view. If showing fails with
     * BadTokenException, for example because the activity window is gone, the error is ignored and
     * the configured dialog is still returned.
     */
    public static ProgressDialog createProgressDialog(Context mContext) {
        ProgressDialog dialog = new ProgressDialog(mContext);
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {

        }
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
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
    public boolean onKeyDown(int keycode, KeyEvent e)
    {
        // The menu key does nothing here, and back closes the screen directly; in both cases the
        // key is still passed to super, and its return value is returned.
        switch(keycode) {
            case KeyEvent.KEYCODE_MENU:
                break;
        case KeyEvent.KEYCODE_BACK:
            finish();
            break;
    }
        return super.onKeyDown(keycode, e);
    }

    /**
     * Loads page 1. It shows the progress dialog, downloads and parses into gaggeredList off the
     * UI thread, and then, back on the UI thread, closes the dialog and attaches a new adapter on
     * success.
     */
    private class AsyncHttpTask extends AsyncTask<String, Void, Integer> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (progressDialog == null) {
                progressDialog = createProgressDialog(StuffUserCategory.this);
                progressDialog.show();
            } else {
                progressDialog.show();
            }
        }
        @Override
        protected Integer doInBackground(String... params) {
            // Starts at 0, so an exception before the success assignment returns 0. A
            // JSONException is caught inside parseResult, so bad JSON still returns 1 with
            // whatever items were added before the error. Other exceptions, such as a null array
            // when "result" is missing, reach the catch below and leave 0.
            Integer result = 0;
            try{
                URL url = new URL(params[0]);
                HttpURLConnection urlConnection = (HttpURLConnection)url.openConnection();
                urlConnection.setRequestProperty("Content-Type", "application/json");
                urlConnection.setRequestProperty("Accept", "application/json");
                urlConnection.setRequestMethod("GET");
                int statusCode = urlConnection.getResponseCode();
                // Only status 200 counts as success; any other status returns 0 without reading
                // the body.
                if (statusCode ==  200)
                {
                    InputStream inputStream = new BufferedInputStream(urlConnection.getInputStream());
                    String response = convertInputStreamToString(inputStream);
                    parseResult(response);
                    result = 1; // Successful
                }
                else
                {
                    result = 0;
                }
            }
            catch(Exception e){
                Log.d(TAG, String.valueOf(e.getLocalizedMessage()));
            }
            return  result;
        }
        /**
         * Joins the lines with no separator, so the line breaks of the body are dropped; JSON does
         * not depend on them between tokens.
         */
        private String convertInputStreamToString(InputStream inputStream) throws IOException {
            BufferedReader bufferedReader = new BufferedReader( new InputStreamReader(inputStream));
            String line = "";
            String result = "";
            while ((line = bufferedReader.readLine()) != null)
                result += line;
            if(inputStream != null)
                inputStream.close();
            return result;
        }
        /**
         * Turns each element of "result" into an ItemObjects and appends it to gaggeredList. For
         * example, first_name "Ann" and last_name "Lee" give the username "Ann Lee onto", and
         * user_image "my pic.jpg" gives an avatar URL ending in "my%20pic.jpg".
         */
        private void parseResult(String result)
        {
            try
            {
                JSONObject response = new JSONObject(result);
                JSONArray jsonarray = response.optJSONArray("result");
                for (int i = 0; i < jsonarray.length(); i++) {
                    final JSONObject mainObject = jsonarray.optJSONObject(i);
                    ItemObjects data = new ItemObjects();
                    String user_image =  mainObject.optString("user_image");
                    // Only spaces are percent-encoded; every other character is left as it is.
                    String user_image_url = user_image.replace(" ", "%20");
                    String small_dot_image =  mainObject.optString("dot_image");
                    String user_link = "https://www.pinwall.example/images/stuffdotbin/avatars/"+user_image_url+"";
                    String f_name =  mainObject.optString("first_name");
                    String l_name =  mainObject.optString("last_name");

                    String User_name = f_name + " " +l_name + " onto";
                    if(small_dot_image != null) {
                        data.url = mainObject.optString("ori_image");
                        // follow_id, unfollow_id and dot_user_id all receive the same
                        // "dot_user_id" value.
                        data.follow_id = mainObject.optString("dot_user_id");
                        data.unfollow_id = mainObject.optString("dot_user_id");
                        data.pin_id = mainObject.optString("dot_id");
                        data.dot_url = mainObject.optString("dot_url");
                        data.dot_user_id = mainObject.optString("dot_user_id");
                        data.setImageUrl(mainObject.optString("dot_image"));
                        data.setUserimage(user_link);
                        // optString gives an empty string for a missing key, so an absent
                        // description becomes "" rather than failing on trim.
                        data.setDescription(mainObject.optString("dot_description").trim());
                        data.setUsername(User_name);
                        data.setUserdesc(mainObject.optString("bin_name"));
                        data.pealClr = mainObject.optString("color");
                        String stiker_link = mainObject.optString("peal");
                        String real_dot_user_id = mainObject.optString("real_dot_user_id");
                        data.setReal_dot_user_id(real_dot_user_id);
                        String real_dot_user_image = mainObject.optString("real_dot_user_image");
                        // replaceAll with a single-space pattern gives the same result as the
                        // replace used for the avatar name.
                        String ori_dot_user_replace = real_dot_user_image.replaceAll(" ", "%20");
                        data.setOriginalDotterImage(ori_dot_user_replace);
                        if (stiker_link.contains("http://") )
                        {
                            data.setPealImage(mainObject.optString("peal"));

                        }

                    }
                    else{
                        Log.i("out of is   ::","return o");
                    }
                    // Each element is appended whether or not the branch above ran.
                    gaggeredList.add(data);
                }

            }
            catch(JSONException e)
            {
                e.printStackTrace();
            }
        }
        @Override
        protected void onPostExecute(Integer result)
        {
            // The dialog is closed before the result is checked, so it also goes away on failure;
            // onPreExecute has always set progressDialog by this point.
            progressDialog.dismiss();
            if (result == 1)
            {
                // A new adapter is built over the whole list; on failure no adapter is set, and
                // the grid stays empty.
                rcAdapter = new SolventRecyclerViewAdapter(StuffUserCategory.this,gaggeredList);
                mRecyclerView.setAdapter(rcAdapter);
            }
            else
            {
                Log.e(TAG, "Failed to fetch data!");
            }
        }
    }
    /**
     * Loads a later page, with no progress dialog. Parsed items go into its own list and are
     * merged into gaggeredList only on the UI thread after a successful fetch.
     */
    private class AsyncHttpTaskTwo extends AsyncTask<String, Void, Integer> {
        // The page, read off the UI thread and appended to gaggeredList in onPostExecute.
        ArrayList<ItemObjects> page = new ArrayList<ItemObjects>();
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }
        @Override
        protected Integer doInBackground(String... params) {
            // Same outcome rules as the first-page task: 1 only after a 200 response that parsed
            // without an exception escaping parseResult.
            Integer result = 0;
            try{
                URL url = new URL(params[0]);
                HttpURLConnection urlConnection = (HttpURLConnection)url.openConnection();
                urlConnection.setRequestProperty("Content-Type", "application/json");
                urlConnection.setRequestProperty("Accept", "application/json");
                urlConnection.setRequestMethod("GET");
                int statusCode = urlConnection.getResponseCode();
                if (statusCode ==  200)
                {
                    InputStream inputStream = new BufferedInputStream(urlConnection.getInputStream());
                    String response = convertInputStreamToString(inputStream);
                    parseResult(response);
                    result = 1; // Successful
                }
                else
                {
                    result = 0;
                }
            }
            catch(Exception e){
                Log.d(TAG, String.valueOf(e.getLocalizedMessage()));
            }
            return  result;
        }
        private String convertInputStreamToString(InputStream inputStream) throws IOException {
            BufferedReader bufferedReader = new BufferedReader( new InputStreamReader(inputStream));
            String line = "";
            String result = "";
            while ((line = bufferedReader.readLine()) != null)
                result += line;
            if(inputStream != null)
                inputStream.close();
            return result;
        }
        /**
         * Same field mapping as the first-page parser, but it fills this task's page list and
         * leaves the shared list untouched.
         */
        private void parseResult(String result)
        {
            try
            {
                JSONObject response = new JSONObject(result);
                JSONArray jsonarray = response.optJSONArray("result");
                for (int i = 0; i < jsonarray.length(); i++) {
                    final JSONObject mainObject = jsonarray.optJSONObject(i);
                    ItemObjects data = new ItemObjects();
                    String user_image =  mainObject.optString("user_image");
                    String user_image_url = user_image.replace(" ", "%20");
                    String small_dot_image =  mainObject.optString("dot_image");
                    String user_link = "https://www.pinwall.example/images/stuffdotbin/avatars/"+user_image_url+"";
                    String f_name =  mainObject.optString("first_name");
                    String l_name =  mainObject.optString("last_name");

                    String User_name = f_name + " " +l_name + " onto";
                    if(small_dot_image != null) {
                        data.url = mainObject.optString("ori_image");
                        data.follow_id = mainObject.optString("dot_user_id");
                        data.unfollow_id = mainObject.optString("dot_user_id");
                        data.pin_id = mainObject.optString("dot_id");
                        data.dot_url = mainObject.optString("dot_url");
                        data.dot_user_id = mainObject.optString("dot_user_id");
                        data.setImageUrl(mainObject.optString("dot_image"));
                        data.setUserimage(user_link);
                        data.setDescription(mainObject.optString("dot_description").trim());
                        data.setUsername(User_name);
                        data.setUserdesc(mainObject.optString("bin_name"));
                        data.pealClr = mainObject.optString("color");
                        String stiker_link = mainObject.optString("peal");
                        String real_dot_user_id = mainObject.optString("real_dot_user_id");
                        data.setReal_dot_user_id(real_dot_user_id);
                        String real_dot_user_image = mainObject.optString("real_dot_user_image");
                        String ori_dot_user_replace = real_dot_user_image.replaceAll(" ", "%20");
                        data.setOriginalDotterImage(ori_dot_user_replace);
                        if (stiker_link.contains("http://") )
                        {
                            data.setPealImage(mainObject.optString("peal"));

                        }
                    }
                    else{
                        Log.i("out of is   ::","return o");
                    }
                    page.add(data);
                }

            }
            catch(JSONException e)
            {
                e.printStackTrace();
            }
        }
        @Override
        protected void onPostExecute(Integer result)
        {
            // On failure nothing is appended, so items already shown stay as they were.
            if (result == 1)
            {
                // With this page added, the list holds every loaded page, so the whole list is
                // passed back to the adapter.
                gaggeredList.addAll(page);
                rcAdapter.getDataSet();
                // Receives the same list object that the adapter was first built with, now holding
                // the new page as well.
                rcAdapter.setDataSet(gaggeredList);
            }
            else
            {
                Log.e(TAG, "Failed to fetch data!");
            }
        }
    }
}
