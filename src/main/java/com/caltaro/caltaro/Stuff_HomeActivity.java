/*
 * Runs the launcher feed. onCreate sets up the toolbar buttons, reads the session's user id once,
 * builds a staggered grid whose column count comes from StuffScreen, and loads the landing page of
 * dots. loadDots is the one path for every page: a background GET whose answer StuffHttp.addDots
 * appends to gaggeredList before redrawing the adapter. Scrolling near the end calls onLoadMore
 * with page 2, 3 and so on, appended to the same list.
 */
package com.caltaro.caltaro;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import java.util.ArrayList;

/**
 * The launcher: the feed of newest dots in a staggered grid, later pages as it scrolls. The toolbar
 * opens search, notifications, and my profile (or log in when no session is stored).
 */
public class Stuff_HomeActivity extends ActionBarActivity {
    ImageButton img_login, img_arrow, img_search, img_logo, img_notification;
    EditText et_search;
    RecyclerView mRecyclerView;
    SolventRecyclerViewAdapter rcAdapter;
    StaggeredGridLayoutManager gaggeredGridLayoutManager;
    ArrayList<ItemObjects> gaggeredList = new ArrayList<ItemObjects>();
    SessionManagement session;
    String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stuff_home);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        img_logo = (ImageButton) toolbar.findViewById(R.id.img_logo);
        img_login = (ImageButton) toolbar.findViewById(R.id.imgUser_login);
        img_search = (ImageButton) toolbar.findViewById(R.id.imgsearch);
        img_arrow = (ImageButton) toolbar.findViewById(R.id.img_arrow);
        img_notification = (ImageButton) toolbar.findViewById(R.id.img_bell);
        et_search = (EditText) toolbar.findViewById(R.id.etsearch);
        // Hidden here; search opens its own screen from img_search instead.
        img_arrow.setVisibility(View.GONE);
        et_search.setVisibility(View.GONE);

        session = new SessionManagement(getApplicationContext());
        // Read only at creation, so logging in or out elsewhere does not change what the profile
        // button opens until this activity is recreated.
        uid = session.getUserDetails().get(SessionManagement.KEY_RESPONSE);

        img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Stuff_HomeActivity.this, DotCategory.class));
            }
        });
        img_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Stuff_HomeActivity.this, Stuff_notification.class));
            }
        });
        img_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (uid != null) {
                    startActivity(new Intent(Stuff_HomeActivity.this, CaltaRo_ProfileActivity.class));
                } else {
                    startActivity(new Intent(Stuff_HomeActivity.this, Stuff_login.class));
                }
            }
        });

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        StuffScreen screen = new StuffScreen(getApplicationContext());
        // Must run before counter is read: 4 columns on xlarge screens, 3 on large, 2 otherwise.
        screen.checkScreenSize();
        gaggeredGridLayoutManager = new StaggeredGridLayoutManager(screen.counter, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(gaggeredGridLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Given the same list that loadDots appends to; addDots then calls notifyDataSetChanged on
        // this adapter to show a new page.
        rcAdapter = new SolventRecyclerViewAdapter(this, gaggeredList);
        mRecyclerView.setAdapter(rcAdapter);

        final CaltaroURL caltaroURL = new CaltaroURL();
        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(gaggeredGridLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // Page numbers come from the listener and start at 2, since landingURL serves the
                // first page; the second scroll-triggered load fetches loadMoreDotsURL followed by
                // 3.
                loadDots(caltaroURL.loadMoreDotsURL + current_page);
            }
        });
        loadDots(caltaroURL.landingURL);
    }

    private void loadDots(String url) {
        new StuffHttp.GetTask() {
            @Override
            void onResponse(String response) {
                // Runs on the UI thread, so the list and adapter can be touched here; a failed
                // request adds nothing.
                StuffHttp.addDots(response, gaggeredList, rcAdapter);
            }
        }.execute(url);
    }
}
