/*
 * Holds one tip's text, optional subtext, icon URL and action URL, read by Gson from JSON, and
 * writes them to a Parcel as four strings in field order. A Goal writes its tips inline, with a
 * count, and reads each back through this CREATOR, so no null flag for the tip itself is needed
 * here.
 */
package com.obvivio.journey.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Tip(

  @SerializedName("text")
  val text: String,

  @SerializedName("subtext")
  val subtext: String?,

  @SerializedName("icon_url")
  val iconUrl: String?,

  @SerializedName("cta_url")
  val ctaUrl: String?
) : Parcelable {

  override fun writeToParcel(
    parcel: Parcel,
    flags: Int
  ) {
    parcel.writeString(text)
    parcel.writeString(subtext)
    parcel.writeString(iconUrl)
    parcel.writeString(ctaUrl)
  }

  override fun describeContents(): Int = 0

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<Tip> =
        object : Parcelable.Creator<Tip> {
          // Only text is required; if a null text is written, reading it back throws at `!!`.
          override fun createFromParcel(parcel: Parcel): Tip = Tip(
              parcel.readString()!!,
              parcel.readString(),
              parcel.readString(),
              parcel.readString()
          )

          override fun newArray(size: Int): Array<Tip?> = arrayOfNulls(size)
        }
  }
}
