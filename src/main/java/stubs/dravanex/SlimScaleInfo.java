/*
 * Stand-in for the QN scale SDK's SlimScaleInfo (com.dravanex.struct.slimscale.model), a device SDK that no
 * registry serves. Written from its caller (SlimScaleDevice, which parcels it): the scale details read after
 * connecting; the stand-in never connects, so it carries none.
 */
package com.dravanex.struct.slimscale.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SlimScaleInfo implements Parcelable {

    public SlimScaleInfo() {
    }

    protected SlimScaleInfo(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public String toString() {
        return "{}";
    }

    public static final Creator<SlimScaleInfo> CREATOR = new Creator<SlimScaleInfo>() {
        @Override
        public SlimScaleInfo createFromParcel(Parcel source) {
            return new SlimScaleInfo(source);
        }

        @Override
        public SlimScaleInfo[] newArray(int size) {
            return new SlimScaleInfo[size];
        }
    };
}
