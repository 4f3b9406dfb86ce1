/*
 * Shows a list of FollowingData as rows of the followerslist layout, each with a name and an image
 * that Picasso loads into a WebCachedImageView. The list is held by reference, and this adapter
 * has no method of its own to signal changes, so the owner must notify it after editing the list.
 */
package com.caltaro.caltaro;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ProfileFollowingRecycleViewAdapter extends RecyclerView.Adapter<ProfileFollowViewHolder> {
	
	Context mContext;
	ArrayList<FollowingData> arrayList;
	
	public ProfileFollowingRecycleViewAdapter(Context context, ArrayList<FollowingData> MyList) {
	    mContext = context;
	    arrayList = MyList;
	}
	
	
	@Override
	public ProfileFollowViewHolder onCreateViewHolder(ViewGroup parent,
															int viewType) {
		View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.followerslist, null);
		ProfileFollowViewHolder rcv = new ProfileFollowViewHolder(layoutView);

		return rcv;
	}
	 
	 @Override
	    public void onBindViewHolder(ProfileFollowViewHolder holder, int position) {
		 // Holders are recycled across positions, so user_id is rewritten on every bind.
		 holder.user_id =arrayList.get(position).user_id;
		 holder.tv_name.setText(arrayList.get(position).getUserName());
		 Picasso.with(mContext).load(arrayList.get(position).getUserImage()).into(holder.dot_image);
	    }
	
	@Override
	public int getItemCount() {
		return arrayList.size();
	}
	
}
