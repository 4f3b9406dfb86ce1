/*
 * Holds the avatar and name views of one person row and opens that person's profile when the row
 * is tapped.
 */
package com.caltaro.caltaro;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A person row of the search's People tab. A tap opens that person's profile.
 */
public class PeopleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public ImageView user_image;
    public TextView tv_name;
    public String people_id, session_id;

    public PeopleViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        user_image = (ImageView) itemView.findViewById(R.id.user_image);
        tv_name = (TextView) itemView.findViewById(R.id.tv_name);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(v.getContext(), UserProfileDetails_Activity.class);
        // people_id is read at tap time, not at construction, so whatever value the row holds when
        // tapped is the one sent as dot_user_id.
        intent.putExtra("dot_user_id", people_id);
        v.getContext().startActivity(intent);
    }
}
