/*
 * Holds the views of one category card and, when the card is tapped, starts UserProfileCategory
 * with the category id and name as the categoryid and categoryname extras. The adapter writes
 * those two values on each bind, so a tap sends the row last bound to this holder.
 */
package com.caltaro.caltaro;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class UserCategoryHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
    public ImageView mImageViewOne,mImageViewTwo,mImageViewThree,mImageViewFour;
    public TextView category_name,category_id;
    Context context;
    String categoryid, categoryname;
    public UserCategoryHolder(View itemView) {
        super(itemView);
        // The holder itself is the listener, so onClick below handles taps anywhere on the card.
        itemView.setOnClickListener(this);
        category_id=(TextView)itemView.findViewById(R.id.category_id);
        category_name=(TextView)itemView.findViewById(R.id.category);
        mImageViewOne = (ImageView)itemView.findViewById(R.id.head_Img);
        mImageViewTwo = (ImageView)itemView.findViewById(R.id.fast_Img);
        mImageViewThree=(ImageView)itemView.findViewById(R.id.second_Img);
        mImageViewFour=(ImageView)itemView.findViewById(R.id.third_Img);
    }
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(view.getContext(), UserProfileCategory.class);
        intent.putExtra("categoryid", categoryid);
        intent.putExtra("categoryname", categoryname);
        view.getContext().startActivity(intent);
    }
}
