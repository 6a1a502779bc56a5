/*
 * Holds page-level content such as colours, texts, video, testimonials, card and footer data, plus
 * a map of price comparisons, parsed by Gson and sent through Parcels. It has no equals or
 * hashCode, so instances compare by identity. The Parcel constructor must read in the same order
 * writeToParcel writes: seventeen constructor values, then comparisonData.
 */
package com.obvivio.basic.low_cost_plan.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.obvivio.basic.diy.data.model.Description
import com.obvivio.basic.diy.data.model.FooterUiData
import com.obvivio.basic.diy.data.model.PlanDetailVideo
import com.obvivio.basic.plans.model.BackpressSkuContent
import com.obvivio.basic.plans.model.SocialText
import com.obvivio.basic.testimonial.new_testimonial_ui.SwipeableTestimonial
import java.util.HashMap

class LowCostBaseInfo(
  @SerializedName("bg_color") val bgColor: String?,
  @SerializedName("bg_dark_color") val bgDarkColor: String?,
  @SerializedName("description_list") val descriptionList: List<Description>?,
  @SerializedName("show") val show: Int,
  @SerializedName("video_url") val videoUrl: String?,
  @SerializedName("rating") val rating: String?,
  @SerializedName("download_count") val downloadCount: String?,
  @SerializedName("testimonials") val testimonials: List<SwipeableTestimonial>?,
  @SerializedName("card_info") val cardInfo: LowCostCardInfo?,
  @SerializedName("social_text") val socialTexts: List<SocialText>?,
  @SerializedName("tagline") val tagline: String?,
  @SerializedName("card_cta_text") val ctaText: String?,
  @SerializedName("plan_card_image_url") val bannerImageUrl: String?,
  @SerializedName("plan_details_video") val planDetailVideo: PlanDetailVideo?,
  @SerializedName("ui_data") val uiData: LowCostUiData?,
  @SerializedName("footer_data") val footerUiData: FooterUiData?,
  @SerializedName("backpress_sku_content") val backpressSkuContent: BackpressSkuContent?
  ) : Parcelable {

  /**
   * Declared as a read-only Map but backed by a HashMap, which Gson fills from comparison_data and
   * the Parcel constructor fills through readMap; a HashMap keeps no fixed key order.
   */
  @SerializedName("comparison_data")
  val comparisonData: Map<String, LowCostPriceComparison> = HashMap()

  /**
   * Lists are rebuilt with each element type's CREATOR, so a list written as null by
   * writeTypedList comes back null, and each nested Parcelable is read with its own class's
   * loader.
   */
  constructor(parcel: Parcel): this(
    parcel.readString(),
    parcel.readString(),
    parcel.createTypedArrayList(Description.CREATOR),
    parcel.readInt(),
    parcel.readString(),
    parcel.readString(),
    parcel.readString(),
    parcel.createTypedArrayList(SwipeableTestimonial.CREATOR),
    parcel.readParcelable(LowCostCardInfo::class.java.classLoader),
    parcel.createTypedArrayList(SocialText.CREATOR),
    parcel.readString(),
    parcel.readString(),
    parcel.readString(),
    parcel.readParcelable(PlanDetailVideo::class.java.classLoader),
    parcel.readParcelable(LowCostUiData::class.java.classLoader),
    parcel.readParcelable(FooterUiData::class.java.classLoader),
    parcel.readParcelable(BackpressSkuContent::class.java.classLoader),
    ) {
    // Runs after the primary constructor has set comparisonData to its empty HashMap, adding the
    // map that writeToParcel writes last.
    parcel.readMap(comparisonData, LowCostPriceComparison::class.java.classLoader)
  }

  override fun describeContents(): Int = 0

  /**
   * Nested objects receive the same flags passed in; the field order here is the wire format and
   * must not drift from the Parcel constructor.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
    writeString(bgColor)
    writeString(bgDarkColor)
    writeTypedList(descriptionList)
    writeInt(show)
    writeString(videoUrl)
    writeString(rating)
    writeString(downloadCount)
    writeTypedList(testimonials)
    writeParcelable(cardInfo, flags)
    writeTypedList(socialTexts)
    writeString(tagline)
    writeString(ctaText)
    writeString(bannerImageUrl)
    writeParcelable(planDetailVideo, flags)
    writeParcelable(uiData, flags)
    writeParcelable(footerUiData, flags)
    writeParcelable(backpressSkuContent, flags)
    writeMap(comparisonData)
  }

  companion object CREATOR : Parcelable.Creator<LowCostBaseInfo> {
    override fun createFromParcel(source: Parcel): LowCostBaseInfo {
      return LowCostBaseInfo(source)
    }

    override fun newArray(size: Int): Array<LowCostBaseInfo?> = arrayOfNulls(size)
  }
}
