/*
 * Fills commission list rows from MsgDisplay entries, each row showing a round-cropped user image,
 * a round-cropped dot image, a message and a date. getView builds or reuses a row through a holder
 * kept in the row's tag, then reads the message, dot image URL, user image URL and date of the
 * item at that position and binds them. Picasso loads both images in the background, so the text
 * appears at once and the images arrive later.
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

/**
 * Rows follow the list's order, and the count is the list's size.
 */
public class CommissionAdapter extends BaseAdapter {

    Context myContext;
    ArrayList<MsgDisplay> myList;
    String fsdr_amount, esdr_type, img,vsdr_logo,vsdr_msg,dotimg;
    String statement, stuff_img, reward_img, couponimg, dollar_img;
    String type = "";
    MsgDisplay msgDisplay;

    public CommissionAdapter(Context context, ArrayList<MsgDisplay> arrayList) {
        this.myContext = context;
        this.myList = arrayList;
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
        // Ids are positions, so they are only valid while the list stays unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holderData;

        // Inflation and the four findViewById lookups happen once per physical row; later calls
        // take the holder from the tag.
        if (convertView == null) {


            LayoutInflater layoutInflater = (LayoutInflater)myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            holderData = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.list_commission,null);

            holderData.img_user = (ImageView)convertView.findViewById(R.id.com_img_user);
            holderData.img_dot = (ImageView)convertView.findViewById(R.id.com_img_dot);
            holderData.tv_msg = (TextView)convertView.findViewById(R.id.tvCommsg);
            holderData.tvDate = (TextView)convertView.findViewById(R.id.tvComDate);

            convertView.setTag(holderData);
        }

        else {

            holderData = (ViewHolder)convertView.getTag();
        }

        msgDisplay = new MsgDisplay();
        type = myList.get(position).getType();
        img = myList.get(position).getUser_img();
        vsdr_logo = myList.get(position).getVsdr_logo();
        esdr_type = myList.get(position).getEsdr_type();
        fsdr_amount = myList.get(position).getFsdr_amount();
        vsdr_msg = myList.get(position).getVsdr_mesg();
        dollar_img = "https://www.app-host.example/images/usdolar2.png";

        // These four locals are the only item values the row shows.
        String messge = myList.get(position).getMsg();
        String dotimg = myList.get(position).getDotimg();
        String userImage = myList.get(position).getUser_img();
        String date = myList.get(position).getDate();


        // A Picasso request into an ImageView cancels any earlier request for that same view, so a
        // recycled row does not end up with the previous item's avatar. The no_user drawable shows
        // while loading, and Picasso's centerCrop needs the preceding resize to know the target
        // size.
        Picasso.with(myContext).load(userImage).
                transform(new RoundedTransformation(50, 4))
                .resize(85, 85)
                .centerCrop()
                .placeholder(R.drawable.no_user)
                .into(holderData.img_user);



        // Same load pattern as the avatar, with the dollar drawable as the placeholder; a null URL
        // makes Picasso show only the placeholder and start no request.
        Picasso.with(myContext).load(dotimg).
                transform(new RoundedTransformation(50, 4))
                .resize(85, 85)
                .centerCrop()
                .placeholder(R.drawable.dollar)
                .into(holderData.img_dot);



        // Set on every call, new or recycled, so stale text from another position is always
        // overwritten.
        holderData.tv_msg.setText(messge);
        holderData.tvDate.setText(date);


        return convertView;
    }

    /**
     * Holds the row's views so that rebinding a recycled row skips the lookups.
     */
    class ViewHolder{
        TextView tv_msg;
        TextView tvDate;
        ImageView img_user;
        ImageView img_dot;
    }
}
