/*
 * Builds a staggered grid of one user's liked items inside UserProfileDetails_Activity, which
 * supplies the user id through getMyData in onCreate. onCreateView sets up the grid and the like
 * counter. onActivityCreated then attaches the endless-scroll listener and starts fetchData for
 * page 1. fetchData owns the progress dialog, sets likecount on screen and creates rcAdapter, and
 * later pages pass their results to that same adapter. So a later page can only reach the screen
 * after the first fetch has succeeded, and onDestroyView closes the first fetch's dialog if the
 * view ends early.
 */
package com.caltaro.caltaro;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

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

/**
 * Lists the items a user has liked, with a like count. fetchData loads the first page and
 * AsyncHttpTaskTwo loads later pages on scroll. Both append to gaggeredList.
 */
public class UserProfileLiksFragment extends Fragment {
    RecyclerView mRecyclerView;
    UserProfileAdapter rcAdapter;
    StaggeredGridLayoutManager staggeredGridLayoutManager;
    ArrayList<ItemObjects> gaggeredList;
    SessionManagement session;
    /**
     * user_id and myDataFromActivity hold the same value from getMyData. Both tasks write
     * likecount from their response, but only fetchData's onPostExecute puts it on screen.
     */
    String url,uid,user_id,myDataFromActivity,likecount,email;
    TextView text_likes;
    int screen_counter,column_num;
    /**
     * Kept so onDestroyView can reach its dialog. AsyncHttpTaskTwo instances are not stored
     * anywhere.
     */
    fetchData fetch;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        gaggeredList = new ArrayList<>();
        // The cast throws ClassCastException under any other host activity, so this fragment works
        // only inside UserProfileDetails_Activity.
        UserProfileDetails_Activity activity = (UserProfileDetails_Activity) getActivity();
        myDataFromActivity = activity.getMyData();
        user_id = myDataFromActivity;


    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View fragView = inflater.inflate(R.layout.userprofilelikes_fragment, container, false);
        text_likes =(TextView) fragView.findViewById(R.id.counter);
        mRecyclerView = (RecyclerView) fragView.findViewById(R.id.recycler_view_dotlikes);
        // Lets RecyclerView skip a full layout pass when items change, since its own size does not
        // depend on them.
        mRecyclerView.setHasFixedSize(true);
        StuffScreen screen = new StuffScreen(getActivity());
        screen.checkScreenSize();
        screen_counter = screen.counter;
        // screen_counter gives the column count.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(screen_counter, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        return fragView;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // setOnScrollListener replaces any earlier listener. Each onLoadMore call starts its own
        // AsyncHttpTaskTwo with its own page list.
        mRecyclerView.setOnScrollListener(new EndlessRecyclerOnScrollListener(staggeredGridLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                loadMoreData(current_page);
            }

            private void loadMoreData(int current_page) {
                // Later pages ask for 10 items, as the first page does, both with begin=0.
                // user_id is encoded so it cannot add query parameters.
                String urll = "https://www.pinwall.example/android_api/likes.php?catid=0&userId="+Uri.encode(user_id)+"&begin=0&limit=10&page=" + current_page;
                new AsyncHttpTaskTwo().execute(urll);
            }
        });

        url = "https://www.pinwall.example/android_api/likes.php?catid=0&userId="+Uri.encode(user_id)+"&begin=0&limit=10&page=1";
        // Stored before execute, so onDestroyView can reach the dialog that execute creates at
        // once through onPreExecute.
        fetch = new fetchData();
        fetch.execute(url);

    }

    @Override
    public void onDestroyView() {
        // The dialog goes with the host's window, so a late onPostExecute finds it closed.
        if (fetch != null) {
            // progressDialog is set in onPreExecute, which AsyncTask runs synchronously inside
            // execute() on the calling thread. So it is already non-null whenever fetch is.
            fetch.progressDialog.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * Swallows BadTokenException from show() when the window is gone. The dialog is not
     * cancelable, so only fetchData's onPostExecute, or the end of this view, closes it.
     */
    public static ProgressDialog createProgressDialog(Context mContext) {
        ProgressDialog dialog = new ProgressDialog(mContext);
        try {
            // show() runs before setContentView, so the dialog's first-show setup has finished.
            // The custom layout then replaces the default spinner rather than being overwritten by
            // it.
            dialog.show();
        } catch (WindowManager.BadTokenException e) {

        }
        dialog.setCancelable(false);
        // A transparent background hides the default dialog frame, leaving only the progressdialog
        // layout visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.progressdialog);
        return dialog;
    }

    //AsyncTask to fetch the next page of liked items...
    private class AsyncHttpTaskTwo extends AsyncTask<String, Void, Integer> {
        // The page, read off the UI thread and appended to gaggeredList in onPostExecute.
        ArrayList<ItemObjects> page = new ArrayList<>();

        @Override
        protected Integer doInBackground(String... params) {
            // Stays 0 when the status is not 200 or when anything throws before the success line.
            // Only 1 lets onPostExecute append the page.
            Integer result = 0;
            try {
                URL url = new URL(params[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestProperty("Content-Type","application/json");
                urlConnection.setRequestProperty("Accept","application/json");
                urlConnection.setRequestMethod("GET");
                // Blocks until the status line arrives. Connection failures throw here and are
                // only logged, so the task returns 0.
                int statusCode = urlConnection.getResponseCode();

                // 200 represents HTTP OK
                if (statusCode == 200) {
                    // Runs on a worker thread and fills this task's page, which onPostExecute adds
                    // to the gaggeredList that fetchData fills.
                    InputStream inputStream = new BufferedInputStream(urlConnection.getInputStream());
                    String response = convertInputStreamToString(inputStream);
                    parseResult(response);
                    result = 1; // Successful
                } else {
                    result = 0;
                }
            } catch (Exception e) {
                Log.d("kkkk", String.valueOf(e.getLocalizedMessage()));
            }

            return result;
        }
        private void parseResult(String result) {
            try {
                JSONObject response = new JSONObject(result);
                // optJSONArray gives null for a missing or non-array "result". The
                // NullPointerException from length() skips the catch here and reaches
                // doInBackground's catch, which makes the result 0.
                JSONArray jsonarray = response.optJSONArray("result");
                // getString throws JSONException if "likecount" is absent, and the catch below
                // takes it before the loop runs, so no items are added. A value of 12 becomes "12
                // Likes", with three spaces.
                likecount = response.getString("likecount")+"   Likes";
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject mainObject = jsonarray.optJSONObject(i);
                    ItemObjects data = new ItemObjects();

                    String user_image = mainObject.optString("user_image").replace(" ","%20");
                    String small_dot_image=mainObject.optString("dot_image");
                    String user_link = "https://www.pinwall.example/images/bin/avatars/"+user_image;
                    String f_name = mainObject.optString("first_name");
                    String l_name = mainObject.optString("last_name");
                    String User_name= f_name+" "+l_name +" onto";
                    // Every field below comes from optString, so a missing key gives a default
                    // value rather than an exception.
                    if(small_dot_image != null) {
                        data.url = mainObject.optString("ori_image");
                        data.follow_id=mainObject.optString("dot_user_id");
                        data.unfollow_id=mainObject.optString("dot_user_id");
                        data.pin_id=mainObject.optString("dot_id");
                        data.dot_url=mainObject.optString("dot_url");
                        data.pealClr = mainObject.optString("color");
                        data.dot_user_id=mainObject.optString("dot_user_id");
                        data.setImageUrl(mainObject.optString("dot_image"));
                        data.setUserimage(user_link);
                        data.setDescription(mainObject.optString("dot_description").trim());
                        data.setUsername(User_name);
                        data.setUserdesc(mainObject.optString("bin_name"));
                        String stiker_link = mainObject.optString("peal");
                        String real_dot_user_id = mainObject.optString("real_dot_user_id");
                        data.setReal_dot_user_id(real_dot_user_id);
                        String  real_dot_user_image = mainObject.optString("real_dot_user_image").replaceAll(" ", "%20");
                        data.setOriginalDotterImage(real_dot_user_image);
                        if (stiker_link.contains("http://")) {
                            data.setPealImage(mainObject.optString("peal"));
                             }

                    }else {
                        Log.i("out of is   ::" ,"return o");
                    }
                    // Added to this task's own page list, not to gaggeredList, so nothing is
                    // shared with the adapter while this runs off the UI thread.
                    page.add(data);
                }
            } catch (JSONException e) {

                e.printStackTrace();
            }
        }
        private String convertInputStreamToString(InputStream inputStream) throws IOException {
            // With no charset given, InputStreamReader uses the platform default, which is UTF-8
            // on Android.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String line = "";
            String result = "";
            while ((line = bufferedReader.readLine()) != null) {
                result += line;

            }
            if(null != inputStream)
            {
                inputStream.close();
            }
            return result;

        }

        @Override
        protected void onPostExecute(Integer result) {

            // With 0, whatever parseResult had already put into page is dropped along with the
            // task.
            if (result == 1) {
               gaggeredList.addAll(page);
               rcAdapter.getDataSet();
                // rcAdapter is created only in fetchData's onPostExecute. This line therefore
                // needs the first page to have loaded successfully before any later page finishes.
                rcAdapter.setDataSet(gaggeredList);
            } else {
                Log.e("error", "Failed to fetch data!");
            }

        }
    }
    //AsyncTask to fetch the first page of liked items...
    private class fetchData extends AsyncTask<String, Void, Integer> {
        /**
         * Each fetchData has its own dialog. onDestroyView reaches it through the fetch field.
         */
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (progressDialog == null) {
                // Built on the host activity, so the dialog's window belongs to that activity's
                // window.
                progressDialog = createProgressDialog(getActivity());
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
                int statusCode = urlConnection.getResponseCode();

                // 200 represents HTTP OK
                if (statusCode == 200) {
                    // Runs on a worker thread. Items are added to gaggeredList here, before
                    // onPostExecute creates the adapter that reads them.
                    InputStream inputStream = new BufferedInputStream(urlConnection.getInputStream());
                    String response = convertInputStreamToString(inputStream);
                    parseResult(response);
                    result = 1; // Successful
                } else {
                    result = 0;
                }
            } catch (Exception e) {
                Log.d("kkkk", String.valueOf(e.getLocalizedMessage()));
            }

            return result;
        }

        private String convertInputStreamToString(InputStream inputStream) throws IOException {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String line = "";
            String result = "";
            while ((line = bufferedReader.readLine()) != null) {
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
                JSONArray jsonarray = response.optJSONArray("result");
                // Shares the likecount rule of AsyncHttpTaskTwo: a missing key ends parsing before
                // any items are added, yet the task still returns 1.
                likecount = response.getString("likecount")+"   Likes";
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject mainObject = jsonarray.optJSONObject(i);
                    ItemObjects data = new ItemObjects();

                    String user_image = mainObject.optString("user_image").replace(" ","%20");
                    String small_dot_image=mainObject.optString("dot_image");
                    String user_link = "https://www.pinwall.example/images/bin/avatars/"+user_image;
                    String f_name = mainObject.optString("first_name");
                    String l_name = mainObject.optString("last_name");
                    String User_name= f_name+" "+l_name +" onto";
if(small_dot_image != null) {
    data.url = mainObject.optString("ori_image");
    data.follow_id=mainObject.optString("dot_user_id");
    data.unfollow_id=mainObject.optString("dot_user_id");
    data.pin_id=mainObject.optString("dot_id");
    data.dot_url=mainObject.optString("dot_url");
    data.pealClr = mainObject.optString("color");
    data.dot_user_id=mainObject.optString("dot_user_id");
    data.setImageUrl(mainObject.optString("dot_image"));
    data.setUserimage(user_link);
    data.setDescription(mainObject.optString("dot_description").trim());
    data.setUsername(User_name);
    data.setUserdesc(mainObject.optString("bin_name"));
    String stiker_link = mainObject.optString("peal");
    String real_dot_user_id = mainObject.optString("real_dot_user_id");
    data.setReal_dot_user_id(real_dot_user_id);
    String  real_dot_user_image = mainObject.optString("real_dot_user_image").replaceAll(" ", "%20");
    data.setOriginalDotterImage(real_dot_user_image);
    if (stiker_link.contains("http://")) {
        data.setPealImage(mainObject.optString("peal"));
    }

}else {
    Log.i("out of is   ::" ,"return o");
}
                    // Unlike later pages, items go straight into gaggeredList, because no adapter
                    // reads it until onPostExecute.
                    gaggeredList.add(data);
                }
            } catch (JSONException e) {

                e.printStackTrace();
            }
        }
        @Override
        protected void onPostExecute(Integer result) {
            // Closed before the isAdded check, so the dialog also goes away when the fragment is
            // already detached.
            progressDialog.dismiss();
            // Once detached there is no activity for the adapter and no screen to fill.
            if (!isAdded()) {
                return;
            }
            if (result == 1) {
                // The counter text changes only on success. On failure it keeps its layout
                // default.
                text_likes.setText(likecount);
                   // The adapter wraps the same gaggeredList that AsyncHttpTaskTwo later appends
                   // to and passes back through setDataSet.
                   rcAdapter = new UserProfileAdapter(getActivity(), gaggeredList);
                mRecyclerView.setAdapter(rcAdapter);
            } else {
                Log.e("error", "Failed to fetch data!");
            }

        }

    }
}
