/*
 * Carries the texts, image URLs and colour of a Diy plan card. Gson fills it from JSON, and
 * Android components pass it along as a Parcelable. writeToParcel and the Parcel constructor move
 * the seven nullable strings in one fixed order. The companion CREATOR hands reading to
 * DiyCardInfoCreator, which calls that constructor. equals, hashCode and toString are written out
 * by hand over the same seven fields.
 */
package com.obvivio.basic.diy.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Diy Plan Card Info
 */

data class DiyCardInfo(
        @SerializedName("card_bg_url")
        val cardBgUrl: String?,

        @SerializedName("card_image_url")
        val cardImageUrl: String?,

        @SerializedName("cta_text")
        val ctaText: String?,

        @SerializedName("description")
        val description: String?,

        @SerializedName("info_color")
        val infoColor: String?,

        @SerializedName("price_text")
        val priceText: String?,

        @SerializedName("title")
        val title: String?

) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DiyCardInfo> = DiyCardInfoCreator
    }

    /**
     * Reads the strings in the exact order writeToParcel writes them; reordering either side alone
     * would shift every field into the wrong property.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DiyCardInfo) return false

        if (cardBgUrl != other.cardBgUrl) return false
        if (cardImageUrl != other.cardImageUrl) return false
        if (ctaText != other.ctaText) return false
        if (description != other.description) return false
        if (infoColor != other.infoColor) return false
        if (priceText != other.priceText) return false
        if (title != other.title) return false

        return true
    }

    /**
     * Folds the fields with the 31 multiplier, a null field adding 0, so a card with all seven
     * fields null hashes to 0. It uses the same fields as equals, so equal cards hash alike.
     */
    override fun hashCode(): Int {
        var result = cardBgUrl?.hashCode() ?: 0
        result = 31 * result + (cardImageUrl?.hashCode() ?: 0)
        result = 31 * result + (ctaText?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (infoColor?.hashCode() ?: 0)
        result = 31 * result + (priceText?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DiyCardInfo(cardBgUrl=$cardBgUrl, cardImageUrl=$cardImageUrl, ctaText=$ctaText, description=$description, infoColor=$infoColor, priceText=$priceText, title=$title)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(cardBgUrl)
            writeString(cardImageUrl)
            writeString(ctaText)
            writeString(description)
            writeString(infoColor)
            writeString(priceText)
            writeString(title)
        }
    }

    /**
     * Parcelable Creator
     */
    internal object DiyCardInfoCreator : Parcelable.Creator<DiyCardInfo> {
        /**
         * newArray returns an array of nulls of the given size for the framework to fill.
         */
        override fun createFromParcel(parcel: Parcel): DiyCardInfo = DiyCardInfo(parcel)
        override fun newArray(size: Int): Array<DiyCardInfo?> = arrayOfNulls(size)
    }

}
