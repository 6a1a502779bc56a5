package com.obvivio.basic.onboarding.data

import com.google.gson.annotations.SerializedName as c
import com.obvivio.basic.diy.data.model.DiyComparisonItem
import com.obvivio.basic.testimonial.new_testimonial_ui.SwipeableTestimonial

/** The smart (DIY) plan's summary page: its title and subtitle (html), the comparison rows and the testimonials. */
class SmartPlanSummary(
    @c("title") val title: String?,
    @c("subtitle") val subtitle: String?,
    @c("comparison_items") val comparisonItems: List<DiyComparisonItem>?,
    @c("testimonials") val testimonials: List<SwipeableTestimonial>?
)
