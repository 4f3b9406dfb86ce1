/*
 * Shows a list of MsgDisplay entries, each as a row with a user picture, a dot picture, a message
 * and a date. Picasso fetches both pictures, transforms them with RoundedTransformation, scales
 * them to 85 by 85 pixels and center-crops them. A local drawable is shown until each download
 * ends.
 */
package com.caltaro.caltaro;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ComRecycleViewAdapter extends RecyclerView.Adapter<ComViewHolder> {

    Context myContext;
    ArrayList<MsgDisplay> myList;

    public ComRecycleViewAdapter(Context context, ArrayList<MsgDisplay> myList) {
        this.myContext = context;
        this.myList = myList;
    }

    public ArrayList<MsgDisplay> getDataSet() {
        return myList;
    }

    public void setDataSet(ArrayList<MsgDisplay> newDataSet) {
        myList = newDataSet;
        notifyDataSetChanged();
    }

    /**
     * Empties the held list in place; it is the same list the caller passed in, so the caller's
     * list is emptied too.
     */
    public void clear() {
        myList.clear();
        notifyDataSetChanged();
    }

    @Override
    public ComViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_commission, null);
        ComViewHolder rcv = new ComViewHolder(layoutView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(ComViewHolder holder, int position) {
        Picasso.with(myContext).load(myList.get(position).getUser_img()).transform(new RoundedTransformation(50, 4)).resize(85, 85).centerCrop().placeholder(R.drawable.no_user).into(holder.img_user);

        // The dollar drawable stands in while the dot picture loads, as no_user does for the user
        // picture.
        Picasso.with(myContext).load(myList.get(position).getDotimg()).transform(new RoundedTransformation(50, 4)).resize(85, 85).centerCrop().placeholder(R.drawable.dollar).into(holder.img_dot);
        holder.tv_msg.setText(myList.get(position).getMsg());
        holder.tvDate.setText(myList.get(position).getDate());
    }

    @Override
    public int getItemCount() {
        return this.myList.size();
    }

}
