/*
 * Feeds a RecyclerView with category rows built from a list of SpinnerModel items. On each bind it
 * copies the category id and name onto the CategoryHolder, whose click handler reads them back. It
 * also loads four remote images into the holder through Picasso and shows the id and name as text.
 * setDataSet swaps in a whole new list and redraws every row.
 */
package com.caltaro.caltaro;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

class CategoryAdapter extends RecyclerView.Adapter<CategoryHolder>  {

    private ArrayList<SpinnerModel> itemList;
    private Context context;

    public CategoryAdapter(Context context, ArrayList<SpinnerModel> itemList) {
        this.itemList = itemList;
        this.context = context;
    }
    /**
     * Returns the adapter's own list, not a copy, so edits made through it show only after a
     * notify call.
     */
    public ArrayList<SpinnerModel> getDataSet() {
        return itemList;
    }
    public void setDataSet(ArrayList<SpinnerModel> newDataSet) {
        itemList = newDataSet;
        notifyDataSetChanged();
    }


    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.categoryinformation, null);
        CategoryHolder rcv = new CategoryHolder(layoutView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, int position) {

        // Rows are recycled, so the id and name must be written on every bind or a tap would open
        // the category of the row's previous item.
        holder.categoryid = itemList.get(position).getCategoryId();
        holder.categoryname = itemList.get(position).getCategoryName();
        Picasso.with(context).load(itemList.get(position).getImgListOne()).into(holder.mImageViewOne);
        Picasso.with(context).load(itemList.get(position).getImgListTwo()).into(holder.mImageViewTwo);
        Picasso.with(context).load(itemList.get(position).getImgListThree()).into(holder.mImageViewThree);
        Picasso.with(context).load(itemList.get(position).getImgListFour()).into(holder.mImageViewFour);
        holder.category_id.setText(itemList.get(position).getCategoryId());
        holder.category_name.setText(itemList.get(position).getCategoryName());
    }

    @Override
    public int getItemCount() {
        return this.itemList.size();
    }
}
