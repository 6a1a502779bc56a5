package com.ixvatia.plan_detail.plans_tab.info

import com.google.gson.annotations.SerializedName as c

data class PlansInfo(
    @field:c("help") val help: Help?,
    @field:c("header_section") val headerSection: HeaderSection?,
    @field:c("plan_benefits_section") val planBenefitsSection: PlanBenefitsSection?,
    @field:c("coaches_section") val coachesSection: CoachesSection?,
    @field:c("plan_section") val planSection: PlanSection,
    @field:c("compare_plans_section") val comparePlansSection: ComparePlansSection?,
    @field:c("consultation_section") val consultationSection: ConsultationSection?,
    @field:c("testimonial_section") val testimonialSection: TestimonialSection?,
    @field:c("bottom_help_section") val bottomHelpSection: BottomHelpSection?,
    @field:c("type") val type: String?
) {
    data class Help(
        @field:c("icon_url") val iconUrl: String?,
        @field:c("text") val text: String?,
        @field:c("deeplink") val deeplink: String?
    )

    data class HeaderSection(
        @field:c("order_number") val orderNumber: Int,
        @field:c("title") val title: String,
        @field:c("sub_text") val subText: String,
        @field:c("image_url") val imageUrl: String,
        @field:c("cta_text") val ctaText: String,
        @field:c("cta_deeplink") val ctaDeeplink: String
    )

    data class PlanBenefitsSection(
        @field:c("order_number") val orderNumber: Int,
        @field:c("title") val title: String,
        @field:c("images_url") val imagesUrl: List<String>
    )

    data class CoachesSection(
        @field:c("order_number") val orderNumber: Int,
        @field:c("title") val title: String,
        @field:c("image_urls") val imageUrls: List<String>
    )

    data class PlanSection(
        @field:c("order_number") val orderNumber: Int,
        @field:c("title") val title: String,
        @field:c("plans") val plans: List<Plans>
    ) {
        data class Plans(
            @field:c("id") val id: Int,
            @field:c("name") val name: String,
            @field:c("description") val subText: String?,
            @field:c("tag_text") val tagText: String?,
            @field:c("price_info") val priceInfo: String?,
            @field:c("footer_section_cta_text") val ctaText: String?,
            @field:c("cta_deeplink") val ctaDeeplink: String?,
            @field:c("image_url") val imageUrl: String?
        )
    }

    data class ComparePlansSection(
        @field:c("order_number") val orderNumber: Int,
        @field:c("title") val title: String,
        @field:c("image_url") val imageUrl: String,
        @field:c("sub_text") val subText: String
    )

    data class ConsultationSection(
        @field:c("order_number") val orderNumber: Int,
        @field:c("title") val title: String,
        @field:c("sub_text") val subText: String,
        @field:c("image_url") val imageUrl: String,
        @field:c("note_text") val noteText: String,
        @field:c("cta_text") val ctaText: String,
        @field:c("cta_deeplink") val ctaDeeplink: String
    )

    data class TestimonialSection(
        @field:c("order_number") val orderNumber: Int,
        @field:c("title") val title: String,
        @field:c("sub_text") val subText: String,
        @field:c("info_image_urls") val infoImageUrl: List<String>
    )

    data class BottomHelpSection(
        @field:c("title") val title: String,
        @field:c("sub_text") val subText: String,
        @field:c("image_url") val imageUrl: String,
        @field:c("cta_text") val ctaText: String,
        @field:c("cta_deeplink") val ctaDeeplink: String
    )
}
