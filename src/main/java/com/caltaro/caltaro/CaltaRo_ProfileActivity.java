/*
 * Shows the logged-in user's profile screen. onCreate wires the back arrow and log-out button,
 * fills a five-page ViewPager bound to a SlidingTabLayout, and then sends one background GET for
 * the user's info. The user id comes from the stored session through profileUserId, so session
 * must be set before that request is built. The answer fills the name text and the avatar on the
 * UI thread.
 */
package com.caltaro.caltaro;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltaro.caltaro.adapter.UserProfileViewPagerAdapter;
import com.caltaro.caltaro.view.SlidingTabLayout;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * My profile: a header with my name and avatar, log out, and the tabs Dots, Likes, Collections,
 * Following and Followers.
 */
public class CaltaRo_ProfileActivity extends ActionBarActivity {
    TextView tv_name;
    ImageView img_user;
    Button bt_logout;
    ViewPager pager;
    SlidingTabLayout tabs;
    SessionManagement session;

    /** Whose profile this is: the logged-in user's. */
    String profileUserId() {
        return session.getUserDetails().get(SessionManagement.KEY_RESPONSE);
    }

    PagerAdapter newPagerAdapter() {
        CharSequence[] titles = {"Dots", "Likes", "Collections", "Following", "Followers"};
        return new UserProfileViewPagerAdapter(getSupportFragmentManager(), titles, titles.length);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // Created before any view wiring because the log-out listener and profileUserId, which
        // builds the info request below, both read it.
        session = new SessionManagement(getApplicationContext());
        tv_name = (TextView) findViewById(R.id.profile_name);
        img_user = (ImageView) findViewById(R.id.profile_image);
        bt_logout = (Button) findViewById(R.id.bt_logout);
        ImageButton img_arrow = (ImageButton) findViewById(R.id.img_arrow);
        img_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        bt_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the stored session, then closes this screen so the profile is not left
                // showing after log-out.
                session.logoutUser();
                finish();
            }
        });

        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(newPagerAdapter());
        // Must follow setAdapter, since getAdapter returns null before it; a limit equal to the
        // page count (5) keeps every tab's page alive instead of rebuilding it on each swipe.
        pager.setOffscreenPageLimit(pager.getAdapter().getCount());
        tabs = (SlidingTabLayout) findViewById(R.id.tabs);
        tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                // The same color for every tab; position is ignored.
                return getResources().getColor(R.color.tabsScrollColor);
            }
        });
        tabs.setViewPager(pager);

        new StuffHttp.GetTask() {
            @Override
            void onResponse(String response) {
                try {
                    JSONObject user = new JSONObject(response);
                    // optString gives an empty string for a missing field, so missing names leave
                    // only the space between them.
                    tv_name.setText(user.optString("first_name") + " " + user.optString("last_name"));
                    // The null fallback means an absent user_image hands Picasso no path, so the
                    // no_user placeholder is what shows.
                    Picasso.with(CaltaRo_ProfileActivity.this).load(user.optString("user_image", null))
                            .placeholder(R.drawable.no_user).error(R.drawable.no_user).into(img_user);
                } catch (JSONException | NullPointerException e) {
                    // No answer: the header stays empty.
                }
            }
        }.execute(CaltaroURL.UserInfo(profileUserId()));
    }
}
