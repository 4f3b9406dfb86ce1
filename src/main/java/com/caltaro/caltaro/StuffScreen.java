package com.caltaro.caltaro;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Picks the number of grid columns from the screen size; checkScreenSize must run before counter
 * is read.
 */
public class StuffScreen {
    Context context;
    int counter;

    public StuffScreen(Context context) {
        this.context = context;
    }

    public void checkScreenSize() {
        int size = context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        switch (size) {
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                counter = 4;
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                counter = 3;
                break;
            default:
                counter = 2;
                break;
        }
    }
}
