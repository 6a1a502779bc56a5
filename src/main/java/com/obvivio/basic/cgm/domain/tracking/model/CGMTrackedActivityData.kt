/*
 * Gson model for a tracked-activity prompt. An optional data block carries a header, a question,
 * selectable items, and positive and negative button texts.
 */
package com.obvivio.basic.cgm.domain.tracking.model

import com.google.gson.annotations.SerializedName

data class CGMTrackedActivityData(
    @SerializedName("data") val data: Data? = null
) {
    data class Data(
        @SerializedName("header") val header: String,
        @SerializedName("question") val question: String,
        @SerializedName("items") val items: List<Items>,
        @SerializedName("positive_cta_text") val positiveCtaText: String,
        @SerializedName("negative_cta_text") val negativeCtaText: String
    )

    /**
     * isSelected is a var, so an item's selection can be toggled in place after parsing. logId,
     * name and value stay fixed.
     */
    data class Items(
        @SerializedName("log_id") val logId: Long,
        @SerializedName("name") val name: String,
        @SerializedName("value") val value: String,
        @SerializedName("is_selected") var isSelected: Boolean
    )
}
