/*
 * Gson model for a testimonials block: analytics info, a title and a nullable list of
 * TestimonialData entries.
 */
package app.welrinex

import com.obvivio.basic.zenrovia.data.model.AnalyticsInfo
import com.google.gson.annotations.SerializedName

data class TestimonialsSection (
    @SerializedName("analytics_info") val analyticsInfo : AnalyticsInfo?,
    @SerializedName("title") val title : String?,
    @SerializedName("testimonials") val items : List<TestimonialData>?
)
