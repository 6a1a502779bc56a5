/*
 * Bundles card entries, feature icons and a boolean plan-type flag together.
 */
package invite.model

data class InviteScreenUiModel(
    val cardInfo: List<CardConfigInfo>,
    val features: List<FeatureIcon>,
    val userPlanType: Boolean
)
