/*
 * Holds the health-risk-assessment details of a plan, filled by Gson from the JSON keys in the
 * annotations and passed between Android components as a Parcelable. The parcel constructor and
 * writeToParcel are mirror images, and the CREATOR companion is the entry point Android uses to
 * rebuild an instance.
 */
package com.obvivio.basic.plans.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class HraInfo : Parcelable {
    @SerializedName("hra_min_score")
    var minScore = -1

    @SerializedName("hra_max_score")
    var maxScore = -1

    @SerializedName("header_text")
    var headerText: String? = ""

    @SerializedName("how_can_we_help_text")
    var helpText: String? = ""

    @SerializedName("video_link")
    var videoLink: String? = ""

    @SerializedName("is_hra_eligible")
    var eligible = true

    @SerializedName("hra_intro_text")
    var introText: String? = ""

    @SerializedName("hra_discount_code")
    var discountCode: String? = ""

    @SerializedName("hra_discount_expiry")
    var discountExpiry: String? = ""

    @SerializedName("hra_discount")
    var discount = 0

    @SerializedName("hra_no_of_months")
    var months = 0

    /**
     * Fields are read in the exact order writeToParcel writes them: the four ints first, then
     * strings, with the flag in the middle. This differs from declaration order, so a new field
     * must be added at the same position in both methods.
     */
    constructor(parcel: Parcel) {
        minScore = parcel.readInt()
        maxScore = parcel.readInt()
        discount = parcel.readInt()
        months = parcel.readInt()
        headerText = parcel.readString()
        helpText = parcel.readString()
        videoLink = parcel.readString()
        // The flag travels as one byte, and any nonzero byte reads back as true.
        eligible = parcel.readByte().toInt() != 0
        introText = parcel.readString()
        discountCode = parcel.readString()
        discountExpiry = parcel.readString()
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(minScore)
        parcel.writeInt(maxScore)
        parcel.writeInt(discount)
        parcel.writeInt(months)
        parcel.writeString(headerText)
        parcel.writeString(helpText)
        parcel.writeString(videoLink)
        parcel.writeByte(if (eligible) 1 else 0.toByte())
        parcel.writeString(introText)
        parcel.writeString(discountCode)
        parcel.writeString(discountExpiry)
    }

    /**
     * Android looks up this object by the name CREATOR; newArray only allocates a null-filled
     * array of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<HraInfo> {
        override fun createFromParcel(parcel: Parcel): HraInfo {
            return HraInfo(parcel)
        }

        override fun newArray(size: Int): Array<HraInfo?> {
            return arrayOfNulls(size)
        }
    }
}
