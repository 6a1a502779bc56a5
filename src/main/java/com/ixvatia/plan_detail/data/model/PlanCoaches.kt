/*
 * Models a coach entry made of text, an icon and an image, all optional strings set by Gson
 * through the SerializedName keys and carried through a Parcel.
 */
package com.ixvatia.plan_detail.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class PlanCoaches() : Parcelable {
    @SerializedName("text")
    var text: String? = null
        private set

    @SerializedName("icon")
    var icon: String? = null
        private set

    @SerializedName("image")
    var image: String? = null
        private set

    /**
     * The order here must match writeToParcel: text, icon, then image. Swapping one side would put
     * values into the wrong fields without any error.
     */
    constructor(parcel: Parcel) : this() {
        text = parcel.readString()
        icon = parcel.readString()
        image = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(icon)
        parcel.writeString(image)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PlanCoaches> {
        override fun createFromParcel(parcel: Parcel): PlanCoaches {
            return PlanCoaches(parcel)
        }
        override fun newArray(size: Int): Array<PlanCoaches?> {
            return arrayOfNulls(size)
        }
    }
}
