/*
 * Carries the display data for one food-card hook, mapped from snake_case JSON keys by Gson, and
 * passes it between Android components as a Parcel. Every field is nullable. writeToParcel and
 * createFromParcel handle the fields in one fixed order, so changing one side without the other
 * misreads every later field.
 */
package com.obvivio.basic.dashboard.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FoodCardHookData(
    @SerializedName("background_color")
    val backgroundColor: String?,
    @SerializedName("desc_text")
    val descText: String?,
    @SerializedName("desc_text_color")
    val descTextColor: String?,
    @SerializedName("hook_id")
    val hookId: Int?,
    @SerializedName("segment_id")
    val segmentId: Int?,
    @SerializedName("left_icon_image_url")
    val leftIconImageUrl: String?,
    @SerializedName("left_icon_gif_url")
    val leftIconGifUrl: String?,
    @SerializedName("right_icon_image_url")
    val rightIconImageUrl: String?,
    @SerializedName("right_icon_gif_url")
    val rightIconGifUrl: String?,
    @SerializedName("target_deep_link")
    val targetDeepLink: String?,
    @SerializedName("title_text")
    val titleText: String?,
    @SerializedName("title_text_color")
    val titleTextColor: String?,
    @SerializedName("type")
    val type: String?
) : Parcelable {
  override fun describeContents() = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    // Strings go through writeString, which records null itself, so they need no separate presence
    // flag.
    out.writeString(backgroundColor)
    out.writeString(descText)
    out.writeString(descTextColor)
    // Nullable ints are written as a presence flag followed by the value
    if (hookId == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(hookId)
    }
    if (segmentId == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(segmentId)
    }
    out.writeString(leftIconImageUrl)
    out.writeString(leftIconGifUrl)
    out.writeString(rightIconImageUrl)
    out.writeString(rightIconGifUrl)
    out.writeString(targetDeepLink)
    out.writeString(titleText)
    out.writeString(titleTextColor)
    out.writeString(type)
  }

  companion object CREATOR : Parcelable.Creator<FoodCardHookData> {
    override fun createFromParcel(parcel: Parcel): FoodCardHookData {
      return FoodCardHookData(
          backgroundColor = parcel.readString(),
          descText = parcel.readString(),
          descTextColor = parcel.readString(),
          hookId = if (parcel.readInt() == 0) null else parcel.readInt(),
          segmentId = if (parcel.readInt() != 0) parcel.readInt() else null,
          leftIconImageUrl = parcel.readString(),
          leftIconGifUrl = parcel.readString(),
          rightIconImageUrl = parcel.readString(),
          rightIconGifUrl = parcel.readString(),
          targetDeepLink = parcel.readString(),
          titleText = parcel.readString(),
          titleTextColor = parcel.readString(),
          type = parcel.readString()
      )
    }

    override fun newArray(size: Int): Array<FoodCardHookData?> = arrayOfNulls(size)
  }
}
