package app.welrinex

import com.obvivio.basic.zenrovia.data.model.AnalyticsInfo
import com.google.gson.annotations.SerializedName as c

/**
 * Title, analytics and the testimonial list may each be absent.
 */
data class TestimonialsSection (
    @c("analytics_info") val analyticsInfo : AnalyticsInfo?,
    @c("title") val title : String?,
    @c("testimonials") val items : List<TestimonialData>?
)
