/*
 * Mutable record of one notification's six string fields: dot id, message, dot image, dot
 * description, date and user activity. Each field is read and written through its own getter and
 * setter, with no checks or conversion.
 */
package com.caltaro.caltaro.helper;

public class UserNotification {

    /**
     * Every field is a package-private String that starts as null until its setter runs. The date
     * is kept as whatever text was set, not parsed.
     */
    String dot_id,message,dot_img,dot_description,date,user_activity;

    public String getDot_id() {
        return dot_id;
    }

    public void setDot_id(String dot_id) {
        this.dot_id = dot_id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDot_img() {
        return dot_img;
    }

    public void setDot_img(String dot_img) {
        this.dot_img = dot_img;
    }

    public String getDot_description() {
        return dot_description;
    }

    public void setDot_description(String dot_description) {
        this.dot_description = dot_description;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getUser_activity() {
        return user_activity;
    }

    public void setUser_activity(String user_activity) {
        this.user_activity = user_activity;
    }
}
