/*
 * Wraps an optional prompt that asks which tracked activities apply, with selectable items and
 * positive and negative button texts.
 */
package app.cgm

import com.google.gson.annotations.SerializedName

data class CGMTrackedActivityData(
    @SerializedName("data") val data: Data? = null
) {
    data class Data(
        @SerializedName("header") val header: String,
        @SerializedName("question") val question: String,
        @SerializedName("items") val items: List<Items>,
        @SerializedName("positive_cta_text") val positiveCtaText: String,
        @SerializedName("negative_cta_text") val negativeCtaText: String,
    )

    /**
     * isSelected is the only var in this file, so an item's selection can be changed in place
     * while the other fields stay fixed.
     */
    data class Items(
        @SerializedName("log_id") val logId: Long,
        @SerializedName("name") val name: String,
        @SerializedName("value") val value: String,
        @SerializedName("is_selected") var isSelected: Boolean
    )
}
