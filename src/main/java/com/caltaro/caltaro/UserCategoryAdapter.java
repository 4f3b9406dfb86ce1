/*
 * Binds a list of SpinnerModel categories to cards in a RecyclerView. Each card shows the category
 * id and name plus up to four preview images fetched with Picasso. The adapter also copies the id
 * and name into the holder's own fields, which the holder sends on when its card is tapped. The
 * list is held by reference, and getItemCount reads its current size.
 */
package com.caltaro.caltaro;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

class UserCategoryAdapter extends RecyclerView.Adapter<UserCategoryHolder> {
    private ArrayList<SpinnerModel> itemList;
    private Context context;
    public UserCategoryAdapter(Context context, ArrayList<SpinnerModel> itemList) {
        this.itemList = itemList;
        this.context = context;
    }
    @Override
    public UserCategoryHolder onCreateViewHolder(ViewGroup parent,
                                                     int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.categoryinformation, null);
        UserCategoryHolder rcv = new UserCategoryHolder(layoutView);
        return rcv;
    }
    @Override
    public void onBindViewHolder(UserCategoryHolder holder, int position) {
        // Stored on the holder so its click handler, which runs later, knows which category this
        // card shows.
        holder.categoryid=itemList.get(position).getCategoryId();
        holder.categoryname=itemList.get(position).getCategoryName();
        itemList.get(position).getImgListTwo();
        String oneImg=itemList.get(position).getImgListOne();
        String twoImg=itemList.get(position).getImgListTwo();
        String threeImg=itemList.get(position).getImgListThree();
        String fourImg=itemList.get(position).getImgListFour();
        // Each slot sets visibility both ways because holders are reused: a card bound earlier
        // with four images must hide the slots the current category lacks. Only null hides a slot;
        // any other string is passed to Picasso.
        if(oneImg != null)
        {
            holder.mImageViewOne.setVisibility(View.VISIBLE);
            Picasso.with(context)
                    .load(itemList.get(position).getImgListOne())
                    .into(holder.mImageViewOne);
        }
        else
        {
            holder.mImageViewOne.setVisibility(View.GONE);
        }
        if(twoImg != null)
        {
            holder.mImageViewTwo.setVisibility(View.VISIBLE);
            Picasso.with(context)
                    .load(itemList.get(position).getImgListTwo())
                    .into(holder.mImageViewTwo);
        }
        else
        {
            holder.mImageViewTwo.setVisibility(View.GONE);
        }
        if(threeImg != null)
        {
            holder.mImageViewThree.setVisibility(View.VISIBLE);
            Picasso.with(context)
                    .load(itemList.get(position).getImgListThree())
                    .into(holder.mImageViewThree);
        }
        else
        {
            holder.mImageViewThree.setVisibility(View.GONE);
        }
        if(fourImg !=null)
        {
            holder.mImageViewFour.setVisibility(View.VISIBLE);
            Picasso.with(context)
                    .load(itemList.get(position).getImgListFour())
                    .into(holder.mImageViewFour);
        }
        else
        {
            holder.mImageViewFour.setVisibility(View.GONE);
        }

        // getCategoryId yields a String, since it is assigned to the holder's String field, so
        // this is setText with text and not a lookup of a string resource.
        holder.category_id.setText(itemList.get(position).getCategoryId());
        holder.category_name.setText(itemList.get(position).getCategoryName());

    }
    @Override
    public int getItemCount() {
        return itemList.size();

    }

}
