/*
 * Reuses UserDotsFragment's grid and paging for the profile being viewed. It takes the user id
 * from the hosting UserProfileDetails_Activity and shows the dots with UserProfileAdapter.
 */
package com.caltaro.caltaro;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Another user's Dots tab, in a UserProfileAdapter grid.
 */
public class UserProfileDotsFragment extends UserDotsFragment {

    @Override
    String userId() {
        return ((UserProfileDetails_Activity) getActivity()).getMyData();
    }

    @Override
    RecyclerView.Adapter newAdapter(ArrayList<ItemObjects> list) {
        return new UserProfileAdapter(getActivity(), list);
    }
}
