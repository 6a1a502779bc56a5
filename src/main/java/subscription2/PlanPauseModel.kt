package subscription2

import com.google.gson.annotations.SerializedName as c

/**
 * Every field defaults to null, so a model with no values still constructs and callers must handle
 * each section being absent.
 */
data class PlanPauseModel(
    @c("subscription_plan_details") val subscriptionPlanDetails: SubscriptionPlanDetails? = null,
    @c("subscription_actions") val subscriptionActions: List<ActionsData>? = null,
    @c("resume_plan") val resumePlan: ResumePlan? = null,
    @c("faq_support") val faqSupport: ActionsData? = null,
    @c("concierge") val concierge: ActionsData? = null
) {

    data class SubscriptionPlanDetails(
        @c("sku_display_name") val skuDisplayName: String? = null,
        @c("status") val status: Status? = null,
        @c("duration") val duration: Int = 0,
        @c("remaining_days") val remainingDays: Int = 0,
        @c("total_remaining_days") val totalRemainingDays: Int = 0,
        @c("start_date") val startDate: String? = null,
        @c("end_date") val endDate: String? = null,
        @c("resume_date") val resumeDate: String? = null,
        @c("resume_days_remaining") val resumeDaysRemaining: Int = 0
    ) {
        data class Status(
            @c("color") val color: String? = null,
            @c("text") val text: String? = null
        )
    }

    /**
     * The same shape is shared by each action list entry and by the FAQ support and concierge
     * entries.
     */
    data class ActionsData(
        @c("icon") val icon: String? = null,
        @c("text") val text: String? = null,
        @c("identifier") val identifier: String? = null,
        @c("deeplink") val deeplink: String? = null
    )

    data class ResumePlan(
        @c("icon") val icon: String? = null,
        @c("text") val text: String? = null,
        @c("deeplink") val deeplink: String? = null,
        @c("cta_text") val ctaText: String? = null,
        @c("subtitle") val subtitle: String? = null,
        @c("title") val title: String? = null
    )
}
