/*
 * Mutable pair of strings, a category id and a dot value, each read and written through its own
 * getter and setter.
 */
package com.caltaro.caltaro.helper;

public class SearchDot {
    String cat_id;
    String dot;

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getDot() {
        return dot;
    }

    public void setDot(String dot) {
        this.dot = dot;
    }
}
