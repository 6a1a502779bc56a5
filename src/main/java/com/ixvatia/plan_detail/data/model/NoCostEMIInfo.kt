/*
 * Carries a no-cost EMI tag and its call to action. Gson deserializes it from the SerializedName
 * keys, and it moves between components as a Parcelable whose read and write order must stay
 * aligned. isEmpty does not look at tagName: with tagName "x", fullTagName "y", ctaName "" and any
 * deeplink, isEmpty is true.
 */
package com.ixvatia.plan_detail.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class NoCostEMIInfo() : Parcelable {
    @SerializedName("tag_name")
    var tagName: String? = null
        private set

    @SerializedName("full_tag_name")
    var fullTagName: String? = null
        private set

    @SerializedName("cta_name")
    var ctaName: String? = null
        private set

    @SerializedName("cta_deeplink")
    var ctaDeeplink: String? = null
        private set

    constructor(parcel: Parcel) : this() {
        tagName = parcel.readString()
        fullTagName = parcel.readString()
        ctaName = parcel.readString()
        ctaDeeplink = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tagName)
        parcel.writeString(fullTagName)
        parcel.writeString(ctaName)
        parcel.writeString(ctaDeeplink)
    }

    override fun describeContents(): Int = 0

    // True when any of the full tag, CTA deeplink or CTA name is missing
    val isEmpty: Boolean
        get() = fullTagName.isNullOrEmpty()
                || ctaDeeplink.isNullOrEmpty()
                || ctaName.isNullOrEmpty()

    /**
     * Naming the companion CREATOR makes Kotlin expose it as the static CREATOR field that
     * Parcelable lookup needs; newArray returns a null-filled array of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<NoCostEMIInfo> {
        override fun createFromParcel(parcel: Parcel): NoCostEMIInfo {
            return NoCostEMIInfo(parcel)
        }
        override fun newArray(size: Int): Array<NoCostEMIInfo?> {
            return arrayOfNulls(size)
        }
    }
}
