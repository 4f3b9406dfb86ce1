/*
 * Holds one follower row's avatar and name views and, on a tap, opens UserProfileDetails_Activity
 * for that row's user.
 */
package com.caltaro.caltaro;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import webcachedimageview.WebCachedImageView;

public class FollowersViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
	  public WebCachedImageView dot_image;
	  TextView tv_name;
	  /**
	   * Set by the adapter on each bind and sent as the "dot_user_id" extra; it is null if the row
	   * was never bound.
	   */
	  String user_id;
	  
	    public FollowersViewHolder(final View itemView) {
	        super(itemView);
	        itemView.setOnClickListener(this);
	        dot_image = (WebCachedImageView)itemView.findViewById(R.id.user_image);	
	        tv_name=(TextView)itemView.findViewById(R.id.tv_name);
	      
	    }
	    @Override
	    public void onClick(final View v) {
	    	 Intent intent = new Intent(v.getContext(),UserProfileDetails_Activity.class);		 
			 intent.putExtra("dot_user_id", user_id);
			 v.getContext().startActivity(intent);
	    }

	
}
