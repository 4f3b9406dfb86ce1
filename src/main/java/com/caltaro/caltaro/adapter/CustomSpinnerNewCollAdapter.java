/*
 * Backs a spinner with a list of SpinnerModel categories. getView reuses a recycled view when one
 * is passed, or else inflates the platform's simple_spinner_dropdown_item, and sets its text to
 * the category name. The list is kept by reference, so later changes to it appear once the adapter
 * is notified.
 */
package com.caltaro.caltaro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caltaro.caltaro.SpinnerModel;

import java.util.ArrayList;

/**
 * Spinner adapter that shows each category's name, closed and in the drop-down alike.
 */
public class CustomSpinnerNewCollAdapter extends BaseAdapter {

    Context myContext;
    ArrayList<SpinnerModel> spinnerList;

    public CustomSpinnerNewCollAdapter(Context context, ArrayList<SpinnerModel> arrayList) {
        this.myContext = context;
        this.spinnerList = arrayList;
    }

    @Override
    public int getCount() {
        return spinnerList.size();
    }

    @Override
    public Object getItem(int position) {
        return spinnerList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(myContext).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        }
        ((TextView) convertView).setText(spinnerList.get(position).getCategoryName());
        return convertView;
    }
}
