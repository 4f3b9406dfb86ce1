package com.caltaro.caltaro;

import android.support.v7.widget.RecyclerView;

import org.json.JSONArray;

/**
 * Another user's Collections tab; a row opens that collection's dots in UserProfileCategory.
 */
public class UserProfileCollFragment extends UserCollFragment {

    @Override
    String userId() {
        return ((UserProfileDetails_Activity) getActivity()).getMyData();
    }

    @Override
    void show(JSONArray result) {
        ((RecyclerView) list).setAdapter(new UserCategoryAdapter(getActivity(), collections(result)));
    }
}
