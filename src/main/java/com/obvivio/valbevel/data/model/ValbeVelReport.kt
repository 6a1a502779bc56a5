/*
 * User report model: header text, gender, weight goal, target date, a title card, content cards
 * and call-to-action text.
 */
package com.obvivio.valbevel.data.model

import com.google.gson.annotations.SerializedName

class ValbeVelReport {
    @SerializedName("title")
    val title: String? = null

    @SerializedName("sub_text")
    private val subText: String? = null

    @SerializedName("user_gender")
    val userGender: String? = null

    /**
     * Weights and date stay strings, so any arithmetic needs parsing first.
     */
    @SerializedName("current_weight")
    val currentWeight: String? = null

    @SerializedName("target_weight")
    val targetWeight: String? = null

    @SerializedName("target_date")
    val targetDate: String? = null

    @SerializedName("title_card_content")
    val titleCardContent: TitleCardContent? = null

    @SerializedName("content_list")
    val contentList: List<CardContent>? = null

    @SerializedName("cta_text")
    val ctaText: String? = null

    /**
     * Unlike the other fields, age starts at 0, which is kept when the key is missing.
     */
    @SerializedName("age")
    val age: Int? = 0
}
