/*
 * Binds ItemObjects rows to the pin cards of the staggered grid. Each bind copies the row's ids
 * and URLs into the holder for its click handler, loads the pin image, peal image and user avatar
 * through Picasso, and sets the three text fields. The original dotter avatar is either loaded or
 * cleared, depending on the row. itemList is the caller's own list, so rows the caller appends
 * appear after setDataSet or another notify call.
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

class SolventRecyclerViewAdapter extends RecyclerView.Adapter<SolventViewHolders>
{
    private ArrayList<ItemObjects> itemList;
    private Context context;
    Random randomGenerator ;
    /**
     * Five placeholder drawables. Each pin image gets one at random on every bind, so a card's
     * placeholder can change when it is rebound.
     */
    ArrayList<Integer> color;
    SparseBooleanArray mSelectedItemsIds;
    public SolventRecyclerViewAdapter(Context context, ArrayList<ItemObjects> itemList)
    {
        this.itemList = itemList;
        this.context = context;
        randomGenerator = new Random();
        mSelectedItemsIds = new SparseBooleanArray();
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
    /**
     * The list is stored as given, not copied; passing in the list already held simply triggers a
     * full redraw.
     */
    public void setDataSet(ArrayList<ItemObjects> newDataSet) {
        this.itemList = newDataSet;
        this.notifyDataSetChanged();
    }
    /**
     * Empties the list the adapter was given, which is also the caller's list.
     */
    public void clear() {
        itemList.clear();
        notifyDataSetChanged();
    }

    @Override
    public SolventViewHolders onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflated without a parent, so the root layout parameters from solvent_list are not
        // applied.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.solvent_list, null);
        SolventViewHolders rcv = new SolventViewHolders(layoutView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(SolventViewHolders holder, int position)
    {

        // Stored on the holder because its onClick builds the detail Intents from these fields,
        // which is why they must be refreshed on every bind.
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
        String dotter_image =  itemList.get(position).getOriginalDotterImage();
        holder.real_dot_user_id = itemList.get(position).getReal_dot_user_id();
        // "0" marks a pin with no original dotter. In that case the ori_dotter avatar is cleared,
        // so a recycled card shows no earlier pin's dotter.
        if(!"0".equals(dotter_image))
        {
            Picasso.with(context)
                    .load(dotter_image)
                    .transform(new RoundedTransformation(60, 4))
                    .resize(100, 100)
                    .centerCrop()
                    .into(holder.ori_dotter);

            Picasso.with(context)
                    .load(itemList.get(position).getPealImage())
                    .into(holder.peal_Image);

            // color.size() is 5, so nextInt picks an index from 0 to 4.
            Picasso.with(context).load(itemList.get(position).getImageUrl())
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
        else
        {
            // Cancelling first stops a load started for an earlier pin from completing into this
            // recycled view after it has been cleared.
            Picasso.with(context).cancelRequest(holder.ori_dotter);
            holder.ori_dotter.setImageDrawable(null);

            Picasso.with(context)
                    .load(itemList.get(position).getPealImage())
                    .into(holder.peal_Image);

            Picasso.with(context).load(itemList.get(position).getImageUrl())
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

    }

    @Override
    public int getItemCount()
    {
        // Reads the current list, so rows appended to it are counted once the adapter is notified.
        return this.itemList.size();
    }

}
