/*
 * Lists the users the logged-in user follows. firstUrl requests page() for the session uid, and
 * show builds the rows with users for FollowingRecycleViewAdapter. UserFollwersFragment overrides
 * page and show, so users serves both tabs.
 */
package com.caltaro.caltaro;

import android.support.v7.widget.RecyclerView;

import com.caltaro.caltaro.adapter.FollowingRecycleViewAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * My profile's Following tab: the users I follow; a row opens that user's profile.
 */
public class UserFollowingFragment extends StuffListFragment {

    /**
     * Overridable endpoint name; the followers subclass returns followers.php here.
     */
    String page() {
        return "following.php";
    }

    @Override
    int emptyText() {
        return R.string.no_users;
    }

    @Override
    String firstUrl() {
        return CaltaroURL.LoadURL(page(), Integer.parseInt(uid));
    }

    @Override
    void show(JSONArray result) {
        ((RecyclerView) list).setAdapter(new FollowingRecycleViewAdapter(getActivity(), users(result)));
    }

    static ArrayList<FollowingData> users(JSONArray result) {
        ArrayList<FollowingData> users = new ArrayList<FollowingData>();
        for (int i = 0; i < result.length(); i++) {
            JSONObject jsonobject = result.optJSONObject(i);
            FollowingData data = new FollowingData();
            data.user_id = jsonobject.optString("user_id");
            // The name parts are joined with a space. A missing last_name gives "" from optString,
            // so for example "Ann" becomes "Ann " with a trailing space.
            data.user_name = jsonobject.optString("first_name") + " " + jsonobject.optString("last_name");
            data.user_image = jsonobject.optString("user_image");
            users.add(data);
        }
        return users;
    }
}
