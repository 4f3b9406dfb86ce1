/*
 * Backs a RecyclerView of people from ItemObjects, binding each row's round-cropped image and name
 * and handing the row's people id and session id to its PeopleViewHolder. Rows are inflated
 * against the parent without being attached, and Picasso loads the image for each bind.
 */
package com.caltaro.caltaro.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.caltaro.caltaro.ItemObjects;
import com.caltaro.caltaro.PeopleViewHolder;
import com.caltaro.caltaro.R;
import com.caltaro.caltaro.RoundedTransformation;

import java.util.List;

public class PeopleAdapter extends RecyclerView.Adapter<PeopleViewHolder> {

private List<ItemObjects>itemList;
    private Context context;

    String people_id;

    public PeopleAdapter( Context context,List<ItemObjects> itemList) {
        this.itemList = itemList;
        this.context = context;
    }

    /**
     * Passing parent with false keeps the row XML's layout params while leaving the attaching to
     * the RecyclerView.
     */
    @Override
    public PeopleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.solvent_people, parent, false);

        PeopleViewHolder rcv = new PeopleViewHolder(layoutView);

        return rcv;
    }

    @Override
    public void onBindViewHolder(PeopleViewHolder holder, int position) {

        ItemObjects item = itemList.get(position);

        // resize on its own scales the image to exactly 80 by 80. The no_people drawable shows
        // both while loading and if the load fails, and the request replaces any earlier one for
        // the same reused view.
        Picasso.with(context).load(itemList.get(position).getUserimage())
                .transform(new RoundedTransformation(50, 4))
                .resize(80, 80)
                .placeholder(R.drawable.no_people)
                .error(R.drawable.no_people)
                .into(holder.user_image);

        holder.tv_name.setText(itemList.get(position).getUsername());
        // Written on every bind so a reused holder never keeps the previous person's ids.
        holder.people_id = item.peopleid;
        holder.session_id = item.session_id;


    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }
}
