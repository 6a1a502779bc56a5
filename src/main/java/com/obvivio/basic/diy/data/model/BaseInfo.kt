/*
 * Carries the display content for a plan screen, such as colours, texts, media links, testimonials
 * and nested UI sections. Gson fills it from JSON using the serialized names. It moves between
 * Android components as a Parcelable: writeToParcel writes every constructor field and then the
 * comparison map, and the Parcel constructor reads them back in that same order. Lists go through
 * typed-list calls with each item's CREATOR, and nested objects go through writeParcelable and
 * readParcelable with the nested class's loader. The comparison map sits outside the constructor
 * and is filled after it.
 */
package com.obvivio.basic.diy.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import com.obvivio.basic.plans.model.BackpressSkuContent
import com.obvivio.basic.plans.model.SocialText
import com.obvivio.basic.testimonial.new_testimonial_ui.SwipeableTestimonial

@StabilityInferred(parameters = 0)
class BaseInfo(
    @field:SerializedName("bg_color")
    val bgColor: String?,

    @field:SerializedName("bg_dark_color")
    val bgDarkColor: String?,

    @field:SerializedName("description_list")
    val descriptionList: List<Description>?,

    @field:SerializedName("show")
    val show: Int,

    @field:SerializedName("welcome_header")
    val welcomeHeader: String?,

    @field:SerializedName("welcome_msg")
    val welcomeMsg: String?,

    @field:SerializedName("description")
    val description: String?,

    @field:SerializedName("ob_title")
    val obTitle: String?,

    @field:SerializedName("ob_subtitle")
    val obSubTitle: String?,

    @field:SerializedName("video_url")
    val videoUrl: String?,

    @field:SerializedName("rating")
    val rating: String?,

    @field:SerializedName("download_count")
    val downloadCount: String?,

    @field:SerializedName("features_ui_version")
    val featuresUiVersion: Int?,

    @field:SerializedName("testimonials")
    val testimonials: List<SwipeableTestimonial>?,

    @field:SerializedName("legend_ui_info")
    val legendUiInfo: LegendUiInfo?,

    @field:SerializedName("card_info")
    val cardInfo: DiyCardInfo?,

    @field:SerializedName("social_text")
    val socialTexts: List<SocialText>?,

    @field:SerializedName("tagline")
    val tagline: String?,

    @field:SerializedName("card_cta_text")
    val ctaText: String?,

    @field:SerializedName("plan_card_image_url")
    val bannerImageUrl: String?,

    @field:SerializedName("backpress_sku_content")
    val backpressSkuContent: BackpressSkuContent?,

    @field:SerializedName("plan_details_video")
    val planDetailVideo: PlanDetailVideo?,

    @field:SerializedName("ui_data")
    val uiData: UiData?,

    @field:SerializedName("footer_data")
    val footerUiData: FooterUiData?
) : Parcelable {

    // Not a constructor parameter, so only JSON parsing or the Parcel constructor fill it. It
    // starts as an empty HashMap with no fixed key order.
    @SerializedName("comparison_data")
    val comparisonData: Map<String, PriceComparison> = HashMap()

    // Each read must match the type and position of the matching write in writeToParcel, because
    // one shifted read misaligns every value after it. A null featuresUiVersion comes back as 1,
    // while null lists and null nested objects come back as null.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.createTypedArrayList(Description.CREATOR),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.createTypedArrayList(SwipeableTestimonial.CREATOR),
        parcel.readParcelable(LegendUiInfo::class.java.classLoader),
        parcel.readParcelable(DiyCardInfo::class.java.classLoader),
        parcel.createTypedArrayList(SocialText.CREATOR),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(BackpressSkuContent::class.java.classLoader),
        parcel.readParcelable(PlanDetailVideo::class.java.classLoader),
        parcel.readParcelable(UiData::class.java.classLoader),
        parcel.readParcelable(FooterUiData::class.java.classLoader)
    ) {
        // Runs after the primary constructor because the map is written last.
        parcel.readMap(comparisonData, PriceComparison::class.java.classLoader)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(bgColor)
        dest.writeString(bgDarkColor)
        // A null list is written as a -1 count, which createTypedArrayList reads back as null.
        dest.writeTypedList(descriptionList)
        dest.writeInt(show)
        dest.writeString(welcomeHeader)
        dest.writeString(welcomeMsg)
        dest.writeString(description)
        dest.writeString(obTitle)
        dest.writeString(obSubTitle)
        dest.writeString(videoUrl)
        dest.writeString(rating)
        dest.writeString(downloadCount)
        dest.writeInt(featuresUiVersion ?: 1) // 1 is written when no version is set
        dest.writeTypedList(testimonials)
        // A null nested object is written as a null class name and reads back as null.
        dest.writeParcelable(legendUiInfo, flags)
        dest.writeParcelable(cardInfo, flags)
        dest.writeTypedList(socialTexts)
        dest.writeString(tagline)
        dest.writeString(ctaText)
        dest.writeString(bannerImageUrl)
        dest.writeParcelable(backpressSkuContent, flags)
        dest.writeParcelable(planDetailVideo, flags)
        dest.writeParcelable(uiData, flags)
        dest.writeParcelable(footerUiData, flags)
        // Written last to match the read at the end of the Parcel constructor.
        dest.writeMap(comparisonData)
    }

    companion object CREATOR : Parcelable.Creator<BaseInfo> {
        override fun createFromParcel(parcel: Parcel): BaseInfo {
            return BaseInfo(parcel)
        }

        override fun newArray(size: Int): Array<BaseInfo?> {
            return arrayOfNulls(size)
        }
    }
}
