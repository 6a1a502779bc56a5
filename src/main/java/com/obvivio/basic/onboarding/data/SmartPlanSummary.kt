package com.obvivio.basic.onboarding.data

import com.google.gson.annotations.SerializedName
import com.obvivio.basic.diy.data.model.DiyComparisonItem
import com.obvivio.basic.testimonial.new_testimonial_ui.SwipeableTestimonial

/** The smart (DIY) plan's summary page: its title and subtitle (html), the comparison rows and the testimonials. */
class SmartPlanSummary(
    @SerializedName("title") val title: String?,
    @SerializedName("subtitle") val subtitle: String?,
    @SerializedName("comparison_items") val comparisonItems: List<DiyComparisonItem>?,
    @SerializedName("testimonials") val testimonials: List<SwipeableTestimonial>?
)
