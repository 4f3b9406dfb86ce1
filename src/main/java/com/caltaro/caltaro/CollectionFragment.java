package com.caltaro.caltaro;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;

/**
 * The search's Collection tab: the host passes the search key through passDataToFragment, and the
 * collections whose names hold it are listed; a row opens that collection's dots.
 */
public class CollectionFragment extends StuffListFragment implements TabFragmentCommunicator {

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a DotCategory; registering lets it push search keys to this tab.
        ((DotCategory) activity).communicator = this;
    }

    @Override
    int emptyText() {
        return R.string.no_collections;
    }

    @Override
    String firstUrl() {
        return null;
    }

    @Override
    public void passDataToFragment(String some_value) {
        try {
            fetch("https://www.pinwall.example/android_api/swift_search.php?search_type=collections&searchkey="
                    + URLEncoder.encode(some_value, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    void show(JSONArray result) {
        ((RecyclerView) list).setAdapter(new CategoryListAdapter(getActivity(), UserCollFragment.collections(result)));
    }
}
