package com.caltaro.caltaro;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * My profile's Collections tab: each of my collections with its first dots' images; a row opens
 * the collection's dots.
 */
public class UserCollFragment extends StuffListFragment {

    /** Whose collections are shown: the logged-in user's. */
    String userId() {
        return uid;
    }

    @Override
    int emptyText() {
        return R.string.no_collections;
    }

    @Override
    String firstUrl() {
        return CaltaroURL.LoadURL("collections.php", Integer.parseInt(userId()));
    }

    @Override
    void show(JSONArray result) {
        ((RecyclerView) list).setAdapter(new CategoryAdapter(getActivity(), collections(result)));
    }

    /** Collections as id, name and up to four images; the images a collection lacks stay null. */
    static ArrayList<SpinnerModel> collections(JSONArray result) {
        ArrayList<SpinnerModel> collections = new ArrayList<SpinnerModel>();
        for (int i = 0; i < result.length(); i++) {
            JSONObject jsonobject = result.optJSONObject(i);
            SpinnerModel data = new SpinnerModel();
            data.setCategoryId(jsonobject.optString("bin_id"));
            data.setCategoryName(jsonobject.optString("bin_name"));
            String[] images = new String[4];
            JSONArray imageArray = jsonobject.optJSONArray("images");
            for (int j = 0; imageArray != null && j < Math.min(4, imageArray.length()); j++) {
                images[j] = imageArray.optString(j);
            }
            data.setImgListOne(images[0]);
            data.setImgListTwo(images[1]);
            data.setImgListThree(images[2]);
            data.setImgListFour(images[3]);
            collections.add(data);
        }
        return collections;
    }
}
