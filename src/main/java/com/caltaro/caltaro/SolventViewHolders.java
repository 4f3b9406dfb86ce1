/*
 * Holds the views of one pin card, together with the row values the adapter copies in on each
 * bind, and handles taps on two of those views. A tap on the original dotter avatar opens
 * UserProfileDetails_Activity with real_dot_user_id. A tap on the pin image opens
 * Stuff_ImageLoderActivity with the pin's ids, URLs and description as extras.
 */
package com.caltaro.caltaro;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import webcachedimageview.WebCachedImageView;

public class SolventViewHolders extends RecyclerView.ViewHolder implements View.OnClickListener
{
    public TextView title;
    public TextView description;
    public TextView userName;
    public TextView userDesc;
    public ImageView userImage, peal_Image,ori_dotter;
    public WebCachedImageView dot_image;
    /**
     * Filled in by SolventRecyclerViewAdapter.onBindViewHolder; they hold the most recently bound
     * row, which is the one a click uses.
     */
    String follow_id,unfollow_id,pin_id,small_dot_image,real_dot_user_id;
    String url,dot_url,pealClr,user_image,dot_description, dot_user_id;
    Context context;

    public SolventViewHolders(View itemView)
    {
        super(itemView);

        description = (TextView) itemView.findViewById(R.id.description);
        userName = (TextView) itemView.findViewById(R.id.username);
        userDesc = (TextView) itemView.findViewById(R.id.userdeg);
        dot_image = (WebCachedImageView) itemView.findViewById(R.id.image);
        userImage = (ImageView) itemView.findViewById(R.id.userImage);
        peal_Image = (ImageView) itemView.findViewById(R.id.img_peal);
        ori_dotter = (ImageView) itemView.findViewById(R.id.ori_dotter);

        // Only these two views get the listener, so onClick normally sees only their ids; the
        // default case ignores any other id.
        ori_dotter.setOnClickListener(this);
        dot_image.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.ori_dotter:

                Intent mIntent = new Intent(view.getContext(),UserProfileDetails_Activity.class);
                mIntent.putExtra("dot_user_id", real_dot_user_id);
                // NEW_TASK lets the start succeed when the view's context is not an Activity;
                // CLEAR_TOP finishes any activities above an existing profile instance in the
                // task.
                mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                view.getContext().startActivity(mIntent);

                break;

            case R.id.image:
                Intent intent = new Intent(view.getContext(), Stuff_ImageLoderActivity.class);
                intent.putExtra("image_url", url);
                intent.putExtra("follow_id", follow_id);
                intent.putExtra("unfollow_id", unfollow_id);
                intent.putExtra("pin_id", pin_id);
                intent.putExtra("small_image", small_dot_image);

                intent.putExtra("pealClr", pealClr);
                intent.putExtra("dot_url", dot_url);
                intent.putExtra("user_image", user_image);
                intent.putExtra("dot_description", dot_description);
                intent.putExtra("dot_user_id", dot_user_id);
                view.getContext().startActivity(intent);
                break;

            default:
                break;
        }
    }
}
