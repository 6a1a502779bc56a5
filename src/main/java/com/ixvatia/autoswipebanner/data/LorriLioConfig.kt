/*
 * Carries the auto-scroll wait in seconds and the list of BannerData. Gson maps both from JSON
 * keys, and they are parceled as a nullable boxed Int followed by a typed list.
 */
package com.ixvatia.autoswipebanner.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LorriLioConfig(

    @SerializedName("banner_scroll_wait_in_sec")
    var bannerScrollWaitInSec: Int? = null,

    @SerializedName("banner_data_list")
    var bannerDataList: List<BannerData>? = null
): Parcelable {

    constructor(parcel: Parcel) : this() {
        bannerScrollWaitInSec = parcel.readValue(Int::class.java.classLoader) as? Int
        // createTypedArrayList rebuilds each item through BannerData's CREATOR and returns null
        // when a null list was written, so a missing list stays missing.
        bannerDataList = parcel.createTypedArrayList(BannerData)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(bannerScrollWaitInSec)
        parcel.writeTypedList(bannerDataList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LorriLioConfig> {
        override fun createFromParcel(parcel: Parcel): LorriLioConfig {
            return LorriLioConfig(parcel)
        }

        override fun newArray(size: Int): Array<LorriLioConfig?> {
            return arrayOfNulls(size)
        }
    }

}
