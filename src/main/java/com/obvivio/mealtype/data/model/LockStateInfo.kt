/*
 * Holds lock-state text, an optional CTA URL and a list of Features, and makes them Parcelable.
 * writeToParcel writes four strings, then a count, then each feature, and the private constructor
 * reads them back in that same order.
 */
package com.obvivio.mealtype.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LockStateInfo(
    @SerializedName("header")
    val title: String,
    @SerializedName("subtext")
    val subtitle: String,
    @SerializedName("lock_state_cta_text")
    val lockStateCtaText: String,
    @SerializedName("lock_state_cta_url")
    val lockStateCtaUrl: String?,
    @SerializedName("features")
    val lockStateFeatures: List<Features>
) : Parcelable {
    /**
     * Header, subtext and CTA text must be non-null in the parcel or !! throws; only the CTA URL
     * may be null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        mutableListOf<Features>().apply {
            // The count written first decides how many Features are read; zero gives an empty
            // list.
            repeat(parcel.readInt()) {
                add(Features.createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(subtitle)
        dest.writeString(lockStateCtaText)
        dest.writeString(lockStateCtaUrl)
        // Features are written inline with no length of their own, so the reader needs this count
        // first.
        dest.writeInt(lockStateFeatures.size)
        lockStateFeatures.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LockStateInfo> {
        override fun createFromParcel(parcel: Parcel): LockStateInfo {
            return LockStateInfo(parcel)
        }

        override fun newArray(size: Int): Array<LockStateInfo?> {
            return arrayOfNulls(size)
        }
    }
}
