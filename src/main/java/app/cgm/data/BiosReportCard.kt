/*
 * Holds a call-to-action label and link that Gson reads from JSON.
 */
package app.cgm.data

import com.google.gson.annotations.SerializedName

data class BiosReportCard(
    @SerializedName("cta_text")
    var title: String?,
    @SerializedName("cta_link")
    var deeplink: String?
)
