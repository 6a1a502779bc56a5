package plans

import com.ixvatia.plan_detail.plans_tab.info.PlansInfo.BottomHelpSection
import com.ixvatia.plan_detail.plans_tab.info.PlansInfo.TestimonialSection as TestimonialSection2
import com.google.gson.annotations.SerializedName as c

/**
 * Root of the plans tab payload; only plansTab is non-nullable here, so every section below may be
 * absent independently.
 */
data class PlansAll(
    @c("plans_tab") val plansTab: PlansTab
) {

    /**
     * Every section is nullable and declared in a fixed order, but each section also carries its
     * own orderNumber; the declaration order here does not sort anything.
     */
    data class PlansTab(
        @c("tab_title") val tabTitle: String?,
        @c("header_section") val headerSection: HeaderSection?,
        @c("help_section") val helpSection: HelpSection?,
        @c("consultation_section") val consultationSection: ConsultationSection?,
        @c("plan_section") val planSection: PlanSection?,
        @c("recommended_plan_section") val recommendedPlanSection: RecommendedPlanSection?,
        @c("testimonial_section") val testimonialSection: TestimonialSection2?,
        @c("footer_section") val footerSection: FooterSection?,
        @c("bottom_help_section") val bottomHelpSection: BottomHelpSection?,
        @c("stats_section") val statsSection: StatsSection?,
    )


    /**
     * orderNumber is a non-nullable Int in every section, unlike the text and image fields, which
     * are all String?.
     */
    data class HeaderSection(
        @c("order_number") val orderNumber: Int,
        @c("header") val header: String?,
        @c("title") val title: String?,
        @c("title_image_url") val titleImageUrl: String?,
        @c("sub_text") val subText: String?,
        @c("info_text") val infoText: String?,
        @c("note_text") val noteText: String?,
        @c("image_url") val imageUrl: String?,
    )

    data class HelpSection(
        @c("order_number") val orderNumber: Int,
        @c("icon_url") val iconUrl: String?,
        @c("text") val text: String?,
        @c("deeplink") val deeplink: String?,
    )

    data class ConsultationSection(
        @c("order_number") val orderNumber: Int,
        @c("text") val text: String?,
        @c("sub_text") val subText: String?,
        @c("image_url") val imageUrl: String?,
        @c("cta_text") val ctaText: String?,
        @c("cta_deeplink") val ctaDeeplink: String?,
    )

    /**
     * tabs and plans are separate lists, and nothing in this class links a Plan to a Tab.
     */
    data class PlanSection(
        @c("order_number") val orderNumber: Int,
        @c("title") val title: String?,
        @c("tabs") val tabs: List<Tab>?,
        @c("plans") val plans: List<Plan>?,
    ) {
        data class Tab(
            @c("id") val id: String,
            @c("name") val name: String?,
            @c("sub_text") val subText: String?,
            @c("image_url") val imageUrl: String?,
        )

        // This Plan's id is a String, while RecommendedPlan and FooterSection.Plan use Int ids, so
        // ids cannot be compared across these types without conversion.
        data class Plan(
            @c("id") val id: String,
            @c("image_url") val imageUrl: String?,
            @c("name") val name: String?,
            @c("sub_text") val subText: String?,
            @c("price_info") val priceInfo: String?,
            @c("cta_text") val ctaText: String?,
            @c("cta_deeplink") val ctaDeeplink: String?,
            @c("tags") val tags: List<Tag>?,
        ) {
            data class Tag(
                @c("icon_url") val iconUrl: String?,
                @c("text") val text: String?,
            )
        }
    }

    data class RecommendedPlanSection(
        @c("order_number") val orderNumber: Int,
        @c("title") val title: String?,
        @c("plan") val recommendedPlan: RecommendedPlan?,
    ) {
        /**
         * The footer fields here belong to this recommended plan and are separate from the
         * top-level FooterSection.
         */
        data class RecommendedPlan(
            @c("id") val id: Int,
            @c("name") val name: String?,
            @c("image_url") val imageUrl: String?,
            @c("description") val description: String?,
            @c("price_info") val priceInfo: String?,
            @c("footer_section_title") val footerSectionTitle: String?,
            @c("footer_section_reasons") val footerSectionReasons: List<String>?,
            @c("footer_section_cta_text") val footerSectionCtaText: String?,
            @c("footer_section_cta_deeplink") val footerSectionCtaDeeplink: String?,
        )
    }

    data class FooterSection(
        @c("order_number") val orderNumber: Int,
        @c("title") val title: String?,
        @c("sub_text") val subText: String?,
        @c("cta_text") val ctaText: String?,
        @c("cta_deeplink") val ctaDeeplink: String?,
        @c("plan") val plan: Plan?,
    ) {
        /**
         * This nested Plan has the same simple name as PlanSection.Plan but a different shape and
         * an Int id, so references need the outer class name to tell them apart.
         */
        data class Plan(
            @c("id") val id: Int,
            @c("name") val name: String?,
            @c("price_info") val priceInfo: String?,
            @c("image_url") val imageUrl: String?,
        )
    }

    /**
     * This section holds only an order number and an image URL, with no text fields.
     */
    data class StatsSection(
        @c("order_number") val orderNumber: Int,
        @c("image_url") val imageUrl: String?,
    )


}
