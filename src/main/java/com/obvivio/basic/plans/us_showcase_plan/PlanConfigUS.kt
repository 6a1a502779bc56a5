/*
 * Gson model of one showcase plan card. It holds the display text, image, theme colour, a
 * call-to-action label with its deeplink, and two PlanItem lists for features and social proofs.
 */
package com.obvivio.basic.plans.us_showcase_plan

import com.google.gson.annotations.SerializedName

data class PlanConfigUS(
    @SerializedName("id")
    private val id: Int? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("sub_text")
    private val subText: String? = null,
    @SerializedName("image_url")
    val imageUrl: String? = null,
    @SerializedName("theme_color")
    val themeColor: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("cta_text")
    val ctaText: String? = null,
    @SerializedName("cta_deeplink")
    val ctaDeeplink: String? = null,
    @SerializedName("features_list")
    val featuresList: List<PlanItem>? = null,
    @SerializedName("social_proofs")
    val socialProofs: List<PlanItem>? = null
)
