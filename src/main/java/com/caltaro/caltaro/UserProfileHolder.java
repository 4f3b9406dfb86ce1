/*
 * Holds the views of one grid cell, plus the string values its two click targets send on. Tapping
 * the main image opens Stuff_ImageLoderActivity with the item's URL, ids, colour, link, avatar and
 * description as extras. Tapping the original poster's image opens UserProfileDetails_Activity for
 * real_dot_user_id. The constructor only looks up views and sets none of the string fields, so a
 * click sends whatever values were last assigned to them, or null.
 */
package com.caltaro.caltaro;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import webcachedimageview.WebCachedImageView;

public class UserProfileHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public TextView title, description, userName, userDesc;
    public WebCachedImageView dot_image;
    public ImageView userImage,peal_Image,ori_dotter;
    Context context;
    String url,follow_id,unfollow_id,pin_id,small_dot_image,pealClr,dot_url,user_image,dot_description,dot_user_id, real_dot_user_id;
    public UserProfileHolder(View itemView) {
        super(itemView);

        description = (TextView) itemView.findViewById(R.id.description);
        userName = (TextView) itemView.findViewById(R.id.username);
        userDesc = (TextView) itemView.findViewById(R.id.userdeg);
        dot_image = (WebCachedImageView) itemView.findViewById(R.id.image);
        userImage = (ImageView)itemView.findViewById(R.id.userImage);
        peal_Image = (ImageView)itemView.findViewById(R.id.img_peal);
        ori_dotter = (ImageView)itemView.findViewById(R.id.ori_dotter);
        // Only these two views get this listener, so onClick sees only these two ids.
        ori_dotter.setOnClickListener(this);
        dot_image.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // Any other view id matches no case and does nothing.
        switch (v.getId()) {
            case R.id.image:
                Intent i = new Intent(v.getContext(),Stuff_ImageLoderActivity.class);
                i.putExtra("image_url", url);
                i.putExtra("follow_id", follow_id);
                i.putExtra("unfollow_id", unfollow_id);
                i.putExtra("pin_id", pin_id);
                // The extra key is "small_image" while the field is small_dot_image, so a receiver
                // must read it under "small_image".
                i.putExtra("small_image", small_dot_image);
                i.putExtra("pealClr",pealClr);
                i.putExtra("dot_url", dot_url);
                i.putExtra("user_image", user_image);
                i.putExtra("dot_description", dot_description);
                i.putExtra("dot_user_id", dot_user_id);
                v.getContext().startActivity(i);
                break;
            case R.id.ori_dotter:
                Intent mIntent=new Intent(v.getContext(),UserProfileDetails_Activity.class);
                mIntent.putExtra("dot_user_id", real_dot_user_id);
                // NEW_TASK lets the start work from a non-activity context. CLEAR_TOP removes any
                // activities above an existing UserProfileDetails_Activity in the task, so that
                // one is reused.
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                 v.getContext().startActivity(mIntent);
                break;


        }
    }
}
