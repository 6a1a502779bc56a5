/*
 * Carries a header text and an optional list of SocialData, read from JSON by Gson and parcelled
 * for Android. writeToParcel writes a presence flag before the list so FooterUiDataCreator can
 * tell a null list from an empty one. Each element is written and read through SocialData's own
 * parcelling.
 */
package com.obvivio.basic.diy.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FooterUiData(
        @SerializedName(value = "header_text") val headerText: String?,
        @SerializedName(value = "social_data") val socialData: List<SocialData>?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FooterUiData> = FooterUiDataCreator()
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FooterUiData) return false
        if (headerText != other.headerText) return false
        if (socialData != other.socialData) return false
        return true
    }

    override fun hashCode(): Int {
        var result = headerText?.hashCode() ?: 0
        result = 31 * result + (socialData?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FooterUiData(headerText=$headerText, socialData=$socialData)"
    }

    /**
     * Layout: header, then 0 for a null list, or 1, the size and each element; a two-element list
     * writes header, 1, 2, element, element.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(headerText)
            socialData?.run {
                writeInt(1)
                writeInt(size)
                forEach { it.writeToParcel(this@with, flags) }
            } ?: run {
                writeInt(0)
            }
        }
    }

    /**
     * Parcelable Creator
     */
    class FooterUiDataCreator : Parcelable.Creator<FooterUiData> {
        /**
         * Mirrors writeToParcel step for step; a flag of 1 with size 0 yields an empty list, not
         * null.
         */
        override fun createFromParcel(parcel: Parcel): FooterUiData = parcel.run {
            val headerText = readString()
            val socialDataList = if (readInt() == 0) null else {
                val size = readInt()
                ArrayList<SocialData>(size).apply {
                    for (i in 0 until size) add(SocialData.CREATOR.createFromParcel(this@run))
                }
            }
            FooterUiData(headerText, socialDataList)
        }

        override fun newArray(i: Int): Array<FooterUiData?> = arrayOfNulls(i)
    }

}
