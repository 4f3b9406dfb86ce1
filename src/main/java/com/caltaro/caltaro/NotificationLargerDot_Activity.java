/*
 * Shows one notification's dot full size: Picasso loads the URL from the dot_link intent extra
 * into the large image view, and the back arrow returns to the previous screen.
 */
package com.caltaro.caltaro;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * A notification's dot, shown large from the dot_link extra.
 */
public class NotificationLargerDot_Activity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_larger_dot);
        ImageButton img_arrow = (ImageButton) findViewById(R.id.img_arrow);
        img_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ImageView img_large = (ImageView) findViewById(R.id.img_large);
        // The wall drawable shows until the download arrives; no error image is set.
        Picasso.with(this).load(getIntent().getStringExtra("dot_link")).placeholder(R.drawable.wall).into(img_large);
    }
}
