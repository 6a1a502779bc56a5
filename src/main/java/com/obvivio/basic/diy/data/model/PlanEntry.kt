package com.obvivio.basic.diy.data.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * One DIY plan of the plans list (the legend plans' landing data): its id, its live/parent state
 * and product (planInfo) and what its detail page shows (meta → planDetail).
 */
@Parcelize
class PlanEntry(
    @SerializedName("id") val planEntityId: Int = -1,
    @SerializedName("plan_info") private val info: PlanEntryInfo? = null,
    @SerializedName("meta") private val metaData: PlanMeta? = null
) : Parcelable {
    fun planInfo(): PlanEntryInfo? = info
    fun meta(): PlanMeta? = metaData
}

/** A plan's state: live, a parent of other plans, its store product, hidden, its store sku or skus. */
@Parcelize
class PlanEntryInfo(
    @SerializedName("is_live") val isLive: Boolean = false,
    @SerializedName("is_parent") val isParent: Boolean? = null,
    @SerializedName("product_id") val productId: String? = null,
    @SerializedName("is_hidden") val isHidden: Boolean = false,
    @SerializedName("sku") val sku: String? = null,
    @SerializedName("skus") val skus: Map<String, PlanSkuRef>? = null
) : Parcelable

/** One of a plan's store skus, by its id. */
@Parcelize
class PlanSkuRef(@SerializedName("id") val id: String? = null) : Parcelable

@Parcelize
class PlanMeta(@SerializedName("plan_detail") private val detail: PlanDetail? = null) : Parcelable {
    fun planDetail(): PlanDetail? = detail
}

/** The legend detail page: texts, colours, background, gradient, video and the benefit items. */
@Parcelize
class PlanDetail(
    @SerializedName("name") private val planName: String? = null,
    @SerializedName("title") private val planTitle: String? = null,
    @SerializedName("one_liner") private val planOneLiner: String? = null,
    @SerializedName("text_color") private val planTextColor: String? = null,
    @SerializedName("accent_color") private val planAccentColor: String? = null,
    @SerializedName("video_text") private val planVideoText: String? = null,
    @SerializedName("video_url") private val planVideoUrl: String? = null,
    @SerializedName("background_image_url") private val bgImageUrl: String? = null,
    @SerializedName("gradient") private val gradientColors: List<String>? = null,
    @SerializedName("items") private val detailItems: List<PlanDetailItem>? = null
) : Parcelable {
    fun name(): String? = planName
    fun title(): String? = planTitle
    fun oneLiner(): String? = planOneLiner
    fun textColor(): String? = planTextColor
    fun accentColor(): String? = planAccentColor
    fun videoText(): String? = planVideoText
    fun videoUrl(): String? = planVideoUrl
    fun backgroundImageUrl(): String? = bgImageUrl
    fun gradient(): List<String>? = gradientColors
    fun items(): List<PlanDetailItem>? = detailItems
}

/** One benefit of a legend plan: its text, icon and text colour. */
@Parcelize
class PlanDetailItem(
    @SerializedName("text") private val itemText: String? = null,
    @SerializedName("icon_url") private val itemIconUrl: String? = null,
    @SerializedName("text_color") private val itemTextColor: String? = null
) : Parcelable {
    fun text(): String? = itemText
    fun iconUrl(): String? = itemIconUrl
    fun textColor(): String? = itemTextColor
}

/** One purchasable option (a store sku) of a plan: its plan, title and price text. */
@Parcelize
class PlanSku(
    @SerializedName("sku") private val skuId: String? = null,
    @SerializedName("plan_id") val planEntityId: Int = -1,
    @SerializedName("title") private val skuTitle: String? = null,
    @SerializedName("price_text") private val skuPriceText: String? = null
) : Parcelable {
    fun sku(): String? = skuId
    fun title(): String? = skuTitle
    fun priceText(): String? = skuPriceText
}

/** A sku together with the plan it buys. */
class LorneVikSkuWrapper(private val planSku: PlanSku, private val planEntry: PlanEntry) {
    fun sku(): PlanSku = planSku
    fun plan(): PlanEntry = planEntry
}
