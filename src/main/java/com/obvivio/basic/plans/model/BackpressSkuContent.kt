/*
 * Holds two parsed values, a show_dismiss_button flag and social_proof_text, and passes them
 * between components as a Parcelable.
 */
package com.obvivio.basic.plans.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Only the first parameter has a default, so no no-argument constructor exists. Gson then builds
 * instances without the constructor, and a missing show_dismiss_button leaves the flag null, not
 * false.
 */
class BackpressSkuContent(
    @SerializedName("show_dismiss_button") private val showDismissButton: Boolean? = false,
    @SerializedName("social_proof_text") private val socialProofText: String?
) :
    Parcelable {

    /**
     * readValue restores the flag together with its null state, paired with writeValue below. The
     * safe cast yields null if the stored value is not a Boolean.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readString()
    )

    fun getShowDismissButton(): Boolean? {
        return showDismissButton
    }

    fun getSocialProofText(): String? {
        return socialProofText
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(showDismissButton)
        parcel.writeString(socialProofText)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BackpressSkuContent> {
        override fun createFromParcel(parcel: Parcel): BackpressSkuContent {
            return BackpressSkuContent(parcel)
        }

        override fun newArray(size: Int): Array<BackpressSkuContent?> {
            return arrayOfNulls(size)
        }
    }
}
