/*
 * Backs a RecyclerView of followed users from a list of FollowingData. Each bound row shows a name
 * and a picture loaded by Picasso. The row's user id is copied into the holder so that a tap on
 * the row can open that user's profile.
 */
package com.caltaro.caltaro.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.caltaro.caltaro.FollowingData;
import com.caltaro.caltaro.R;

import java.util.ArrayList;

public class FollowingRecycleViewAdapter extends RecyclerView.Adapter<FollowingViewHolder> {

    ArrayList<FollowingData> arrayList;
    Context mContext;

    public FollowingRecycleViewAdapter(Context context, ArrayList<FollowingData> mlist){
        this.mContext = context;
        this.arrayList = mlist;
    }



    @Override
    public FollowingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing null as the root drops the row XML's top-level layout params, so the row gets
        // the RecyclerView's default sizing.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.follow_list,null);

        FollowingViewHolder rcv = new FollowingViewHolder(layoutView);

        return rcv;
    }

    @Override
    public void onBindViewHolder(FollowingViewHolder holder, int position) {

        // The holder keeps this id for its click handler; because holders are reused, it is
        // overwritten on every bind so a tap opens the user currently shown.
        holder.user_id = arrayList.get(position).user_id;

        holder.tv_name.setText(arrayList.get(position).getUserName());
        // No placeholder is set, so a reused row can show the previous user's picture until the
        // new load completes.
        Picasso.with(mContext)
                .load(arrayList.get(position).getUserImage())
                .into(holder.dot_image);


    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

}
