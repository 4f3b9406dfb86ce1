/*
 * Renders a user's activity feed from UserNotification items, each row showing a round-cropped dot
 * image and a message. getView reuses rows through a tagged holder, loads the dot image with
 * Picasso, and builds the message by joining the item's activity text with its dot description.
 */
package com.caltaro.caltaro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.caltaro.caltaro.R;
import com.caltaro.caltaro.RoundedTransformation;
import com.caltaro.caltaro.helper.UserNotification;

import java.util.ArrayList;

public class UserActivityAdapter extends BaseAdapter {

    Context myContext;
    ArrayList<UserNotification> userNotificationList;


    public UserActivityAdapter(Context context, ArrayList<UserNotification> arrylist) {

        this.myContext = context;
        this.userNotificationList = arrylist;
    }

    @Override
    public int getCount() {
        return userNotificationList.size();
    }

    @Override
    public Object getItem(int position) {
        return userNotificationList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        ViewHolder holderData;

        // The layout is inflated and its two views found only when the list view has no row to
        // recycle.
        if (convertView == null) {

            LayoutInflater layoutInflater = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            holderData = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.list_activity, null);

            holderData.dot_img = (ImageView) convertView.findViewById(R.id.img_activityDot);
            holderData.tv_msg = (TextView) convertView.findViewById(R.id.tv_actMsg);

            convertView.setTag(holderData);
        } else {
            holderData = (ViewHolder) convertView.getTag();
        }


        // A new object on each call, used only to hold the built message before it is shown.
        UserNotification userNotification = new UserNotification();

        String dotimg = userNotificationList.get(position).getDot_img();
        // The 90 by 90 resize is required by centerCrop. No placeholder is set, so a recycled row
        // may show the previous image until the new one loads.
        Picasso.with(myContext).load(dotimg).
                transform(new RoundedTransformation(50, 4))
                .resize(90, 90)
                .centerCrop()
                .into(holderData.dot_img);


        // Joined with no separator: an activity of "liked " and a description of "my dot" give
        // "liked my dot", so any space has to come from the data.
        String statement = userNotificationList.get(position).getUser_activity() +
                userNotificationList.get(position).getDot_description();


        userNotification.setMessage(statement);
        holderData.tv_msg.setText(userNotification.getMessage());

        return convertView;
    }

    /**
     * Caches the dot image and message views in the row tag.
     */
    class ViewHolder {

        ImageView dot_img;
        TextView tv_msg;

    }
}
