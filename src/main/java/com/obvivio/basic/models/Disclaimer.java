/*
 * Holds a disclaimer's title and body and carries both strings across Android components as a
 * Parcelable.
 */
package com.obvivio.basic.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Disclaimer implements Parcelable {

    public static final Creator<Disclaimer> CREATOR = new Creator<Disclaimer>() {
        @Override
        public Disclaimer createFromParcel(Parcel in) {
            return new Disclaimer(in);
        }

        @Override
        public Disclaimer[] newArray(int size) {
            return new Disclaimer[size];
        }
    };
    private String body;
    private String title;

    /**
     * Reads body before title, matching the write order in writeToParcel. Both values are strings,
     * so a mismatch in order would swap them without any error.
     */
    protected Disclaimer(Parcel in) {
        body = in.readString();
        title = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getBody() {
        return body;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(body);
        dest.writeString(title);
    }
}
