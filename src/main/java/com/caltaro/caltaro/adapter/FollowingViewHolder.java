/*
 * Holds one following-list row and opens a user's profile when that row is tapped. The click
 * listener is attached once in the constructor, and onClick reads user_id, which the adapter sets
 * on each bind.
 */
package com.caltaro.caltaro.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.caltaro.caltaro.R;
import com.caltaro.caltaro.UserProfileDetails_Activity;

import webcachedimageview.WebCachedImageView;

public class FollowingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

   public WebCachedImageView dot_image;
    TextView  tv_name;
    /**
     * Stays null until the adapter binds the holder; a tap before any bind sends a null extra.
     */
    String user_id;

    public FollowingViewHolder(View itemView) {
        super(itemView);

        itemView.setOnClickListener(this);
        dot_image  = (WebCachedImageView) itemView.findViewById(R.id.user_image);
        tv_name = (TextView)itemView.findViewById(R.id.tv_name);
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(v.getContext(),UserProfileDetails_Activity.class);
        // The extra key "dot_user_id" must match what the profile screen reads.
        intent.putExtra("dot_user_id",user_id);
        v.getContext().startActivity(intent);
    }
}
