/*
 * Puts InsightCard2 cards of any subtype under one numbered, titled group that is a CardGroup.
 */
package app.cards

data class PremiumGroup(
    val groupId: Int,
    val groupTitle: String,
    val groupDescription: String?,
    val sections: List<InsightCard2>
) : CardGroup()
