/*
 * Shows the logged-in user's commissions in a ListView. It loads commission.php for the session
 * uid, or nothing without one, and reuses UserNotification.messages to build the MsgDisplay rows
 * for CommissionAdapter.
 */
package com.caltaro.caltaro;

import android.widget.ListView;

import com.caltaro.caltaro.adapter.CommissionAdapter;

import org.json.JSONArray;

/**
 * The Commissions tab: what my dots earned. Empty without a session.
 */
public class UserCommissionFragment extends StuffListFragment {

    @Override
    int layout() {
        return R.layout.fragment_notification_list;
    }

    @Override
    String firstUrl() {
        return uid == null ? null : CaltaroURL.LoadURL("commission.php", Integer.parseInt(uid));
    }

    @Override
    void show(JSONArray result) {
        ((ListView) list).setAdapter(new CommissionAdapter(getActivity(), UserNotification.messages(result)));
    }
}
