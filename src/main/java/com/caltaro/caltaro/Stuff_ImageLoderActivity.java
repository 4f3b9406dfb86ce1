/*
 * Shows one dot passed in by intent extras and handles its counts and actions. onCreate reads the
 * extras and session id, loads the dot image and a rounded owner avatar, sends every click through
 * one listener to act, then calls counts to record the view. act handles navigation first and
 * checks the session only for like, report and add. counts is the shared path that sends a GET and
 * refreshes views, likes and the like button from the answer.
 */
package com.caltaro.caltaro;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One dot: its image, description and owner. Opening it records a view; like/unlike, its link,
 * report and add to a new collection follow from the buttons. Like, report and add need a
 * session and open the login screen without one.
 */
public class Stuff_ImageLoderActivity extends ActionBarActivity {
    ImageView img_dot, img_owner;
    TextView tv_description, tv_counts;
    Button bt_like, bt_visit, bt_report, bt_add;
    String pin_id, small_image, pealClr, dot_url, user_image, dot_description, dot_user_id;
    /**
     * These are the fallbacks for counts: a field missing from an answer keeps the previous value,
     * and "0" before any answer.
     */
    String uid, views = "0", likes = "0";
    /**
     * Set from the last answer; it picks the value of the next like call and the button text.
     */
    boolean liked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stuff_image_loder);
        Intent intent = getIntent();
        pin_id = intent.getStringExtra("pin_id");
        small_image = intent.getStringExtra("small_image");
        pealClr = intent.getStringExtra("pealClr");
        dot_url = intent.getStringExtra("dot_url");
        user_image = intent.getStringExtra("user_image");
        dot_description = intent.getStringExtra("dot_description");
        dot_user_id = intent.getStringExtra("dot_user_id");
        uid = new SessionManagement(getApplicationContext()).getUserDetails().get(SessionManagement.KEY_RESPONSE);

        img_dot = (ImageView) findViewById(R.id.loder_image);
        img_owner = (ImageView) findViewById(R.id.loder_owner);
        tv_description = (TextView) findViewById(R.id.loder_description);
        tv_counts = (TextView) findViewById(R.id.loder_counts);
        bt_like = (Button) findViewById(R.id.loder_like);
        bt_visit = (Button) findViewById(R.id.loder_visit);
        bt_report = (Button) findViewById(R.id.loder_report);
        bt_add = (Button) findViewById(R.id.loder_add);
        ImageButton img_arrow = (ImageButton) findViewById(R.id.img_arrow);

        tv_description.setText(dot_description);
        Picasso.with(this).load(small_image).placeholder(R.drawable.wall).into(img_dot);
        // The 100x100 centerCrop with radius 50 and margin 4 draws the owner avatar as a circle of
        // about 92 pixels.
        Picasso.with(this).load(user_image).transform(new RoundedTransformation(50, 4)).resize(100, 100)
                .centerCrop().placeholder(R.drawable.no_user).error(R.drawable.no_user).into(img_owner);

        // One listener serves all six views; act tells them apart by view id.
        View.OnClickListener actions = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                act(v.getId());
            }
        };
        img_arrow.setOnClickListener(actions);
        img_owner.setOnClickListener(actions);
        bt_like.setOnClickListener(actions);
        bt_visit.setOnClickListener(actions);
        bt_report.setOnClickListener(actions);
        bt_add.setOnClickListener(actions);

        // Opening the dot records the view and answers its counts.
        counts(CaltaroURL.PinViews(pin_id, uid, pealClr));
    }

    private void act(int id) {
        if (id == R.id.img_arrow) {
            onBackPressed();
            return;
        }
        if (id == R.id.loder_owner) {
            startActivity(new Intent(this, UserProfileDetails_Activity.class).putExtra("dot_user_id", dot_user_id));
            return;
        }
        if (id == R.id.loder_visit) {
            startActivity(new Intent(this, LoadImageViewActivity.class).putExtra("image_url", dot_url).putExtra("user_uid", uid));
            return;
        }
        // Back, owner and visit return above and work without a session; any other id that reaches
        // here needs one, and without it the login screen opens.
        if (uid == null) {
            startActivity(new Intent(this, Stuff_login.class));
        } else if (id == R.id.loder_like) {
            // Sends 0 to unlike when liked and 1 otherwise; the answer goes through counts, so the
            // button text changes only from the answer's liked field.
            counts(CaltaroURL.likeresult(pin_id, liked ? 0 : 1, uid));
        } else if (id == R.id.loder_report) {
            startActivity(new Intent(this, Stuff_Report.class).putExtra("uid", uid).putExtra("pin_id", pin_id));
        } else if (id == R.id.loder_add) {
            startActivity(new Intent(this, CreateNewCollection.class).putExtra("dot_description", dot_description)
                    .putExtra("pin_id", pin_id).putExtra("user_id", uid));
        }
    }

    /** Sends a call that answers the dot's counts, and shows them and the like state. */
    private void counts(String url) {
        new StuffHttp.GetTask() {
            @Override
            void onResponse(String response) {
                try {
                    JSONObject counts = new JSONObject(response);
                    // The current value as fallback keeps it when the field is absent.
                    views = counts.optString("views", views);
                    likes = counts.optString("likes", likes);
                    // Only the string "1" counts as liked; a missing field gives "" and so false.
                    liked = "1".equals(counts.optString("liked"));
                } catch (JSONException | NullPointerException e) {
                    // No answer: the counts shown stay as they were.
                }
                // Placed after the try, so a failed answer redraws the last known counts.
                tv_counts.setText(getString(R.string.dot_counts, views, likes));
                bt_like.setText(liked ? R.string.unlike : R.string.like);
            }
        }.execute(url);
    }
}
