/*
 * Carries a plan card's images, texts and colour as seven nullable strings, parsed by Gson and
 * passed through Parcels. Value equality and hashing cover all seven fields, and the Parcel
 * constructor reads them in the order writeToParcel writes them.
 */
package com.obvivio.basic.low_cost_plan.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class LowCostCardInfo(
  @SerializedName("card_bg_url") val cardBgUrl: String?,
  @SerializedName("card_image_url") val cardImageUrl: String?,
  @SerializedName("cta_text") val ctaText: String?,
  @SerializedName("description") val description: String?,
  @SerializedName("info_color") val infoColor: String?,
  @SerializedName("price_text") val priceText: String?,
  @SerializedName("title") val title: String?
  ) : Parcelable {

  /**
   * Each readString returns null where null was written, so missing JSON values survive the round
   * trip.
   */
  constructor(parcel: Parcel): this(
    parcel.readString(),
    parcel.readString(),
    parcel.readString(),
    parcel.readString(),
    parcel.readString(),
    parcel.readString(),
    parcel.readString()
  )

  override fun describeContents(): Int = 0

  /**
   * Two cards are equal only when all seven strings match, with two nulls counting as equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is LowCostCardInfo) return false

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
   * Starts from cardBgUrl, then for each later field multiplies by 31 and adds its hash or 0 for
   * null; with every field null the result is 0.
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
    return "LowCostCardInfo(cardBgUrl=$cardBgUrl, cardImageUrl=$cardImageUrl, ctaText=$ctaText, description=$description, infoColor=$infoColor, priceText=$priceText, title=$title)"
  }

  /**
   * The order here must match the Parcel constructor, since strings are read back by position, not
   * by name.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
    writeString(cardBgUrl)
    writeString(cardImageUrl)
    writeString(ctaText)
    writeString(description)
    writeString(infoColor)
    writeString(priceText)
    writeString(title)
  }

  companion object CREATOR : Parcelable.Creator<LowCostCardInfo> {
    override fun createFromParcel(source: Parcel): LowCostCardInfo {
      return LowCostCardInfo(source)
    }

    override fun newArray(size: Int): Array<LowCostCardInfo?> = arrayOfNulls(size)
  }
}
