/*
 * Shows the logged-in user's liked dots in a staggered grid and pages more in as the list is
 * scrolled. onActivityCreated reads the user id from the session, attaches the scroll listener and
 * starts fetchData for page 1. fetchData shows a progress dialog, GETs likes.php, parses its
 * result array and like count, then creates the adapter. Later pages come from AsyncHttpTaskTwo,
 * which parses into its own list and appends it to gaggeredList on the UI thread before handing
 * the list to that adapter. The adapter exists only after page 1 has loaded, so further pages
 * assume fetchData finished with result 1.
 */
package com.caltaro.caltaro;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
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
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserLikesFragment extends Fragment {
    RecyclerView mRecyclerView;
    SolventRecyclerViewAdapter rcAdapter;
    StaggeredGridLayoutManager staggeredGridLayoutManager;
    /**
     * Shared by both tasks: fetchData writes page 1 here from its background thread before any
     * adapter sees the list, and later pages are appended on the UI thread.
     */
    ArrayList<ItemObjects> gaggeredList;
    /**
     * screen_counter is the grid's number of columns, taken from StuffScreen.
     */
    int screen_counter,column_num;
    String url;
    TextView text_likes;
    SessionManagement session;
    String uid,email,likecount;
    int user_id;
    /**
     * Kept so onDestroyView can reach the task's progress dialog.
     */
    fetchData fetch;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance, before onActivityCreated starts any task, so both
        // tasks have a list to fill.
        gaggeredList = new ArrayList<>();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragView= inflater.inflate(R.layout.activity_userlikes_fragment, container, false);
        text_likes=(TextView)fragView.findViewById(R.id.counter);
        mRecyclerView = (RecyclerView) fragView.findViewById(R.id.recycler_view_dotlikes);
        mRecyclerView.setHasFixedSize(true);
        StuffScreen screen=new StuffScreen(getActivity());
        // counter is read only after checkScreenSize has run, and it becomes the span count of the
        // grid below.
        screen.checkScreenSize();
        screen_counter=screen.counter;
        staggeredGridLayoutManager=new StaggeredGridLayoutManager(screen_counter,StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        return fragView;
    }
    public void onActivityCreated(Bundle savedinstancestate)
    {
        super.onActivityCreated(savedinstancestate);

        session = new SessionManagement(getActivity());
        // The id comes from the stored session: Integer.parseInt throws NumberFormatException if
        // KEY_RESPONSE holds null or a non-numeric value, so the fragment needs a logged-in
        // session with a numeric id.
        session.checkLogin();
        HashMap<String, String> user = session.getUserDetails();
        uid = user.get(SessionManagement.KEY_RESPONSE);
        email = user.get(SessionManagement.KEY_EMAIL);
        user_id=Integer.parseInt(uid);
        // Registered after user_id is set, because the load-more URL reads it. The listener is
        // given the same layout manager as the grid and calls onLoadMore with the page number to
        // fetch.
        mRecyclerView.setOnScrollListener(new EndlessRecyclerOnScrollListener(staggeredGridLayoutManager) {

            @Override
            public void onLoadMore(int current_page) {
                loadMoreData(current_page);
            }

            private void loadMoreData(int current_page) {
                // Same query as the first page but with the listener's page number: for user 42
                // and page 2 it ends userId=42&begin=0&limit=10&page=2. Each call starts a new
                // task, and pages are appended in the order the tasks finish.
                String urll="http://www.pinwall.example/android_api/likes.php?catid=0&userId="+user_id+"&begin=0&limit=10&page="+current_page;
                Log.i("urll :::" ,""+urll);
                AsyncHttpTaskTwo moredata_task=new AsyncHttpTaskTwo();
                moredata_task.execute(urll);
            }
        });
        // Page 1, fetched on each onActivityCreated with the progress dialog shown.
        url="http://www.pinwall.example/android_api/likes.php?catid=0&userId="+user_id+"&begin=0&limit=10&page=1";
        fetch=new fetchData();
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
    /**
     * Background loader for the pages after the first; it shows no dialog and does not read
     * likecount.
     */
    private class AsyncHttpTaskTwo extends AsyncTask<String, Void, Integer> {
        // The page, read off the UI thread and appended to gaggeredList in onPostExecute.
        ArrayList<ItemObjects> page = new ArrayList<>();

        @Override
        protected Integer doInBackground(String... params) {
            // Stays 0 unless the body is read and parseResult returns. Any exception, including
            // one thrown while parsing, is only logged and leaves it at 0.
            Integer result = 0;

            try {

                URL url = new URL(params[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestProperty("Content-Type", "application/json");
                urlConnection.setRequestProperty("Accept", "application/json");
                urlConnection.setRequestMethod("GET");
                // Only status 200 is read; any other code gives 0 and no data.
                int statusCode = urlConnection.getResponseCode();

                if (statusCode == 200) {

                    InputStream inputStream = new BufferedInputStream(urlConnection.getInputStream());
                    String response =  convertInputStreamToString(inputStream);
                    parseResult(response);

                    result = 1;

                }
                else
                {
                    result = 0;
                }
            } catch (Exception e) {
                Log.d("kkkk", String.valueOf(e.getLocalizedMessage()));
            }

            return result;
        }
        /**
         * readLine drops line breaks, so the lines are joined directly. The JSON still parses
         * because a break between tokens is only whitespace.
         */
        private String convertInputStreamToString(InputStream inputStream) throws IOException {
            BufferedReader bufferedReader = new BufferedReader( new InputStreamReader(inputStream));

            String line = "";
            String result = "";

            while((line = bufferedReader.readLine()) != null)

                result += line;

            if(inputStream != null)
                inputStream.close();

            return result;

        }
        private void parseResult(String result) {
            try {
                JSONObject response = new JSONObject(result);
                // optJSONArray gives null when result is missing or is not an array.
                // jsonarray.length() then throws NullPointerException, which the JSONException
                // catch does not take. doInBackground catches it and returns 0, so page is never
                // appended.
                JSONArray jsonarray = response.optJSONArray("result");
                Log.i("jsonarray :::", " infinite :::"+jsonarray);
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject mainObject = jsonarray.optJSONObject(i);
                    ItemObjects data = new ItemObjects();
                    // Only spaces are escaped, so "my photo.jpg" becomes "my%20photo.jpg" before
                    // the name is joined to the avatar base URL.
                    String user_image = mainObject.optString("user_image").replace(" ", "%20");
                    String small_dot_image=mainObject.optString("dot_image");
                    String user_link = "https://www.pinwall.example/images/pinwallbin/avatars/" + user_image ;
                    String f_name = mainObject.optString("first_name");
                    String l_name = mainObject.optString("last_name");
                    // For example, first_name A and last_name B give "A B onto".
                    String User_name = f_name + " " + l_name + " onto";
                    if(small_dot_image != null)
                    {
                        data.url = mainObject.optString("ori_image");
                        data.follow_id = mainObject.optString("dot_user_id");
                        data.unfollow_id = mainObject.optString("dot_user_id");
                        data.pin_id = mainObject.optString("dot_id");
                        data.dot_url = mainObject.optString("dot_url").replace(" ", "%20");
                        data.pealClr = mainObject.optString("color");
                        data.dot_user_id = mainObject.optString("dot_user_id");
                        data.setImageUrl(mainObject.optString("dot_image"));
                        data.setUserimage(user_link);
                        data.setDescription(mainObject.optString("dot_description").trim());
                        data.setUsername(User_name);
                        data.setUserdesc(mainObject.optString("bin_name"));
                        String stiker_link=mainObject.optString("peal");
                        String real_dot_user_id=mainObject.optString("real_dot_user_id");
                        data.setReal_dot_user_id(real_dot_user_id);
                        String real_dot_user_image=mainObject.optString("real_dot_user_image");
                        String real_dot_usr_image=real_dot_user_image.replaceAll(" ","%20");
                        data.setOriginalDotterImage(real_dot_usr_image);
                        if(stiker_link.contains("http://"))
                        {
                            data.setPealImage(mainObject.optString("peal"));
                        }
                    }
                    else
                    {
                        Log.i("out of is   ::", "return o");

                    }
                    // Each array element yields one item, in server order.
                    page.add(data);
                }
            } catch(JSONException e){
                e.printStackTrace();
            }
        }
        @Override
        protected void onPostExecute(Integer result) {
            // Runs on the UI thread, so gaggeredList is changed here rather than in
            // doInBackground. rcAdapter must already exist, and fetchData sets it only after a
            // successful first load.
            if (result == 1) {
                gaggeredList.addAll(page);
                rcAdapter.getDataSet();
                rcAdapter.setDataSet(gaggeredList);
            } else {
                Log.e("error", "Failed to fetch data!");
            }


        }

    }
    /**
     * Loads page 1 behind a progress dialog, also reads the total like count, and creates the
     * grid's adapter.
     */
    private class fetchData extends AsyncTask<String, Void, Integer> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread inside execute, so the dialog is set before execute returns
            // and onDestroyView can reach it through fetch.
            if(progressDialog == null) {
                progressDialog = createProgressDialog(getActivity());
                progressDialog.show();
            } else {
                progressDialog.show();
            }
        }
        @Override
        protected Integer doInBackground(String... params) {
            // Same fetch path as AsyncHttpTaskTwo: a non-200 status or an exception leaves 0.
            Integer result = 0;
            try {
                URL url = new URL(params[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestProperty("Content-Type", "application/json");
                urlConnection.setRequestProperty("Accept", "application/json");
                urlConnection.setRequestMethod("GET");
                int statusCode = urlConnection.getResponseCode();
                if (statusCode == 200) {
                    InputStream inputStream = new BufferedInputStream(urlConnection.getInputStream());
                    String response =  convertInputStreamToString(inputStream);
                    parseResult(response);
                    result = 1;
                }
                else
                {
                    result = 0;
                }
            } catch (Exception e) {
                Log.d("kkkk", String.valueOf(e.getLocalizedMessage()));
            }
            return result;
        }
        private String convertInputStreamToString(InputStream inputStream) throws IOException {
            BufferedReader bufferedReader = new BufferedReader( new InputStreamReader(inputStream));
            String line = "";
            String result = "";
            while((line = bufferedReader.readLine()) != null) 
                result += line;
            if(inputStream != null)
                inputStream.close();
            return result;
        }
        private void parseResult(String result) {
            try {
                JSONObject response = new JSONObject(result);
                JSONArray jsonarray = response.optJSONArray("result");
                // Unlike the opt calls, getString throws when likecount is missing. The catch
                // below swallows that before any item is added, so the task still returns 1 with
                // an empty list and likecount left null. Otherwise a count of 12 becomes "12
                // Likes".
                likecount=response.getString("likecount")+"   Likes";
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject mainObject = jsonarray.optJSONObject(i);
                    ItemObjects data = new ItemObjects();
                    String user_image = mainObject.optString("user_image").replace(" ", "%20");
                    String small_dot_image=mainObject.optString("dot_image");
                    String user_link = "https://www.pinwall.example/images/pinwallbin/avatars/" + user_image ;
                    String f_name = mainObject.optString("first_name");
                    String l_name = mainObject.optString("last_name");
                    String User_name = f_name + " " + l_name + " onto";
                    if(small_dot_image != null)
                    {
                        data.url = mainObject.optString("ori_image");
                        data.follow_id = mainObject.optString("dot_user_id");
                        data.unfollow_id = mainObject.optString("dot_user_id");
                        data.pin_id = mainObject.optString("dot_id");
                        data.dot_url = mainObject.optString("dot_url").replace(" ", "%20");
                        data.pealClr = mainObject.optString("color");
                        data.dot_user_id = mainObject.optString("dot_user_id");
                        data.setImageUrl(mainObject.optString("dot_image"));
                        data.setUserimage(user_link);
                        data.setDescription(mainObject.optString("dot_description").trim());
                        data.setUsername(User_name);
                        data.setUserdesc(mainObject.optString("bin_name"));
                        String stiker_link=mainObject.optString("peal");
                        String real_dot_user_id=mainObject.optString("real_dot_user_id");
                        data.setReal_dot_user_id(real_dot_user_id);
                        String real_dot_user_image=mainObject.optString("real_dot_user_image");
                        String real_dot_usr_image=real_dot_user_image.replaceAll(" ","%20");
                        data.setOriginalDotterImage(real_dot_usr_image);
                        if(stiker_link.contains("http://"))
                        {
                            data.setPealImage(mainObject.optString("peal"));
                        }
                    }
                    else
                    {
                        Log.i("out of is   ::", "return o");
                    }
                    // Written from the background thread straight into gaggeredList, which no
                    // adapter reads until onPostExecute creates one.
                    gaggeredList.add(data);
                }
            } catch(JSONException e){
                e.printStackTrace();
            }
        }
        @Override
        protected void onPostExecute(Integer result) {

            // Dismissed before the isAdded check, so the dialog closes even when the fragment has
            // gone.
            progressDialog.dismiss();
            // Once detached there is no activity for the adapter and no screen to fill.
            if (!isAdded()) {
                return;
            }

            if (result == 1) {
                text_likes.setText(likecount);
                // A new adapter over gaggeredList is made only here, after page 1 succeeds;
                // AsyncHttpTaskTwo later reuses it.
                rcAdapter = new SolventRecyclerViewAdapter(getActivity(), gaggeredList);
                mRecyclerView.setAdapter(rcAdapter);
            } else {
                Log.e("error", "Failed to fetch data!");
            }
        }
    }
    //Progress Dialog
    public static ProgressDialog createProgressDialog(Context mContext) {
        // The dialog is shown before setContentView because a ProgressDialog builds its default
        // layout when first shown, and that would replace a layout set earlier.
        ProgressDialog dialog = new ProgressDialog(mContext);
        try {
            // BadTokenException, thrown when the context's window cannot host a dialog, is
            // ignored, so the dialog may be returned without being on screen.
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
        }

        // Not cancelable: Back does not close it, so it goes only through dismiss in onPostExecute
        // or onDestroyView.
        dialog.setCancelable(false);
        // Transparent window background, so only the custom progressdialog layout is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.progressdialog);
        return dialog;
    }

}
