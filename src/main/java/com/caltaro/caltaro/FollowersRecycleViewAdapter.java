/*
 * Binds a list of FollowingData to follower rows. Each row shows the user's name and an avatar
 * loaded with Picasso, and receives the user id that FollowersViewHolder uses to open a profile on
 * tap.
 */
package com.caltaro.caltaro;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class FollowersRecycleViewAdapter extends RecyclerView.Adapter<FollowersViewHolder> {
	
	 Context  mContext; 
	 /**
	  * Kept by reference, so changes made by the caller show only after the adapter is notified.
	  */
	 ArrayList<FollowingData> arrayList;

	    public  FollowersRecycleViewAdapter(Context context, ArrayList<FollowingData> list) {
	    	mContext= context;
	    	arrayList= list;
	    }	    
	    
	   

		@Override
		public FollowersViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
			LayoutInflater layoutInflater= LayoutInflater.from(viewGroup.getContext());
			// With a null parent, the row root's layout_width and layout_height attributes are not
			// applied.
			View layoutView= layoutInflater.inflate(R.layout.followerslist, null);
			FollowersViewHolder rcv= new FollowersViewHolder(layoutView);
			return rcv;
			
		}

		@Override
		public void onBindViewHolder(FollowersViewHolder holder, int pos) {
			
			// Set on every bind because holders are reused for different rows.
			holder.user_id=arrayList.get(pos).user_id;
			holder.tv_name.setText(arrayList.get(pos).getUserName());
			Picasso.with(mContext).load(arrayList.get(pos).getUserImage()).into(holder.dot_image);
			
		}     
	    

	    @Override
	    public int getItemCount() {
	        return arrayList.size();
	    } 

		 
        
    }
