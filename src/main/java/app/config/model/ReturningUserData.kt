/*
 * Gson model for a returning user's screen: title, gender, weights and target date as strings, a
 * DoseTime title card, ReportCard entries and a call-to-action label.
 */
package app.config.model

import com.google.gson.annotations.SerializedName

class ReturningUserData {
    @SerializedName("title")
    val title: String? = null

    @SerializedName("sub_text")
    private val subText: String? = null

    @SerializedName("user_gender")
    val userGender: String? = null

    @SerializedName("current_weight")
    val currentWeight: String? = null

    @SerializedName("target_weight")
    val targetWeight: String? = null

    @SerializedName("target_date")
    val targetDate: String? = null

    @SerializedName("title_card_content")
    val titleCardContent: DoseTime? = null

    @SerializedName("content_list")
    val contentList: List<ReportCard?>? = null

    @SerializedName("cta_text")
    val ctaText: String? = null

    /**
     * Starts at 0, so a missing "age" key leaves 0, while an explicit JSON null still overwrites
     * it with null.
     */
    @SerializedName("age")
    val age: Int? = 0
}
