/*
 * Shows a user's dots in a staggered grid whose column count comes from StuffScreen. onCreateView
 * builds the grid. onActivityCreated then reads the user id, attaches the adapter over
 * gaggeredList, loads the first page from Myaccount and adds a scroll listener that loads later
 * pages from loadDotsFragment. Each answer goes with the same list and adapter to
 * StuffHttp.addDots. The text view shows a no-dots message while the list is empty. userId and
 * newAdapter are the hooks a subclass overrides to show another user in another adapter.
 */
package com.caltaro.caltaro;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * My profile's Dots tab: my dots in a staggered grid; later pages load as the list scrolls.
 */
public class UserDotsFragment extends Fragment {
    RecyclerView mRecyclerView;
    RecyclerView.Adapter rcAdapter;
    StaggeredGridLayoutManager staggeredGridLayoutManager;
    /**
     * The one list behind the adapter; every page's answer is handed to addDots with it, so pages
     * accumulate here.
     */
    ArrayList<ItemObjects> gaggeredList = new ArrayList<ItemObjects>();
    TextView tv_show;

    /** Whose dots are shown: the logged-in user's. */
    String userId() {
        return new SessionManagement(getActivity()).getUserDetails().get(SessionManagement.KEY_RESPONSE);
    }

    RecyclerView.Adapter newAdapter(ArrayList<ItemObjects> list) {
        return new SolventRecyclerViewAdapter(getActivity(), list);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragView = inflater.inflate(R.layout.dot, container, false);
        tv_show = (TextView) fragView.findViewById(R.id.tvDot);
        mRecyclerView = (RecyclerView) fragView.findViewById(R.id.Frrecycler_view);
        mRecyclerView.setHasFixedSize(true);
        StuffScreen screen = new StuffScreen(getActivity());
        // checkScreenSize runs before counter is read, because counter sets the number of grid
        // columns.
        screen.checkScreenSize();
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(screen.counter, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        return fragView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Parsed once and made final so the scroll listener can capture it for every later page.
        final int user_id = Integer.parseInt(userId());
        rcAdapter = newAdapter(gaggeredList);
        mRecyclerView.setAdapter(rcAdapter);
        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(staggeredGridLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                load(CaltaroURL.loadDotsFragment(user_id, current_page));
            }
        });
        load(CaltaroURL.Myaccount(user_id));
    }

    private void load(String url) {
        new StuffHttp.GetTask() {
            @Override
            void onResponse(String response) {
                StuffHttp.addDots(response, gaggeredList, rcAdapter);
                // Re-checked after every page, so the message clears once any dots arrive.
                if (gaggeredList.isEmpty()) {
                    tv_show.setText(R.string.no_dots);
                } else {
                    tv_show.setText("");
                }
            }
        }.execute(url);
    }
}
