/*
 * Carries the bio title and description as nullable strings, plus analytics info from the shared
 * model package.
 */
package app.welrinex

import com.google.gson.annotations.SerializedName
import com.obvivio.basic.zenrovia.data.model.AnalyticsInfo

data class BioSection(
    @SerializedName("analytics_info") val analyticsInfo: AnalyticsInfo?,
    @SerializedName("title") val title: String?,
    @SerializedName("description") val description: String?
)
