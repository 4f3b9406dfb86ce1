package com.caltaro.caltaro;

import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JSON GET that the newer screens send, and their reading of a page of dots.
 */
final class StuffHttp {
    private static final String TAG = "Http Connection";

    private StuffHttp() {
    }

    /** The body of a 200 answer, or null for any other status or a failed connection. */
    static String get(String address) {
        try {
            HttpURLConnection urlConnection = (HttpURLConnection) new URL(address).openConnection();
            urlConnection.setRequestProperty("Content-Type", "application/json");
            urlConnection.setRequestProperty("Accept", "application/json");
            urlConnection.setRequestMethod("GET");
            if (urlConnection.getResponseCode() != 200) {
                return null;
            }
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(new BufferedInputStream(urlConnection.getInputStream())));
            StringBuilder result = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                result.append(line);
            }
            bufferedReader.close();
            return result.toString();
        } catch (IOException e) {
            Log.d(TAG, String.valueOf(e.getLocalizedMessage()));
            return null;
        }
    }

    /** The "result" list of a JSON answer, or null when the answer holds none. */
    static JSONArray result(String response) {
        if (response == null) {
            return null;
        }
        try {
            return new JSONObject(response).optJSONArray("result");
        } catch (JSONException e) {
            return null;
        }
    }

    /** The dots of a {"result": [...]} answer, with the fields the dot cards show; null on failure. */
    static ArrayList<ItemObjects> dots(String response) {
        JSONArray jsonarray = result(response);
        if (jsonarray == null) {
            return null;
        }
        ArrayList<ItemObjects> page = new ArrayList<ItemObjects>();
        for (int i = 0; i < jsonarray.length(); i++) {
            JSONObject mainObject = jsonarray.optJSONObject(i);
            ItemObjects data = new ItemObjects();
            data.url = mainObject.optString("ori_image");
            data.follow_id = mainObject.optString("dot_user_id");
            data.unfollow_id = mainObject.optString("dot_user_id");
            data.dot_user_id = mainObject.optString("dot_user_id");
            data.pin_id = mainObject.optString("dot_id");
            data.dot_url = mainObject.optString("dot_url");
            data.pealClr = mainObject.optString("color");
            data.setImageUrl(mainObject.optString("dot_image"));
            data.setUserimage(CaltaroURL.imageURL + mainObject.optString("user_image").replace(" ", "%20"));
            data.setDescription(mainObject.optString("dot_description").trim());
            data.setUsername(mainObject.optString("first_name") + " " + mainObject.optString("last_name") + " onto");
            data.setUserdesc(mainObject.optString("bin_name"));
            data.setReal_dot_user_id(mainObject.optString("real_dot_user_id"));
            data.setOriginalDotterImage(mainObject.optString("real_dot_user_image").replace(" ", "%20"));
            String stiker_link = mainObject.optString("peal");
            if (stiker_link.contains("http://")) {
                data.setPealImage(stiker_link);
            }
            page.add(data);
        }
        return page;
    }

    /** Adds the dots of an answer to a grid's list and redraws the grid; no list, no change. */
    static void addDots(String response, ArrayList<ItemObjects> list, RecyclerView.Adapter adapter) {
        ArrayList<ItemObjects> page = dots(response);
        if (page != null) {
            list.addAll(page);
            adapter.notifyDataSetChanged();
        }
    }

    /** Sends the GET off the UI thread and hands its body, or null, to onResponse on the UI thread. */
    abstract static class GetTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            return StuffHttp.get(params[0]);
        }

        @Override
        protected void onPostExecute(String response) {
            onResponse(response);
        }

        abstract void onResponse(String response);
    }
}
