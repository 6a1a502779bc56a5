/*
 * Holds a disclaimer's title, description, and call-to-action name and deeplink. Gson fills them
 * from the SerializedName keys, and Android components pass the object around as a Parcelable. The
 * Parcel constructor reads the four strings in the same order that writeToParcel writes them, so
 * both sides must change together.
 */
package com.ixvatia.plan_detail.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class DisclaimerData() : Parcelable {
    @SerializedName("title")
    var title: String? = null
        private set

    @SerializedName("desc")
    var description: String? = null
        private set

    @SerializedName("cta_name")
    var ctaName: String? = null
        private set

    @SerializedName("cta_deeplink")
    var ctaDeeplink: String? = null
        private set

    /**
     * Rebuilds an instance from a Parcel; a string written as null comes back as null.
     */
    constructor(parcel: Parcel) : this() {
        title = parcel.readString()
        description = parcel.readString()
        ctaName = parcel.readString()
        ctaDeeplink = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(ctaName)
        parcel.writeString(ctaDeeplink)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DisclaimerData> {
        override fun createFromParcel(parcel: Parcel): DisclaimerData {
            return DisclaimerData(parcel)
        }
        override fun newArray(size: Int): Array<DisclaimerData?> {
            return arrayOfNulls(size)
        }
    }
}
