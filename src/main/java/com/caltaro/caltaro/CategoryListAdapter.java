/*
 * Text-only variant of the category list: each SpinnerModel becomes a row from
 * category_listinformation showing its id and name. On every bind the id and name are also stored
 * in the ListCategoryHolder fields categoryid and categoryname. The list is kept by reference, and
 * this adapter has no method to replace it.
 */
package com.caltaro.caltaro;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class CategoryListAdapter extends RecyclerView.Adapter<ListCategoryHolder> {

    private ArrayList<SpinnerModel> itemList;
    private Context context;

    public CategoryListAdapter(Context context, ArrayList<SpinnerModel> itemList) {
       this.itemList = itemList;
        this.context = context;
    }


    @Override
    public ListCategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_listinformation, null);
        ListCategoryHolder rcv = new ListCategoryHolder(layoutView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(ListCategoryHolder holder, int position) {

        holder.categoryid = itemList.get(position).getCategoryId();
        holder.categoryname = itemList.get(position).getCategoryName();

        holder.category_id.setText(itemList.get(position).getCategoryId());
        holder.category_name.setText(itemList.get(position).getCategoryName());
    }

    @Override
    public int getItemCount() {
        // The row count follows the held list, so items added to it appear only after the owner
        // notifies the adapter.
        return this.itemList.size();
    }
}
