package com.obvivio.basic.rest.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A business unit of a corporate, one of the options the corporate join screen offers.
 */
public class CorporateBusinessUnit implements Parcelable {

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

    public static final Creator<CorporateBusinessUnit> CREATOR = new Creator<CorporateBusinessUnit>() {
        @Override
        public CorporateBusinessUnit createFromParcel(Parcel in) {
            return new CorporateBusinessUnit(in);
        }

        @Override
        public CorporateBusinessUnit[] newArray(int size) {
            return new CorporateBusinessUnit[size];
        }
    };

    private CorporateBusinessUnit(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }
}
