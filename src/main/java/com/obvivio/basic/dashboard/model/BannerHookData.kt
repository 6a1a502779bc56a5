/*
 * Holds a banner hook description that Gson fills from JSON through the SerializedName keys, and
 * carries it between Android components as a Parcelable. writeToParcel and CREATOR must agree
 * field for field. Strings go in declaration order, and each of the two nullable Ints is written
 * as a presence flag followed by its value. Every property is nullable, so any of them may be
 * absent on either path.
 */
package com.obvivio.basic.dashboard.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BannerHookData(
    @SerializedName("background_color") val backgroundColor: String? = null,
    @SerializedName("background_image_url") val backgroundImageUrl: String? = null,
    @SerializedName("background_gif_image_url") val backgroundGifImageUrl: String? = null,
    @SerializedName("desc_text") val descText: String? = null,
    @SerializedName("desc_text_color") val descTextColor: String? = null,
    @SerializedName("hook_id") val hookId: Int? = null,
    @SerializedName("segment_id") val segmentId: Int? = null,
    @SerializedName("target_deep_link") val targetDeepLink: String? = null,
    @SerializedName("title_text") val titleText: String? = null,
    @SerializedName("title_text_color") val titleTextColor: String? = null,
    @SerializedName("left_icon_image_url") val leftIconImageUrl: String? = null,
    @SerializedName("left_icon_gif_url") val leftIconGifUrl: String? = null,
    @SerializedName("right_icon_image_url") val rightIconImageUrl: String? = null,
    @SerializedName("right_icon_gif_url") val rightIconGifUrl: String? = null,
    @SerializedName("type") val type: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        // Returns 0, which marks the parcel as holding no file descriptors.
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(backgroundColor)
        dest.writeString(backgroundImageUrl)
        dest.writeString(backgroundGifImageUrl)
        dest.writeString(descText)
        dest.writeString(descTextColor)
        // Parcel has no nullable int, so the code writes a flag first: null becomes a single 0,
        // and a value becomes 1 followed by the value.
        if (hookId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // For hookId = 42 the parcel gets 1 and then 42; for a null hookId it gets only 0, so
            // the reader must read the value int only after a nonzero flag.
            dest.writeInt(hookId)
        }
        if (segmentId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(segmentId)
        }
        dest.writeString(targetDeepLink)
        dest.writeString(titleText)
        dest.writeString(titleTextColor)
        dest.writeString(leftIconImageUrl)
        dest.writeString(leftIconGifUrl)
        dest.writeString(rightIconImageUrl)
        dest.writeString(rightIconGifUrl)
        dest.writeString(type)
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Adding or reordering a field
     * needs the same change on both sides, or later values shift into the wrong properties.
     */
    companion object CREATOR : Parcelable.Creator<BannerHookData> {
        override fun createFromParcel(parcel: Parcel): BannerHookData {
            return BannerHookData(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().let { flag ->
                    if (flag == 0) null else parcel.readInt()
                },
                parcel.readInt().let { flag ->
                    if (flag == 0) null else parcel.readInt()
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<BannerHookData?> {
            // Returns an array of nulls, which the Parcelable machinery fills when it reads typed
            // arrays.
            return arrayOfNulls(size)
        }
    }
}
