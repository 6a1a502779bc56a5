/*
 * Carries the loading text, the final text and a loading icon value parsed by Gson, and parcels
 * them as three strings. loadingText has no backing field, so it is recomputed on every read and
 * is never written to the Parcel. For example, loadingTextV2 "Scanning... Done" with finalTextV2
 * "Done" yields "Scanning...".
 */
package com.obvivio.auth.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UiInfo(
    @SerializedName("final_text_v2")
    val finalTextV2: String? = null,
    @SerializedName("loading_icon")
    val loadingIcon: String? = null,
    @SerializedName("loading_text_v2")
    val loadingTextV2: String? = null,
) : Parcelable {
    // Loading text with the final text removed from it
    val loadingText: String?
        get() = loadingTextV2?.replace(finalTextV2.orEmpty(), "")?.trim()

    /**
     * Positional reads mirror writeToParcel's order; a mismatch would silently swap the text
     * fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(finalTextV2)
        parcel.writeString(loadingIcon)
        parcel.writeString(loadingTextV2)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UiInfo> {
        override fun createFromParcel(parcel: Parcel): UiInfo {
            return UiInfo(parcel)
        }

        override fun newArray(size: Int): Array<UiInfo?> {
            return arrayOfNulls(size)
        }
    }
}
