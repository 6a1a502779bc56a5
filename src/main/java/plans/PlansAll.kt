/*
 * Describes the JSON payload of a plans tab as nested data classes that Gson fills by reflection,
 * matching the JSON key named in each @SerializedName rather than the Kotlin property name.
 * PlansAll wraps a single PlansTab, which holds one optional object per screen section. Two of
 * those section types are reused from PlansInfo. Each section carries its own order_number, and
 * nested lists hold tabs, plans and tags.
 */
package plans

import com.ixvatia.plan_detail.plans_tab.info.PlansInfo.BottomHelpSection
import com.ixvatia.plan_detail.plans_tab.info.PlansInfo.TestimonialSection as TestimonialSection2
import com.google.gson.annotations.SerializedName

/**
 * Only the "plans_tab" key is read from the root object; Gson ignores any other top-level keys.
 */
data class PlansAll(
    @SerializedName("plans_tab") val plansTab: PlansTab
) {

    /**
     * Every section is nullable, so a key that is absent or set to null leaves that section null
     * and each one must be checked. The testimonial_section and bottom_help_section fields take
     * their layout from the PlansInfo types.
     */
    data class PlansTab(
        @SerializedName("tab_title") val tabTitle: String?,
        @SerializedName("header_section") val headerSection: HeaderSection?,
        @SerializedName("help_section") val helpSection: HelpSection?,
        @SerializedName("consultation_section") val consultationSection: ConsultationSection?,
        @SerializedName("plan_section") val planSection: PlanSection?,
        @SerializedName("recommended_plan_section") val recommendedPlanSection: RecommendedPlanSection?,
        @SerializedName("testimonial_section") val testimonialSection: TestimonialSection2?,
        @SerializedName("footer_section") val footerSection: FooterSection?,
        @SerializedName("bottom_help_section") val bottomHelpSection: BottomHelpSection?,
        @SerializedName("stats_section") val statsSection: StatsSection?,
    )


    /**
     * order_number is a primitive Int, so when the key is absent Gson leaves it at 0 rather than
     * null. The same holds for every section below.
     */
    data class HeaderSection(
        @SerializedName("order_number") val orderNumber: Int,
        @SerializedName("header") val header: String?,
        @SerializedName("title") val title: String?,
        @SerializedName("title_image_url") val titleImageUrl: String?,
        @SerializedName("sub_text") val subText: String?,
        @SerializedName("info_text") val infoText: String?,
        @SerializedName("note_text") val noteText: String?,
        @SerializedName("image_url") val imageUrl: String?,
    )

    data class HelpSection(
        @SerializedName("order_number") val orderNumber: Int,
        @SerializedName("icon_url") val iconUrl: String?,
        @SerializedName("text") val text: String?,
        @SerializedName("deeplink") val deeplink: String?,
    )

    data class ConsultationSection(
        @SerializedName("order_number") val orderNumber: Int,
        @SerializedName("text") val text: String?,
        @SerializedName("sub_text") val subText: String?,
        @SerializedName("image_url") val imageUrl: String?,
        @SerializedName("cta_text") val ctaText: String?,
        @SerializedName("cta_deeplink") val ctaDeeplink: String?,
    )

    /**
     * Nothing here links a Plan to a Tab. Either list is null when its key is absent and empty
     * when the JSON array is empty.
     */
    data class PlanSection(
        @SerializedName("order_number") val orderNumber: Int,
        @SerializedName("title") val title: String?,
        @SerializedName("tabs") val tabs: List<Tab>?,
        @SerializedName("plans") val plans: List<Plan>?,
    ) {
        // The id is a String here, as in Plan, but an Int in RecommendedPlan and
        // FooterSection.Plan, so ids from those sections need conversion before comparing.
        data class Tab(
            @SerializedName("id") val id: String,
            @SerializedName("name") val name: String?,
            @SerializedName("sub_text") val subText: String?,
            @SerializedName("image_url") val imageUrl: String?,
        )

        data class Plan(
            @SerializedName("id") val id: String,
            @SerializedName("image_url") val imageUrl: String?,
            @SerializedName("name") val name: String?,
            @SerializedName("sub_text") val subText: String?,
            @SerializedName("price_info") val priceInfo: String?,
            @SerializedName("cta_text") val ctaText: String?,
            @SerializedName("cta_deeplink") val ctaDeeplink: String?,
            @SerializedName("tags") val tags: List<Tag>?,
        ) {
            data class Tag(
                @SerializedName("icon_url") val iconUrl: String?,
                @SerializedName("text") val text: String?,
            )
        }
    }

    /**
     * The JSON key "plan" is bound to the property recommendedPlan. Renaming the property leaves
     * parsing unchanged, while changing the annotation does not.
     */
    data class RecommendedPlanSection(
        @SerializedName("order_number") val orderNumber: Int,
        @SerializedName("title") val title: String?,
        @SerializedName("plan") val recommendedPlan: RecommendedPlan?,
    ) {
        /**
         * The footer_section_* keys sit inside this plan object and are independent of the
         * top-level FooterSection. footerSectionReasons may be null or empty.
         */
        data class RecommendedPlan(
            @SerializedName("id") val id: Int,
            @SerializedName("name") val name: String?,
            @SerializedName("image_url") val imageUrl: String?,
            @SerializedName("description") val description: String?,
            @SerializedName("price_info") val priceInfo: String?,
            @SerializedName("footer_section_title") val footerSectionTitle: String?,
            @SerializedName("footer_section_reasons") val footerSectionReasons: List<String>?,
            @SerializedName("footer_section_cta_text") val footerSectionCtaText: String?,
            @SerializedName("footer_section_cta_deeplink") val footerSectionCtaDeeplink: String?,
        )
    }

    /**
     * Inside this class the name Plan resolves to the nested FooterSection.Plan, not to
     * PlanSection.Plan, which has a different field set.
     */
    data class FooterSection(
        @SerializedName("order_number") val orderNumber: Int,
        @SerializedName("title") val title: String?,
        @SerializedName("sub_text") val subText: String?,
        @SerializedName("cta_text") val ctaText: String?,
        @SerializedName("cta_deeplink") val ctaDeeplink: String?,
        @SerializedName("plan") val plan: Plan?,
    ) {
        /**
         * This plan shape has an Int id and no CTA or tags.
         */
        data class Plan(
            @SerializedName("id") val id: Int,
            @SerializedName("name") val name: String?,
            @SerializedName("price_info") val priceInfo: String?,
            @SerializedName("image_url") val imageUrl: String?,
        )
    }

    data class StatsSection(
        @SerializedName("order_number") val orderNumber: Int,
        @SerializedName("image_url") val imageUrl: String?,
    )


}
