/*
 * Carries an optional call-to-action string and display text. It can be filled by Gson from JSON
 * or passed between Android components as a Parcelable.
 */
package com.obvivio.basic.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Prompt(
        @SerializedName("cta")
        val cta: String? = null,

        @SerializedName("display_text")
        val displayText: String? = null
) : Parcelable {
    /**
     * The fields are read back in the same order writeToParcel writes them, cta first and then
     * displayText. Swapping either side would mix up the two strings.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(cta)
        writeString(displayText)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Prompt> = object : Parcelable.Creator<Prompt> {
            override fun createFromParcel(source: Parcel): Prompt = Prompt(source)
            override fun newArray(size: Int): Array<Prompt?> = arrayOfNulls(size)
        }
    }
}
