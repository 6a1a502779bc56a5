/*
 * Describes the plans info JSON payload as nested Gson data classes, each property filled from the
 * key named in its SerializedName. Every section has its own nested class. All sections except
 * BottomHelpSection, plus the outer Help block, carry an order number. Because the annotation
 * targets the backing field, Gson reads and writes fields directly rather than through the
 * constructor, so Kotlin's non-null types are not checked while parsing.
 */
package com.ixvatia.plan_detail.plans_tab.info

import com.google.gson.annotations.SerializedName

/**
 * planSection is the only section declared non-null. Help, type and every other section may be
 * absent from the payload and arrive as null.
 */
data class PlansInfo(
    @field:SerializedName("help") val help: Help?,
    @field:SerializedName("header_section") val headerSection: HeaderSection?,
    @field:SerializedName("plan_benefits_section") val planBenefitsSection: PlanBenefitsSection?,
    @field:SerializedName("coaches_section") val coachesSection: CoachesSection?,
    @field:SerializedName("plan_section") val planSection: PlanSection,
    @field:SerializedName("compare_plans_section") val comparePlansSection: ComparePlansSection?,
    @field:SerializedName("consultation_section") val consultationSection: ConsultationSection?,
    @field:SerializedName("testimonial_section") val testimonialSection: TestimonialSection?,
    @field:SerializedName("bottom_help_section") val bottomHelpSection: BottomHelpSection?,
    @field:SerializedName("type") val type: String?
) {
    data class Help(
        @field:SerializedName("icon_url") val iconUrl: String?,
        @field:SerializedName("text") val text: String?,
        @field:SerializedName("deeplink") val deeplink: String?
    )

    /**
     * Pairs a call-to-action text with its deeplink, as ConsultationSection and BottomHelpSection
     * also do.
     */
    data class HeaderSection(
        @field:SerializedName("order_number") val orderNumber: Int,
        @field:SerializedName("title") val title: String,
        @field:SerializedName("sub_text") val subText: String,
        @field:SerializedName("image_url") val imageUrl: String,
        @field:SerializedName("cta_text") val ctaText: String,
        @field:SerializedName("cta_deeplink") val ctaDeeplink: String
    )

    /**
     * The key is "images_url", while CoachesSection uses "image_urls". Each string must match the
     * server key exactly, or the list stays unset.
     */
    data class PlanBenefitsSection(
        @field:SerializedName("order_number") val orderNumber: Int,
        @field:SerializedName("title") val title: String,
        @field:SerializedName("images_url") val imagesUrl: List<String>
    )

    data class CoachesSection(
        @field:SerializedName("order_number") val orderNumber: Int,
        @field:SerializedName("title") val title: String,
        @field:SerializedName("image_urls") val imageUrls: List<String>
    )

    data class PlanSection(
        @field:SerializedName("order_number") val orderNumber: Int,
        @field:SerializedName("title") val title: String,
        @field:SerializedName("plans") val plans: List<Plans>
    ) {
        /**
         * Two JSON keys differ from their property names: "description" fills subText and
         * "footer_section_cta_text" fills ctaText. Properties can be renamed freely as long as the
         * annotation strings stay the same. Every field apart from id and name is nullable.
         */
        data class Plans(
            @field:SerializedName("id") val id: Int,
            @field:SerializedName("name") val name: String,
            @field:SerializedName("description") val subText: String?,
            @field:SerializedName("tag_text") val tagText: String?,
            @field:SerializedName("price_info") val priceInfo: String?,
            @field:SerializedName("footer_section_cta_text") val ctaText: String?,
            @field:SerializedName("cta_deeplink") val ctaDeeplink: String?,
            @field:SerializedName("image_url") val imageUrl: String?
        )
    }

    /**
     * Holds a single image with its title and sub text, not a list.
     */
    data class ComparePlansSection(
        @field:SerializedName("order_number") val orderNumber: Int,
        @field:SerializedName("title") val title: String,
        @field:SerializedName("image_url") val imageUrl: String,
        @field:SerializedName("sub_text") val subText: String
    )

    data class ConsultationSection(
        @field:SerializedName("order_number") val orderNumber: Int,
        @field:SerializedName("title") val title: String,
        @field:SerializedName("sub_text") val subText: String,
        @field:SerializedName("image_url") val imageUrl: String,
        @field:SerializedName("note_text") val noteText: String,
        @field:SerializedName("cta_text") val ctaText: String,
        @field:SerializedName("cta_deeplink") val ctaDeeplink: String
    )

    /**
     * The key "info_image_urls" holds a list of URLs, even though the property name infoImageUrl
     * is singular.
     */
    data class TestimonialSection(
        @field:SerializedName("order_number") val orderNumber: Int,
        @field:SerializedName("title") val title: String,
        @field:SerializedName("sub_text") val subText: String,
        @field:SerializedName("info_image_urls") val infoImageUrl: List<String>
    )

    /**
     * Has no order_number, unlike every other section class except Help.
     */
    data class BottomHelpSection(
        @field:SerializedName("title") val title: String,
        @field:SerializedName("sub_text") val subText: String,
        @field:SerializedName("image_url") val imageUrl: String,
        @field:SerializedName("cta_text") val ctaText: String,
        @field:SerializedName("cta_deeplink") val ctaDeeplink: String
    )
}
