/*
 * Turns MsgDisplay items into notification rows showing a user image, an optional dot image, a
 * message and a date in parentheses. getView reuses rows through a tagged holder, then switches on
 * the item's type to choose how the sentence is built, which date getter is used and whether the
 * dot image is shown. Each case stores the sentence in a fresh MsgDisplay, and the text view is
 * filled from it after the switch. The String fields are overwritten on every call, so they only
 * ever hold the values of the row bound last.
 */
package com.caltaro.caltaro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.caltaro.caltaro.MsgDisplay;
import com.caltaro.caltaro.R;
import com.caltaro.caltaro.RoundedTransformation;

import java.util.ArrayList;

public class NotificationAdapter extends BaseAdapter {

    Context myContext;
    ArrayList<MsgDisplay>myList;
    /**
     * Instance fields used as scratch space inside getView, not state per row.
     */
    String img, type = "", statement, dotimg, stuff_img, couponimg, vsdr_logo, vsdr_msg;
    MsgDisplay msgDisplay;

    public NotificationAdapter(Context context, ArrayList<MsgDisplay>dataList) {

        this.myContext = context;
        this.myList = dataList;

    }

    @Override
    public int getCount() {
        return myList.size();
    }

    @Override
    public Object getItem(int position) {
        return myList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holderData;

        // The holder is built once per physical row and fetched from the tag on every reuse.
        if (convertView == null) {

            LayoutInflater layoutInflater = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            holderData = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.list_show, null);

            holderData.img_user = (ImageView) convertView.findViewById(R.id.img_user);
            holderData.img_dot = (ImageView) convertView.findViewById(R.id.img_dot);
            holderData.tv_msg = (TextView) convertView.findViewById(R.id.tvNtmsg);
            holderData.tvDate = (TextView) convertView.findViewById(R.id.tvNtDate);

            convertView.setTag(holderData);

        }

        else {

            holderData = (ViewHolder) convertView.getTag();
        }

        // A new object on each call, used only to carry the chosen sentence to the text view after
        // the switch.
        msgDisplay = new MsgDisplay();

        type = myList.get(position).getType();
        img = myList.get(position).getUser_img();


        // Switching on a null type throws NullPointerException, so each item needs a type. A type
        // outside these six runs no case, and the date, images and dot visibility stay as the
        // recycled row last had them.
        switch (type) {

            case "like":

                // Joins the liker and the description with " likes ": a like of Ann and a
                // description of my dot give "Ann likes my dot". The date is wrapped in
                // parentheses, so abc shows as "(abc)".
                statement = myList.get(position).getLike() + " likes " +myList.get(position).getDescription();
                holderData.tvDate.setText("(" +myList.get(position).getLike_date()+")");

                Picasso.with(myContext).load(img).
                        transform(new RoundedTransformation(50, 4))
                        .resize(85, 85)
                        .centerCrop()
                        .placeholder(R.drawable.no_user)
                        .into(holderData.img_user);

                dotimg = myList.get(position).getDotimg();

                // Visibility is set again because a recycled row may last have shown a follow or
                // admin item, which hide the dot image.
                holderData.img_dot.setVisibility(View.VISIBLE);

                Picasso.with(myContext).load(dotimg).
                        transform(new RoundedTransformation(50, 4))
                        .resize(85, 85)
                        .centerCrop()
                        .into(holderData.img_dot);

                msgDisplay.setMsg(statement);

                break;


            case "redot":

                // Same shape as the like case, with " Redots " as the joiner and the redot date.
                statement = myList.get(position).getRedot() + " Redots " +myList.get(position).getDescription();
                msgDisplay.setMsg(statement);

                holderData.tvDate.setText("(" +myList.get(position).getRedot_date()+")");

                Picasso.with(myContext).load(img).
                        transform(new RoundedTransformation(50, 4))
                        .resize(85, 85)
                        .centerCrop()
                        .placeholder(R.drawable.no_user)
                        .into(holderData.img_user);

                dotimg =  myList.get(position).getDotimg();

                holderData.img_dot.setVisibility(View.VISIBLE);

                Picasso.with(myContext).load(dotimg).
                        transform(new RoundedTransformation(50, 4))
                        .resize(85, 85)
                        .centerCrop()
                        .into(holderData.img_dot);

                break;



            case "comment":

                // The joiner and the extra " " literal leave two spaces after "on", and
                // description and comment text are joined with nothing between them: Ann, my dot
                // and nice give "Ann comments on  my dotnice".
                statement = myList.get(position).getComment() + " comments on " + " " +myList.get(position).getDescription()+myList.get(position).getComment_text() ;

                msgDisplay.setMsg(statement);

                holderData.tvDate.setText("(" + myList.get(position).getComment_date()+")");

                Picasso.with(myContext).load(img).
                        transform(new RoundedTransformation(50, 4))
                        .resize(85, 85)
                        .centerCrop()
                        .placeholder(R.drawable.no_user)
                        .into(holderData.img_user);

                dotimg =  myList.get(position).getDotimg();

                holderData.img_dot.setVisibility(View.VISIBLE);

                Picasso.with(myContext).load(dotimg).
                        transform(new RoundedTransformation(50, 4))
                        .resize(85, 85)
                        .centerCrop()
                        .into(holderData.img_dot);

                break;


            // Follows involve no dot, so only the user image is loaded.
            case "follow":

                statement =  myList.get(position).getFollow() + " is following you";
                msgDisplay.setMsg(statement);

                holderData.tvDate.setText("(" + myList.get(position).getFollow_date() + ")");

                Picasso.with(myContext).load(img).
                        transform(new RoundedTransformation(50, 4))
                        .resize(85, 85)
                        .centerCrop()
                        .placeholder(R.drawable.no_user)
                        .into(holderData.img_user);

                // GONE also frees the dot's space in the layout, unlike INVISIBLE.
                holderData.img_dot.setVisibility(View.GONE);

                break;

            case "skim":

               // The amount is appended directly, so an amount of 5 gives "Rewards Increased By5".
               statement = "Rewards Increased By" + myList.get(position).getAmount();

                msgDisplay.setMsg(statement);
                holderData.tvDate.setText("(" + myList.get(position).getSkimlink_time() + ")");

                Picasso.with(myContext).load(img).
                        transform(new RoundedTransformation(50, 4))
                        .resize(85, 85)
                        .centerCrop()
                        .placeholder(R.drawable.no_user)
                        .into(holderData.img_user);

                // The coupon image fills the dot slot for this type.
                couponimg = myList.get(position).getCouponimgs();

                holderData.img_dot.setVisibility(View.VISIBLE);

                Picasso.with(myContext).load(couponimg).
                        transform(new RoundedTransformation(50, 4))
                        .resize(85, 85)
                        .centerCrop()
                        .into(holderData.img_dot);

                break;

            case "admin":

                Picasso.with(myContext).load(img).
                        transform(new RoundedTransformation(50, 4))
                        .resize(85, 85)
                        .centerCrop()
                        .placeholder(R.drawable.no_user)
                        .into(holderData.img_user);

               // The username and message are joined with no separator between them.
               statement = myList.get(position).getUsername() + myList.get(position).getMessage();

                holderData.tvDate.setText("(" + myList.get(position).getNotify_time() + ")");

                msgDisplay.setMsg(statement);
                holderData.img_dot.setVisibility(View.GONE);
                break;

        }

        // Runs after every case, so the message always comes from this call's MsgDisplay.
        holderData.tv_msg.setText(msgDisplay.getMsg());

        return convertView;
    }

    /**
     * Caches the row's four views in the row tag.
     */
    class ViewHolder {

        ImageView img_user;
        ImageView img_dot;
        TextView tv_msg;
        TextView tvDate;

        }

}
