package app.cgm

import com.google.gson.annotations.SerializedName as c

/**
 * Data defaults to null, so a response without it still yields an instance.
 */
data class CGMTrackedActivityData(
    @c("data") val data: Data? = null
) {
    data class Data(
        @c("header") val header: String,
        @c("question") val question: String,
        @c("items") val items: List<Items>,
        @c("positive_cta_text") val positiveCtaText: String,
        @c("negative_cta_text") val negativeCtaText: String,
    )

    /**
     * isSelected is a var so the selection can be toggled in place.
     */
    data class Items(
        @c("log_id") val logId: Long,
        @c("name") val name: String,
        @c("value") val value: String,
        @c("is_selected") var isSelected: Boolean
    )
}
