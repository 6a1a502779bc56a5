/*
 * Holds display text, colours, image links and a list of legend entries that Gson fills from the
 * JSON keys in each annotation, and carries them between Android components as a Parcelable. The
 * parcel constructor reads back exactly what writeToParcel writes: thirteen strings in declared
 * order, then the typed LegendDescription list. A field change must go in the same position on
 * both sides, or values shift into the wrong properties.
 */
package com.obvivio.basic.diy.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * bgColorLight and videoUrl are private, so only code inside this class reads them; videoUrl is
 * filled from the cta_url_android key.
 */
data class LegendUiInfo(
    @SerializedName("bg_color_light") private var bgColorLight: String?,
    @SerializedName("bg_color_dark") var bgColorDark: String?,
    @SerializedName("theme") var theme: String?,
    @SerializedName("text_color") var textColor: String?,
    @SerializedName("title") var title: String?,
    @SerializedName("sub_text") var subText: String?,
    @SerializedName("cta_text") var ctaText: String?,
    @SerializedName("card_cta_text") var cardCtaText: String?,
    @SerializedName("description") var description: String?,
    @SerializedName("one_liner") var oneLiner: String?,
    @SerializedName("cta_url_android") private var videoUrl: String?,
    @SerializedName("card_image_url") var cardImageUrl: String?,
    @SerializedName("detail_image_url") var detailImageUrl: String?,
    @SerializedName("legend_description_list") var legendDescriptionList: List<LegendDescription>?
) : Parcelable {

    /**
     * Reads thirteen nullable strings, then the list; a null list written by writeTypedList comes
     * back as null, not as an empty list.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createTypedArrayList(LegendDescription.CREATOR)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bgColorLight)
        parcel.writeString(bgColorDark)
        parcel.writeString(theme)
        parcel.writeString(textColor)
        parcel.writeString(title)
        parcel.writeString(subText)
        parcel.writeString(ctaText)
        parcel.writeString(cardCtaText)
        parcel.writeString(description)
        parcel.writeString(oneLiner)
        parcel.writeString(videoUrl)
        parcel.writeString(cardImageUrl)
        parcel.writeString(detailImageUrl)
        // The list is written last so the string positions above stay fixed; each element is
        // written through its own writeToParcel.
        parcel.writeTypedList(legendDescriptionList)
    }

    /**
     * Zero means the parcelled data holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LegendUiInfo> {
        override fun createFromParcel(parcel: Parcel): LegendUiInfo {
            return LegendUiInfo(parcel)
        }

        override fun newArray(size: Int): Array<LegendUiInfo?> {
            return arrayOfNulls(size)
        }
    }
}
