/*
 * Looks up the two images and two text views of a list_commission row once, so
 * ComRecycleViewAdapter can fill them on each bind without searching the layout again.
 */
package com.caltaro.caltaro;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ComViewHolder extends RecyclerView.ViewHolder {

    ImageView img_user, img_dot;
    public TextView tv_msg, tvDate;
    String dollar_img;


    public ComViewHolder(View itemView) {
        super(itemView);

        img_user = (ImageView) itemView.findViewById(R.id.com_img_user);
        img_dot = (ImageView) itemView.findViewById(R.id.com_img_dot);
        tv_msg = (TextView) itemView.findViewById(R.id.tvCommsg);
        tvDate = (TextView) itemView.findViewById(R.id.tvComDate);
    }


}
