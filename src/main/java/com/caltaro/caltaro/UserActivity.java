/*
 * Lists the logged-in user's own actions in a ListView. firstUrl gives the activity.php address
 * for the session uid, or null without one. show turns each JSON object of the answer into a
 * helper UserNotification row for UserActivityAdapter.
 */
package com.caltaro.caltaro;

import android.widget.ListView;

import com.caltaro.caltaro.adapter.UserActivityAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The Activities tab: what I did (likes, redots), newest first. Empty without a session.
 */
public class UserActivity extends StuffListFragment {

    @Override
    int layout() {
        return R.layout.fragment_notification_list;
    }

    @Override
    String firstUrl() {
        // Returning null when uid is null keeps Integer.parseInt from throwing when there is no
        // session.
        return uid == null ? null : CaltaroURL.LoadURL("activity.php", Integer.parseInt(uid));
    }

    @Override
    void show(JSONArray result) {
        // The helper class is written out in full because this package has its own
        // UserNotification, the notifications fragment.
        ArrayList<com.caltaro.caltaro.helper.UserNotification> activities =
                new ArrayList<com.caltaro.caltaro.helper.UserNotification>();
        for (int i = 0; i < result.length(); i++) {
            JSONObject o = result.optJSONObject(i);
            com.caltaro.caltaro.helper.UserNotification activity = new com.caltaro.caltaro.helper.UserNotification();
            // One-argument optString gives "" for a missing key, so these rows hold empty strings
            // rather than nulls.
            activity.setDot_id(o.optString("dot_id"));
            activity.setDot_img(o.optString("dot_image"));
            activity.setDot_description(o.optString("dot_description"));
            activity.setUser_activity(o.optString("user_activity"));
            activity.setDate(o.optString("date"));
            activities.add(activity);
        }
        ((ListView) list).setAdapter(new UserActivityAdapter(getActivity(), activities));
    }
}
