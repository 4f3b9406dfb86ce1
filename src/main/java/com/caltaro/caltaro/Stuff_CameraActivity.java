/*
 * Launches the system camera when first created and shows the bitmap it returns. onCreate sends
 * the capture request with REQUEST_IMAGE_CAPTURE, and onActivityResult checks that code before it
 * reads the picture.
 */
package com.caltaro.caltaro;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

/**
 * Asks the system camera for a photo and shows the picture that comes back.
 */
public class Stuff_CameraActivity extends ActionBarActivity {
    static final int REQUEST_IMAGE_CAPTURE = 1;
    ImageView img_photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        img_photo = (ImageView) findViewById(R.id.camera_photo);
        ImageButton img_arrow = (ImageButton) findViewById(R.id.img_arrow);
        img_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Only on a fresh start: after a rotation or restore the bundle is non-null, so the camera
        // is not launched a second time.
        if (savedInstanceState == null) {
            try {
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_IMAGE_CAPTURE);
            } catch (ActivityNotFoundException e) {
                // No app handles ACTION_IMAGE_CAPTURE; the screen stays open with an empty image.
                Toast.makeText(getApplicationContext(), R.string.no_camera, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK && data != null) {
            // Without EXTRA_OUTPUT the camera returns only a small preview bitmap in the data
            // extra.
            img_photo.setImageBitmap((Bitmap) data.getExtras().get("data"));
        }
    }
}
