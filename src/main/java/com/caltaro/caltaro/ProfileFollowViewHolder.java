/*
 * Holds the image and name views of one follow-list row, looked up once in the constructor, plus
 * the user_id the adapter writes on each bind.
 */
package com.caltaro.caltaro;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import webcachedimageview.WebCachedImageView;

public class ProfileFollowViewHolder  extends RecyclerView.ViewHolder{
	
	public WebCachedImageView dot_image;
	TextView tv_name;
	String user_id;
	
		public ProfileFollowViewHolder(View itemView) {
		
			super(itemView);
			
			dot_image=(WebCachedImageView) itemView.findViewById(R.id.user_image);
	 		tv_name=(TextView) itemView.findViewById(R.id.tv_name);
		}

		

}
