package com.obvivio.basic.whats_new;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One what's-new page: its type (image, gif, video or a web link), the media it shows, a title and a
 * description, mapped from JSON by the annotated field names.
 */
public class WhatsNew implements Parcelable {

    @com.google.gson.annotations.SerializedName("type")
    private String type = null;

    @com.google.gson.annotations.SerializedName("media")
    private String media = null;

    @com.google.gson.annotations.SerializedName("title")
    private String title = null;

    @com.google.gson.annotations.SerializedName("description")
    private String description = null;

    String getType() {
        return type;
    }

    String getMedia() {
        return media;
    }

    String getTitle() {
        return title;
    }

    String getDescription() {
        return description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the same order the parcel constructor reads them back.
        dest.writeString(type);
        dest.writeString(media);
        dest.writeString(title);
        dest.writeString(description);
    }

    private WhatsNew(Parcel in) {
        type = in.readString();
        media = in.readString();
        title = in.readString();
        description = in.readString();
    }

    public static final Creator<WhatsNew> CREATOR = new Creator<WhatsNew>() {
        @Override
        public WhatsNew createFromParcel(Parcel source) {
            return new WhatsNew(source);
        }

        @Override
        public WhatsNew[] newArray(int size) {
            return new WhatsNew[size];
        }
    };
}
