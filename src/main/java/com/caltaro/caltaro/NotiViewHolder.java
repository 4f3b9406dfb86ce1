/*
 * Holds the views of one notification row. A tap anywhere in the row opens
 * NotificationLargerDot_Activity with the dot_link last bound by the adapter as the "dot_link"
 * extra.
 */
package com.caltaro.caltaro;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class NotiViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

	ImageView img_user, img_dot;
	public TextView tv_msg;
	public TextView tvDate;
	/**
	 * Set by the adapter on each bind, so a tap sends the link of the row currently shown.
	 */
	String dot_link;

	public NotiViewHolder(View itemView) {
		super(itemView);
			itemView.setOnClickListener(this);
			img_user = (ImageView) itemView.findViewById(R.id.noti_img_user);
			img_dot = (ImageView) itemView.findViewById(R.id.noti_img_dot);
			tv_msg = (TextView) itemView.findViewById(R.id.tvNtmsg);
			tvDate = (TextView) itemView.findViewById(R.id.tvNtDate);

	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(v.getContext(), NotificationLargerDot_Activity.class);
		intent.putExtra("dot_link", dot_link);
		v.getContext().startActivity(intent);
		
	}
	
	

}
