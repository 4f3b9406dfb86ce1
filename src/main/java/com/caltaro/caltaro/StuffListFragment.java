package com.caltaro.caltaro;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONArray;

/**
 * A tab that fetches one "result" list and shows it, with an empty text when the list is empty.
 * Subclasses give the URL to load first (null: nothing yet), the layout, the empty text and how
 * the rows are shown.
 */
public abstract class StuffListFragment extends Fragment {
    TextView tv_empty;
    View list;
    // The logged-in user's id, null when no session is stored.
    String uid;

    int layout() {
        return R.layout.fragment_list;
    }

    int emptyText() {
        return R.string.no_notifications;
    }

    abstract String firstUrl();

    abstract void show(JSONArray result);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragView = inflater.inflate(layout(), container, false);
        tv_empty = (TextView) fragView.findViewById(R.id.tv_empty);
        list = fragView.findViewById(R.id.list);
        if (list instanceof RecyclerView) {
            ((RecyclerView) list).setLayoutManager(new LinearLayoutManager(getActivity()));
        }
        return fragView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        uid = new SessionManagement(getActivity()).getUserDetails().get(SessionManagement.KEY_RESPONSE);
        String url = firstUrl();
        if (url != null) {
            fetch(url);
        }
    }

    void fetch(String url) {
        new StuffHttp.GetTask() {
            @Override
            void onResponse(String response) {
                JSONArray result = StuffHttp.result(response);
                if (result == null) {
                    result = new JSONArray();
                }
                if (result.length() == 0) {
                    tv_empty.setText(emptyText());
                } else {
                    tv_empty.setText("");
                }
                show(result);
            }
        }.execute(url);
    }
}
