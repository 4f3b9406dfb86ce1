/*
 * Carries one search value string between callers through a plain getter and setter pair.
 */
package com.caltaro.caltaro.helper;

import android.content.Context;

public class TabData {
    String search_value;
    Context context;

    public String getSearch_value() {
        return search_value;
    }

    public void setSearch_value(String search_value) {
        this.search_value = search_value;
    }
}
