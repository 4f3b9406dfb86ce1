/*
 * Caches the views of one notification row once, so a RecyclerView adapter can bind message and
 * date text without repeated lookups.
 */
package com.caltaro.caltaro.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltaro.caltaro.R;

public class notiViewHolder extends RecyclerView.ViewHolder {
    public TextView tv_msg, tvDate;
    /**
     * Both images are package-private, so only classes in this package can reach them.
     */
    ImageView img_dot, img_user;

    public notiViewHolder(View itemView) {
        // Each id must exist in the inflated row layout, otherwise its field stays null.
        super(itemView);
        img_user = (ImageView) itemView.findViewById(R.id.img_user);
        img_dot = (ImageView) itemView.findViewById(R.id.img_dot);
        tv_msg = (TextView) itemView.findViewById(R.id.tvNtmsg);
        tvDate = (TextView) itemView.findViewById(R.id.tvNtDate);
    }

}
