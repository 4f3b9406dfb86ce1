package com.caltaro.caltaro;

import android.support.v7.widget.RecyclerView;

import org.json.JSONArray;

/**
 * My profile's Followers tab: the users who follow me; a row opens that user's profile.
 */
public class UserFollwersFragment extends UserFollowingFragment {

    @Override
    String page() {
        return "followers.php";
    }

    @Override
    void show(JSONArray result) {
        ((RecyclerView) list).setAdapter(new FollowersRecycleViewAdapter(getActivity(), users(result)));
    }
}
