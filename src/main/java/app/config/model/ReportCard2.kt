package app.config.model

import com.google.gson.annotations.SerializedName

/**
 * The plan details' report title card (PlanDetailsResponse.reportTitleCard, JSON
 * "report_title_card"): a title, a subtitle and an image. Every field may be absent.
 */
class ReportCard2 {
    @SerializedName("title")
    val title: String? = null

    @SerializedName("subtitle")
    val subtitle: String? = null

    @SerializedName("image_url")
    val imageUrl: String? = null
}
