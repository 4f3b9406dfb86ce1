/*
 * Shows the pins of one category, named in the starting Intent, as a staggered grid that grows as
 * the user scrolls. onCreate reads the category and starts SearchData for page 1. SearchData
 * parses the JSON into the shared arrayList on its worker thread, then builds
 * SolventRecyclerViewAdapter over that list. Each later page requested by the scroll listener runs
 * its own AsyncHttpTaskTwo, which parses into a private list and appends it to arrayList on the UI
 * thread before refreshing the adapter. The toolbar's arrow goes back, and its user button opens
 * the profile or the login screen depending on whether the session holds a stored response.
 */
package com.caltaro.caltaro;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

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

public class SearchCategory extends ActionBarActivity
{
    EditText et_search;
    ImageButton img_search;
    ImageButton img_notification, img_arrow, img_login;
    TextView tv_cat;
    String cat_name;
    /**
     * Login response stored by SessionManagement; null when none was saved, which sends the user
     * button to the login screen instead of the profile.
     */
    String uid;
    RecyclerView mRecyclerView;
    SolventRecyclerViewAdapter rcAdapter;
    /**
     * All rows shown so far. The adapter holds this same list, so pages are added by appending to
     * it and then notifying the adapter.
     */
    ArrayList<ItemObjects> arrayList;
    StaggeredGridLayoutManager gaggeredGridLayoutManager;
    SessionManagement session;
    /**
     * Column count for the staggered grid, read from StuffScreen after checkScreenSize.
     */
    int screen_counter;
    String catId;
    /**
     * Created on the first SearchData run and reused afterwards; dismissed when loading ends and
     * in onDestroy.
     */
    ProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_category);

        Toolbar toolbar = (Toolbar) findViewById(R.id.search_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        img_arrow = (ImageButton) toolbar.findViewById(R.id.search_imgArrow);
        img_login = (ImageButton) toolbar.findViewById(R.id.search_ImgUser);

        /*Back Press on searching activity*/
        img_arrow.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });

        session = new SessionManagement(getApplicationContext());
        // checkLogin only reads the login flag and does nothing for logged-out users, so this
        // screen opens either way.
        session.checkLogin();

        HashMap<String, String> user = session.getUserDetails();

        // KEY_RESPONSE holds the login response, and it is null until createLoginSession has run.
        uid = user.get(session.KEY_RESPONSE);

        img_login.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(uid != null){
                    Intent iProfile = new Intent(SearchCategory.this, CaltaRo_ProfileActivity.class);
                    startActivity(iProfile);
                }
                else{
                    Intent iLogin = new Intent(SearchCategory.this, Stuff_login.class);
                    startActivity(iLogin);
                }
            }
        });

        arrayList = new ArrayList<>();
        mRecyclerView = (RecyclerView)findViewById(R.id.recycler_viewCat);
        tv_cat = (TextView)findViewById(R.id.tvCategory);
        // Tells the RecyclerView that its own size does not depend on the adapter's contents, so
        // item changes need not trigger a relayout of the list itself.
        mRecyclerView.setHasFixedSize(true);

        StuffScreen screen = new StuffScreen(getApplicationContext());
        screen.checkScreenSize();

        screen_counter = screen.counter;
        // A vertical grid with screen_counter columns; the same manager is also handed to the
        // scroll listener below.
        gaggeredGridLayoutManager = new StaggeredGridLayoutManager(screen_counter, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(gaggeredGridLayoutManager);

        // This is set before catId is read from the Intent, which works because loadMoreData reads
        // the catId field only when a scroll fires it.
        mRecyclerView.setOnScrollListener(new EndlessRecyclerOnScrollListener(gaggeredGridLayoutManager)
        {
            @Override
            public void onLoadMore(int current_page)
            {
                loadMoreData(current_page);
            }

            private void loadMoreData(int current_page)
            {
                // The page number goes in the page parameter while begin stays 0 and limit stays
                // 30; for page 3 the query ends in begin=0&limit=30&page=3.
                String urll = "https://www.pinboard.example/android_api/pinCollection.php?+catid=" + encodeQueryValue(catId) + "&begin=0&limit=30&page="+ current_page;

                // Each page gets its own task, and its rows are appended to arrayList on the UI
                // thread once they are read.
                new AsyncHttpTaskTwo().execute(urll);

            }
        });

        /*catId and name of the selected category passed by the caller*/
        Intent intent = getIntent();
        // Either extra is null if the caller didn't supply it, and encodeQueryValue turns a null
        // catId into the text null.
        catId = intent.getStringExtra("CategoryID");
        cat_name = intent.getStringExtra("CategoryName");
        tv_cat.setText(cat_name);

        // Only the first page is requested here; the scroll listener requests the pages after it.
        String url = "https://www.pinboard.example/android_api/pinCollection.php?+catid="+encodeQueryValue(catId)+"&begin=0&limit=30&page=1";

        SearchData search = new SearchData();
        search.execute(url);
    }

    @Override
    protected void onDestroy()
    {
        // The dialog goes with this screen's window, so a late onPostExecute finds it closed.
        if (progressDialog != null)
        {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * String.valueOf turns null into "null" before encoding, so this never returns null; "a b&c",
     * for example, becomes a+b%26c. Every Java platform must support UTF-8, so the catch is not
     * expected to run.
     */
    private static String encodeQueryValue(String value)
    {
        try
        {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Shows a non-cancelable dialog with a transparent window and the custom progressdialog
     * layout. show() runs first; if the window token is gone, the BadTokenException is swallowed
     * and the dialog is still configured and returned.
     */
    public static ProgressDialog createProgressDialog( Context mContext )
    {
        ProgressDialog dialog = new ProgressDialog(mContext);

        try
        {
            dialog.show();
        }
        catch ( WindowManager.BadTokenException e )
        {
        }

        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // This runs after show(), once the dialog's own onCreate has installed its default
        // content, so this layout replaces it.
        dialog.setContentView(R.layout.progressdialog);

        return dialog;
    }

    /**
     * Runs from SearchData.doInBackground, off the UI thread, and adds one ItemObjects per entry
     * of the result array to arrayList before the adapter exists. A JSONException from a malformed
     * body is logged and stops parsing but keeps the rows already added; a body without a result
     * array ends in doInBackground's catch.
     */
    private void parseResult(String result)
    {
        try
        {
            JSONObject response = new JSONObject(result);
            JSONArray jsonarray = response.optJSONArray("result");
            for (int i = 0; i < jsonarray.length(); i++)
            {
                ItemObjects data = new ItemObjects() ;
                JSONObject jsonObject = jsonarray.optJSONObject(i);

                // Spaces in the avatar file name become %20 before it is appended to the avatar
                // base URL; "my pic.jpg", for example, gives .../avatars/my%20pic.jpg.
                String user_image = jsonObject.optString("user_image").replace(" ", "%20");
                String user_link  = "https://www.pinboard.example/images/pinbin/avatars/"+user_image;
                String description = jsonObject.optString("dot_description").trim();

                String dot_image = jsonObject.optString("dot_image");
                String fname = jsonObject.optString("first_name");
                String lname = jsonObject.optString("last_name");
                String binname = jsonObject.optString("bin_name");
                // Builds a display line such as "Ana Lee onto"; missing names arrive as empty
                // strings from optString.
                String User_name = fname +" "+ lname +" onto";
                String ori_image = jsonObject.optString("dot_image");
                String dot_user_id = jsonObject.optString("dot_user_id");
                String dot_id = jsonObject.optString("dot_id");
                String dot_url = jsonObject.optString("dot_url");

                String real_dot_user_id = jsonObject.optString("real_dot_user_id");
                data.setReal_dot_user_id(real_dot_user_id);
                // The adapter treats the value "0" here as a pin with no original dotter.
                String real_dot_user_image = jsonObject.optString("real_dot_user_image").replaceAll(" ", "%20");

                if(dot_image != null)
                {
                    data.url = ori_image;
                    data.follow_id = dot_user_id;
                    data.unfollow_id = dot_user_id;
                    data.pin_id = dot_id;
                    data.dot_url = dot_url;
                    data.dot_user_id = jsonObject.optString("dot_user_id");
                    data.setOriginalDotterImage(real_dot_user_image);
                    data.setImageUrl(dot_image);
                    data.setUserimage(user_link);
                    data.setDescription(description);
                    data.setUsername(User_name);
                    data.setUserdesc(binname);

                }
                // The row is added after the field block, so each array element yields exactly one
                // row.
                arrayList.add(data);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Loads one later page. Rows are parsed into page on the worker thread and reach arrayList
     * only in onPostExecute, on the UI thread.
     */
    private class AsyncHttpTaskTwo extends AsyncTask<String, Void, Integer>
    {
        // The page, read off the UI thread and appended to arrayList in onPostExecute.
        ArrayList<ItemObjects> page = new ArrayList<>();

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(String... params)
        {
            // Stays 0 on a non-200 status or on any exception thrown by the request or parse; only
            // a 200 response whose parse returns sets it to 1.
            Integer result = 0;

            try
            {
                /* Forming the java.net.URL object */
                URL url = new URL(params[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestProperty("Content-Type", "application/json");
                urlConnection.setRequestProperty("Accept","application/json");

                urlConnection.setRequestMethod("GET");


                // getResponseCode sends the GET and blocks this worker thread until the status
                // line arrives.
                int statusCode = urlConnection.getResponseCode();

                //  200 represents HTTP OK
                if (statusCode == 200)
                {
                    InputStream inputStream = new BufferedInputStream(urlConnection.getInputStream());

                    String response = convertInputStreamToString(inputStream);

                    parseResult(response);
                    result = 1;
                }
                else
                {
                    result = 0;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer result)
        {
            super.onPostExecute(result);

            // Download complete. Let us update UI
            if (result == 1) {

                // The new rows go after those already shown. setDataSet hands the same list back
                // to the adapter so that notifyDataSetChanged redraws it.
                arrayList.addAll(page);
                rcAdapter.getDataSet();

                rcAdapter.setDataSet(arrayList);
            } else {
                // The page is dropped and arrayList is left unchanged, so the grid keeps the rows
                // it already shows.
                Log.e("tag", "Failed to fetch data!");
            }
        }

        /**
         * Same parsing as the activity's parseResult, writing into this task's page.
         */
        private void parseResult(String result)
        {
            try
            {
                JSONObject response = new JSONObject(result);
                JSONArray jsonarray = response.optJSONArray("result");
                for (int i = 0; i < jsonarray.length(); i++)
                {
                    ItemObjects data = new ItemObjects() ;
                    JSONObject jsonObject = jsonarray.optJSONObject(i);

                    String user_image = jsonObject.optString("user_image").replace(" ", "%20");
                    String user_link  = "https://www.pinboard.example/images/pinbin/avatars/"+user_image;
                    String description = jsonObject.optString("dot_description").trim();

                    String dot_image = jsonObject.optString("dot_image");
                    String fname = jsonObject.optString("first_name");
                    String lname = jsonObject.optString("last_name");
                    String binname = jsonObject.optString("bin_name");
                    String User_name = fname +" "+ lname +" onto";
                    String ori_image = jsonObject.optString("dot_image");
                    String dot_user_id = jsonObject.optString("dot_user_id");
                    String dot_id = jsonObject.optString("dot_id");
                    String dot_url = jsonObject.optString("dot_url");

                    String real_dot_user_id = jsonObject.optString("real_dot_user_id");
                    data.setReal_dot_user_id(real_dot_user_id);
                    String real_dot_user_image = jsonObject.optString("real_dot_user_image").replaceAll(" ", "%20");

                    if(dot_image != null)
                    {
                        data.url = ori_image;
                        data.follow_id = dot_user_id;
                        data.unfollow_id = dot_user_id;
                        data.pin_id = dot_id;
                        data.dot_url = dot_url;
                        data.dot_user_id = jsonObject.optString("dot_user_id");
                        data.setOriginalDotterImage(real_dot_user_image);
                        data.setImageUrl(dot_image);
                        data.setUserimage(user_link);
                        data.setDescription(description);
                        data.setUsername(User_name);
                        data.setUserdesc(binname);

                    }

                    // Rows go into this task's own list rather than arrayList, so the worker
                    // thread never writes to the adapter's data.
                    page.add(data);
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the first page behind the progress dialog. It parses straight into arrayList in
     * doInBackground, then onPostExecute dismisses the dialog and attaches a new adapter over
     * arrayList.
     */
    private class SearchData extends AsyncTask<String, Void, Integer>
    {

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            // A dialog left from an earlier run is shown again instead of a new one being created.
            if(progressDialog == null)
            {
                progressDialog = createProgressDialog(SearchCategory.this);
                progressDialog.show();
            }
            else
            {

                progressDialog.show();
            }

        }

        @Override
        protected Integer doInBackground(String... params)
        {
            Integer result = 0;

            try
            {
                /* Forming the java.net.URL object */
                URL url = new URL(params[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestProperty("Content-Type", "application/json");
                urlConnection.setRequestProperty("Accept","application/json");

                urlConnection.setRequestMethod("GET");


                int statusCode = urlConnection.getResponseCode();

                //  200 represents HTTP OK
                if (statusCode == 200)
                {
                    InputStream inputStream = new BufferedInputStream(urlConnection.getInputStream());

                    String response = convertInputStreamToString(inputStream);

                    parseResult(response);

                    result = 1;
                }
                else
                {
                    result = 0;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer integer)
        {
            super.onPostExecute(integer);

            // The result is not checked here: on failure the adapter is still built over whatever
            // arrayList holds, which may be nothing.
            progressDialog.dismiss();

            // The adapter keeps a reference to arrayList, the list that later pages append to.
            rcAdapter = new SolventRecyclerViewAdapter(SearchCategory.this, arrayList);
            mRecyclerView.setAdapter(rcAdapter);

        }
    }

    /**
     * Joins the lines with no separator because readLine drops line endings, so a body "{\n}"
     * becomes "{}". The reader decodes with the platform default charset.
     */
    private String convertInputStreamToString(InputStream inputStream) throws IOException
    {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

        String result = "";

        String line = "";

        while ((line = bufferedReader.readLine()) != null)
        {
            result += line;
        }
        /* Close Stream */
        if (null != inputStream)
        {
            inputStream.close();
        }
        return result;
    }
}
