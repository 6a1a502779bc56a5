/*
 * Pairs an image link with text, parsed by Gson and parcelled as two nullable strings. The private
 * parcel constructor is reachable only through CREATOR and must read in the order writeToParcel
 * uses.
 */
package com.obvivio.basic.diy.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SocialData(
    @SerializedName("image_url") val imageUrl: String?,
    @SerializedName("text") val text: String?,
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<SocialData> {
        override fun createFromParcel(parcel: Parcel): SocialData {
            return SocialData(parcel)
        }

        override fun newArray(size: Int): Array<SocialData?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * imageUrl is read first, then text.
     */
    private constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(imageUrl)
        dest.writeString(text)
    }

    override fun describeContents(): Int = 0
}
