/*
 * Shows a list of SearchDot results, one text row each with the dot's text. It uses the same
 * recycled-row and tagged-holder scheme as the other list adapters, inflating the serchdot layout
 * only when no row is available to reuse.
 */
package com.caltaro.caltaro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caltaro.caltaro.R;
import com.caltaro.caltaro.helper.SearchDot;

import java.util.ArrayList;

public class SearchAdapter extends BaseAdapter {

    ArrayList<SearchDot>dotArrayList;

    Context myContext;


    public SearchAdapter(Context context,ArrayList<SearchDot>arrayList){
        this.myContext = context;

        this.dotArrayList = arrayList;

    }

    @Override
    public int getCount() {
        return dotArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return dotArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions and are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holderDot;

        // A null convertView means a new row; otherwise the holder is read back from the tag that
        // was set when the row was first made.
        if (convertView == null){
            LayoutInflater layoutInflater = (LayoutInflater)myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            holderDot = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.serchdot,null);

            holderDot.tv_dot = (TextView)convertView.findViewById(R.id.tvSrchDot);


            convertView.setTag(holderDot);
        }

        else {
            holderDot = (ViewHolder) convertView.getTag();
        }

        // Rebinds on every call, so a recycled row shows the current position's text.
        holderDot.tv_dot.setText(dotArrayList.get(position).getDot());


        return convertView;
    }

    class  ViewHolder {

        TextView tv_dot;

    }
}
