package com.obvivio.basic.models.premium_scheduler;

import androidx.annotation.NonNull;

/**
 * An expert the user has consultation bookings with, as the call history screen lists them in its
 * expert spinner: name, username, picture and expert type key.
 */
public class BookingExpertInfo {

    private String name;
    private String username;
    private String expertImage;
    private String expertType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getExpertImage() {
        return expertImage;
    }

    public void setExpertImage(String expertImage) {
        this.expertImage = expertImage;
    }

    public String getExpertType() {
        return expertType;
    }

    public void setExpertType(String expertType) {
        this.expertType = expertType;
    }

    /** The spinner's ArrayAdapter shows each expert by this text. */
    @NonNull
    @Override
    public String toString() {
        return name != null ? name : "";
    }
}
