/*
 * Maps a dashboard hook JSON object with Gson and copies it through a Parcel field by field. The
 * object holds image URLs, CTA and title and description texts and colours, a deep link, two
 * dismiss flags, a follow-up CTA after dismissal and an event type. writeToParcel and
 * CREATOR.createFromParcel are positional over the constructor's fifteen values. Strings use
 * nullable writeString and readString, the two Booleans use a presence flag plus a 0/1 value, and
 * the nested GardeLinAfterDismissing uses a presence flag plus its four strings. Any field that is
 * added or moved needs the same change on both sides.
 */
package com.obvivio.gardelin.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GardeLinDashboardHook(
    @SerializedName("background_gif_image_url")
    val backgroundGifImageUrl: String? = null,
    @SerializedName("background_image_url")
    val backgroundImageUrl: String? = null,
    @SerializedName("alternate_image_url")
    val alternateImageUrl: String? = null,
    @SerializedName("cta_text")
    val ctaText: String? = null,
    @SerializedName("cta_color")
    val ctaColor: String? = null,
    @SerializedName("cta_image_url")
    val ctaIconUrl: String? = null,
    @SerializedName("target_deep_link")
    val deeplink: String? = null,
    @SerializedName("title_text")
    val titleText: String? = null,
    @SerializedName("title_text_color")
    val titleTextColor: String? = null,
    @SerializedName("desc_text")
    val descText: String? = null,
    @SerializedName("desc_text_color")
    val descTextColor: String? = null,
    @SerializedName("is_dismissable")
    val isDismissable: Boolean? = true,
    @SerializedName("is_dismissed")
    val isDismissed: Boolean? = false,
    @SerializedName("after_dismissed")
    val afterDismissing: GardeLinAfterDismissing? = null,
    @SerializedName("type")
    val typeForEvent: String? = null
) : Parcelable {

    /**
     * Uses the same cta keys as the outer hook, but its link comes from the JSON key "deeplink"
     * rather than "target_deep_link". It is parcelled as four nullable strings in declaration
     * order, with no flags of its own.
     */
    data class GardeLinAfterDismissing(
        @SerializedName("cta_text")
        val ctaText: String? = null,
        @SerializedName("cta_color")
        val ctaColor: String? = null,
        @SerializedName("deeplink")
        val deeplink: String? = null,
        @SerializedName("cta_image_url")
        val ctaIconUrl: String? = null
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(ctaText)
            parcel.writeString(ctaColor)
            parcel.writeString(deeplink)
            parcel.writeString(ctaIconUrl)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<GardeLinAfterDismissing> {
            override fun createFromParcel(parcel: Parcel): GardeLinAfterDismissing {
                // The four reads must match the write order above: ctaText, ctaColor, deeplink,
                // ctaIconUrl.
                return GardeLinAfterDismissing(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<GardeLinAfterDismissing?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Replaces the generated data-class toString with the same name=value layout, so a new
     * constructor field appears in the output only if it is added here by hand. afterDismissing
     * prints through its own generated toString.
     */
    override fun toString(): String {
        return "GardeLinDashboardHook(backgroundGifImageUrl=$backgroundGifImageUrl," +
                " backgroundImageUrl=$backgroundImageUrl," +
                " alternateImageUrl=$alternateImageUrl," +
                " ctaText=$ctaText," +
                " ctaColor=$ctaColor," +
                " ctaIconUrl=$ctaIconUrl," +
                " deeplink=$deeplink," +
                " titleText=$titleText," +
                " titleTextColor=$titleTextColor," +
                " descText=$descText," +
                " descTextColor=$descTextColor," +
                " isDismissable=$isDismissable," +
                " isDismissed=$isDismissed," +
                " afterDismissing=$afterDismissing," +
                " typeForEvent=$typeForEvent)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(backgroundGifImageUrl)
        parcel.writeString(backgroundImageUrl)
        parcel.writeString(alternateImageUrl)
        parcel.writeString(ctaText)
        parcel.writeString(ctaColor)
        parcel.writeString(ctaIconUrl)
        parcel.writeString(deeplink)
        parcel.writeString(titleText)
        parcel.writeString(titleTextColor)
        parcel.writeString(descText)
        parcel.writeString(descTextColor)
        // A nullable Boolean takes two ints, a presence flag and then the value. For example,
        // isDismissable = false writes 1 then 0, while null writes only 0. The reader may read the
        // second int only when the first is nonzero.
        if (isDismissable == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isDismissable == true) 1 else 0)
        }
        if (isDismissed == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isDismissed == true) 1 else 0)
        }
        // The nested object's four strings are written inline after its flag, before typeForEvent.
        if (afterDismissing == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            afterDismissing.writeToParcel(parcel, flags)
        }
        // Because typeForEvent comes after the nested strings, the reader must finish consuming
        // afterDismissing before it reads this value.
        parcel.writeString(typeForEvent)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GardeLinDashboardHook> {
        override fun createFromParcel(parcel: Parcel): GardeLinDashboardHook {
            // Arguments run left to right, so the reads follow the write order. In each Boolean
            // argument the first readInt is the presence flag, and the second is read only when
            // the flag is nonzero and gives the value. A parcel of 1, 0 therefore becomes false
            // and a lone 0 becomes null.
            return GardeLinDashboardHook(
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
                if (parcel.readInt() == 0) null else (parcel.readInt() != 0),
                if (parcel.readInt() == 0) null else (parcel.readInt() != 0),
                if (parcel.readInt() != 0) GardeLinAfterDismissing.CREATOR.createFromParcel(parcel) else null,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<GardeLinDashboardHook?> {
            return arrayOfNulls(size)
        }
    }
}
