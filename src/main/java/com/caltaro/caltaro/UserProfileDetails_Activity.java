package com.caltaro.caltaro;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import com.caltaro.caltaro.adapter.UserPagerAdapter;

/**
 * Another user's profile, whose id comes in the dot_user_id extra: a header and the tabs Dots,
 * Likes and Collections.
 */
public class UserProfileDetails_Activity extends CaltaRo_ProfileActivity {

    /** The user shown; the tabs read it. */
    public String getMyData() {
        return getIntent().getStringExtra("dot_user_id");
    }

    @Override
    String profileUserId() {
        return getMyData();
    }

    @Override
    PagerAdapter newPagerAdapter() {
        CharSequence[] titles = {"Dots", "Likes", "Collections"};
        return new UserPagerAdapter(getSupportFragmentManager(), titles, titles.length);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bt_logout.setVisibility(View.GONE);
    }
}
