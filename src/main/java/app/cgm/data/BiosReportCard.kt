package app.cgm.data

import com.google.gson.annotations.SerializedName as c

/**
 * Maps cta_text and cta_link from JSON onto title and deeplink; both may be null.
 */
data class BiosReportCard(
    @c("cta_text")
    var title: String?,
    @c("cta_link")
    var deeplink: String?
)
