/*
 * Lists the logged-in user's notifications in a ListView. firstUrl requests notifications.php for
 * the session uid, or returns null without one, and show passes the answer through messages to
 * NotificationAdapter. messages is static and also builds UserCommissionFragment's rows, so a
 * change to its field mapping reaches both tabs.
 */
package com.caltaro.caltaro;

import android.widget.ListView;

import com.caltaro.caltaro.adapter.NotificationAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The Notifications tab: what others did to me and my dots, newest first. Empty without a session.
 */
public class UserNotification extends StuffListFragment {

    @Override
    int layout() {
        return R.layout.fragment_notification_list;
    }

    @Override
    String firstUrl() {
        return uid == null ? null : CaltaroURL.LoadURL("notifications.php", Integer.parseInt(uid));
    }

    @Override
    void show(JSONArray result) {
        ((ListView) list).setAdapter(new NotificationAdapter(getActivity(), messages(result)));
    }

    /** The fields a notification or commission row shows; a field the answer lacks stays null. */
    static ArrayList<MsgDisplay> messages(JSONArray result) {
        ArrayList<MsgDisplay> messages = new ArrayList<MsgDisplay>();
        for (int i = 0; i < result.length(); i++) {
            JSONObject o = result.optJSONObject(i);
            // The two-argument optString with a null fallback is what leaves missing fields null.
            // The one-argument form used by the other list builders leaves "" instead.
            MsgDisplay msg = new MsgDisplay(o.optString("dollar_img", null), o.optString("dot_link", null));
            // Each JSON key is read by exact name; if a key is renamed on either side, the field
            // silently stays null.
            msg.type = o.optString("type", null);
            msg.msg = o.optString("msg", null);
            msg.date = o.optString("date", null);
            msg.user_img = o.optString("user_image", null);
            msg.dotimg = o.optString("dot_image", null);
            msg.description = o.optString("description", null);
            msg.like = o.optString("like", null);
            msg.like_date = o.optString("like_date", null);
            msg.redot = o.optString("redot", null);
            msg.redot_date = o.optString("redot_date", null);
            msg.comment = o.optString("comment", null);
            msg.comment_text = o.optString("comment_text", null);
            msg.comment_date = o.optString("comment_date", null);
            msg.follow = o.optString("follow", null);
            msg.follow_date = o.optString("follow_date", null);
            msg.amount = o.optString("amount", null);
            msg.couponimgs = o.optString("couponimgs", null);
            msg.skimlink_time = o.optString("skimlink_time", null);
            msg.username = o.optString("username", null);
            msg.message = o.optString("message", null);
            msg.notify_time = o.optString("notify_time", null);
            messages.add(msg);
        }
        return messages;
    }
}
