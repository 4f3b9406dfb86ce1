/*
 * Binds ItemObjects to dot cards. Each bind copies the item's ids and URLs into the holder's
 * fields and loads up to four images with Picasso: the original dotter's avatar, the peal image,
 * the dot image over a random color placeholder, and the poster's avatar. getDataSet, setDataSet
 * and clear let a caller read, replace or empty the list. The last two notify the RecyclerView so
 * it rebinds.
 */
package com.caltaro.caltaro;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Random;

class UserProfileAdapter extends RecyclerView.Adapter<UserProfileHolder> {
private ArrayList<ItemObjects> itemList;
private Context context;
        /**
         * Drawn from on every bind, so a row can get a different placeholder color each time it is
         * rebound.
         */
        Random randomGenerator;
        SparseBooleanArray mSelectedItemsIds;
        ArrayList<Integer> color;
public UserProfileAdapter(Context context, ArrayList<ItemObjects> itemList) {
        this.itemList = itemList;
        this.context = context;
    randomGenerator = new Random();
    mSelectedItemsIds = new SparseBooleanArray();
        // Five placeholder drawables, so nextInt(color.size()) picks an index from 0 to 4.
        color = new ArrayList<Integer>();
        color.add(R.drawable.blue);
        color.add(R.drawable.ltgreen);
        color.add(R.drawable.darkblue);
       color.add(R.drawable.wall);
        color.add(R.drawable.wall2);
        }
public ArrayList<ItemObjects> getDataSet() {
        return itemList;
        }
public void setDataSet(ArrayList<ItemObjects> newDataSet) {
    // Stores the given list itself, not a copy, so later changes to that list reach the adapter.
    itemList = newDataSet;
        notifyDataSetChanged();
        }
public void clear() {
        // Empties the list object in place, and that object is the same list the caller passed in.
        itemList.clear();
            notifyDataSetChanged();
        }
@Override
public UserProfileHolder onCreateViewHolder(ViewGroup parent,
        int viewType) {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.solvent_list, null);
            UserProfileHolder rcv = new UserProfileHolder(layoutView);
            return rcv;
            }
@Override
public void onBindViewHolder(UserProfileHolder holder, int position) {
        // Copied to the holder on every bind so its fields match the item now at this position.
        holder.url = itemList.get(position).url;
        holder.dot_url = itemList.get(position).dot_url;
        holder.follow_id = itemList.get(position).follow_id;
        holder.unfollow_id = itemList.get(position).unfollow_id;
        holder.pin_id = itemList.get(position).pin_id;
        holder.small_dot_image = itemList.get(position).getImageUrl();
        holder.dot_description = itemList.get(position).getDescription();
        holder.user_image = itemList.get(position).getUserimage();
        holder.pealClr = itemList.get(position).pealClr;
        holder.dot_user_id = itemList.get(position).dot_user_id;
        holder.real_dot_user_id = itemList.get(position).getReal_dot_user_id();
        String dotter_image = itemList.get(position).getOriginalDotterImage();

        // "0" marks a dot without an original dotter image; a recycled holder then shows none
        if (!"0".equals(dotter_image)) {
        Picasso.with(context)
        .load(dotter_image)
        .transform(new RoundedTransformation(60, 4))
        .resize(100, 100)
        .centerCrop()
        .into(holder.ori_dotter);}
        else {
        // Cancelling first stops a load started for the holder's previous row from landing after
        // the image is cleared.
        Picasso.with(context).cancelRequest(holder.ori_dotter);
        holder.ori_dotter.setImageDrawable(null);}
    Picasso.with(context)
            .load(itemList.get(position).getPealImage())
            .into(holder.peal_Image);
            Picasso.with(context)
            .load(itemList.get(position).getImageUrl())
            .placeholder(color.get(randomGenerator.nextInt(color.size())))
            .noFade()
            .into(holder.dot_image);
            Picasso.with(context)
            .load(itemList.get(position).getUserimage())
            .transform(new RoundedTransformation(50, 4))
            .resize(100, 100)
            .centerCrop()
            .placeholder(R.drawable.no_user)
            .error(R.drawable.no_user)
            .into(holder.userImage);
            holder.description.setText(itemList.get(position).getDescription());
            holder.userName.setText(itemList.get(position).getUsername());
            holder.userDesc.setText(itemList.get(position).getUserdesc());


}
@Override
public int getItemCount() {
        return itemList.size();
        }
}
