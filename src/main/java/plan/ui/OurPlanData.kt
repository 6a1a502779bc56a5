package plan.ui

/**
 * One plan of the plans tab's "our plans" pager, as the plans tab's view model maps it from the
 * server's plan section: the plan's id, image, name, description, price text, its button's text and
 * deeplink, and its feature chips.
 */
data class OurPlanData(
    val planId: String,
    val planImageUrl: String,
    val planName: String,
    val description: String,
    val priceText: String,
    val ctaText: String,
    val ctaUrl: String,
    val features: List<PlanFeature>,
)
