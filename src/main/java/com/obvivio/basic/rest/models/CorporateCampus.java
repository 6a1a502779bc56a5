package com.obvivio.basic.rest.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A campus of a corporate city, one of the options the corporate join screen offers.
 */
public class CorporateCampus implements Parcelable {

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeString(name);
    }

    public static final Creator<CorporateCampus> CREATOR = new Creator<CorporateCampus>() {
        @Override
        public CorporateCampus createFromParcel(Parcel in) {
            return new CorporateCampus(in);
        }

        @Override
        public CorporateCampus[] newArray(int size) {
            return new CorporateCampus[size];
        }
    };

    private CorporateCampus(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }
}
