/*
 * Draws a list of MsgDisplay entries as notification rows. Each row inflates list_show, loads the
 * user and dot images through Picasso, shows the message and date, and hands the entry's dot link
 * to its NotiViewHolder for taps. The adapter holds the list by reference, so setDataSet and clear
 * redraw through notifyDataSetChanged.
 */
package com.caltaro.caltaro;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class NotiRecycleViewAdapter extends RecyclerView.Adapter<NotiViewHolder> {

	Context myContext;
	ArrayList<MsgDisplay> myList;
	
	public  ArrayList<MsgDisplay> getDataSet() {
	    return myList;
	}

	public void setDataSet(ArrayList<MsgDisplay> newDataSet) {
	    myList = newDataSet;
	    notifyDataSetChanged();
	}

	public NotiRecycleViewAdapter(Context context, ArrayList<MsgDisplay> List) {
	    myContext = context;
	    myList = List;
	}

	/**
	 * Empties the held list in place, so the very ArrayList the caller passed in is emptied too.
	 */
	public void clear() {
		myList.clear();		
		notifyDataSetChanged();
	}
	
	@Override
	public NotiViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View layoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_show, null);
		 NotiViewHolder rcv = new NotiViewHolder(layoutView);

		return rcv;
	}

	@Override
	public void onBindViewHolder(NotiViewHolder holder, int position) {
		
		// Holders are reused for other positions, so the link is rewritten on every bind.
		holder.dot_link=myList.get(position).dot_link;
		String ImagePath_dot = myList.get(position).getDotimg();
		// Both images are resized to 85 by 85 pixels, cropped to fill, then rounded by
		// RoundedTransformation(50, 4). Only the user image shows the no_user placeholder while
		// loading.
		Picasso.with(myContext).load(myList.get(position).getUser_img()).transform(new RoundedTransformation(50, 4)).resize(85, 85).centerCrop().placeholder(R.drawable.no_user).into(holder.img_user);
		Picasso.with(myContext).load(ImagePath_dot).transform(new RoundedTransformation(50, 4))
		.resize(85, 85).centerCrop().into(holder.img_dot);
		
		
		holder.tv_msg.setText(myList.get(position).getMsg());	
		holder.tvDate.setText(myList.get(position).getDate());

		
	}

	@Override
	public int getItemCount() {
		return myList.size();
	}

}
