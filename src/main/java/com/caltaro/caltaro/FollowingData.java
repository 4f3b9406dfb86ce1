package com.caltaro.caltaro;

/**
 * One followed or following user: id, name and avatar URL.
 */
public class FollowingData {
    public String user_id;
    String user_name, user_image;

    public String getUserName() {
        return user_name;
    }

    public String getUserImage() {
        return user_image;
    }
}
