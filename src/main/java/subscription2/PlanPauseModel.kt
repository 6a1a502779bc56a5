/*
 * Models a subscription plan's pause and resume screen data, mapped from JSON keys through Gson's
 * SerializedName annotations. The top-level object groups the plan details, a list of actions, a
 * resume option and single FAQ-support and concierge entries. Every property has a default, so the
 * class can be built with no arguments.
 */
package subscription2

import com.google.gson.annotations.SerializedName

/**
 * All sections are nullable and default to null, so callers must check each one before use.
 */
data class PlanPauseModel(
    @SerializedName("subscription_plan_details") val subscriptionPlanDetails: SubscriptionPlanDetails? = null,
    @SerializedName("subscription_actions") val subscriptionActions: List<ActionsData>? = null,
    @SerializedName("resume_plan") val resumePlan: ResumePlan? = null,
    @SerializedName("faq_support") val faqSupport: ActionsData? = null,
    @SerializedName("concierge") val concierge: ActionsData? = null
) {

    /**
     * Day counts default to 0 rather than null, so a missing count looks the same as a real zero.
     */
    data class SubscriptionPlanDetails(
        @SerializedName("sku_display_name") val skuDisplayName: String? = null,
        @SerializedName("status") val status: Status? = null,
        @SerializedName("duration") val duration: Int = 0,
        @SerializedName("remaining_days") val remainingDays: Int = 0,
        @SerializedName("total_remaining_days") val totalRemainingDays: Int = 0,
        @SerializedName("start_date") val startDate: String? = null,
        @SerializedName("end_date") val endDate: String? = null,
        @SerializedName("resume_date") val resumeDate: String? = null,
        @SerializedName("resume_days_remaining") val resumeDaysRemaining: Int = 0
    ) {
        data class Status(
            @SerializedName("color") val color: String? = null,
            @SerializedName("text") val text: String? = null
        )
    }

    /**
     * One shape serves the actions list, FAQ support and concierge alike; identifier and deeplink
     * stay unchecked strings.
     */
    data class ActionsData(
        @SerializedName("icon") val icon: String? = null,
        @SerializedName("text") val text: String? = null,
        @SerializedName("identifier") val identifier: String? = null,
        @SerializedName("deeplink") val deeplink: String? = null
    )

    data class ResumePlan(
        @SerializedName("icon") val icon: String? = null,
        @SerializedName("text") val text: String? = null,
        @SerializedName("deeplink") val deeplink: String? = null,
        @SerializedName("cta_text") val ctaText: String? = null,
        @SerializedName("subtitle") val subtitle: String? = null,
        @SerializedName("title") val title: String? = null
    )
}
