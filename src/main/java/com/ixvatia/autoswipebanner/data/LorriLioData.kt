/*
 * Top-level wrapper that Gson maps from the swipe_banner_config key, and that parcels its single
 * LorriLioConfig as a nested Parcelable.
 */
package com.ixvatia.autoswipebanner.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LorriLioData(

    @SerializedName("swipe_banner_config")
    var lorriLioConfig: LorriLioConfig? = null
): Parcelable {

    constructor(parcel: Parcel) : this() {
        // readParcelable uses LorriLioConfig's class loader to find its CREATOR, and a null
        // written by writeParcelable comes back as null.
        lorriLioConfig = parcel.readParcelable(
            LorriLioConfig::class.java.classLoader
        )
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(lorriLioConfig, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LorriLioData> {
        override fun createFromParcel(parcel: Parcel): LorriLioData {
            return LorriLioData(parcel)
        }

        override fun newArray(size: Int): Array<LorriLioData?> {
            return arrayOfNulls(size)
        }
    }

}
