/*
 * Feeds a list view from a list of ItemObjects, one text row per item showing that item's user
 * description. getView inflates a row only when the list view has none to recycle, caches its text
 * view in a holder kept in the row's tag, and on reuse just rebinds the text. The adapter keeps a
 * reference to the caller's list rather than a copy, so changes to that list appear once the list
 * view is told the data changed.
 */
package com.caltaro.caltaro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caltaro.caltaro.ItemObjects;
import com.caltaro.caltaro.R;

import java.util.ArrayList;

public class BinAdapter extends BaseAdapter{

    ArrayList<ItemObjects> binArrayList;

    Context myContext;


    public BinAdapter(Context context,ArrayList<ItemObjects> arrayList){
        this.myContext = context;

        this.binArrayList = arrayList;

    }

    @Override
    public int getCount() {
        return binArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return binArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay with an item if the list is reordered or
        // shrinks.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holderBin;

        // A null convertView means no recycled row exists yet; a non-null one already carries its
        // holder from an earlier call.
        if (convertView == null){
            LayoutInflater layoutInflater = (LayoutInflater)myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            holderBin = new ViewHolder();
            // With a null root the layout params in the row XML's top element are not applied.
            convertView = layoutInflater.inflate(R.layout.bindata,null);

            holderBin.tv_bin = (TextView)convertView.findViewById(R.id.tvBin);


            convertView.setTag(holderBin);
        }

        else {
            holderBin = (ViewHolder) convertView.getTag();
        }

        // Runs for new and reused rows alike, so a recycled row never keeps the previous item's
        // text.
        holderBin.tv_bin.setText(binArrayList.get(position).getUserdesc());

        return convertView;
    }

    class  ViewHolder{

        TextView tv_bin;

    }
}
