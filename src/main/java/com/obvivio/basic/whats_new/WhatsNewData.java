/*
 * Holds the what's-new payload that Gson maps from "whats_new" (the page list) and "go_to_link".
 * The object also travels as a Parcelable. writeToParcel and the private Parcel constructor must
 * keep the same order, list first and then the string, or reading back will misalign.
 */
package com.obvivio.basic.whats_new;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class WhatsNewData implements Parcelable {

    @com.google.gson.annotations.SerializedName("whats_new")
    private List<WhatsNew> whatsNewList = null;

    @com.google.gson.annotations.SerializedName("go_to_link")
    private String goToLink = null;

    String getGoToLink() {
        return goToLink;
    }

    List<WhatsNew> getWhatsNewList() {
        return whatsNewList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(whatsNewList);
        dest.writeString(goToLink);
    }

    private WhatsNewData(Parcel in) {
        // Reads fields in the order writeToParcel wrote them.
        whatsNewList = in.createTypedArrayList(WhatsNew.CREATOR);
        goToLink = in.readString();
    }

    public static final Creator<WhatsNewData> CREATOR = new Creator<WhatsNewData>() {
        @Override
        public WhatsNewData createFromParcel(Parcel source) {
            return new WhatsNewData(source);
        }

        @Override
        public WhatsNewData[] newArray(int size) {
            return new WhatsNewData[size];
        }
    };
}
