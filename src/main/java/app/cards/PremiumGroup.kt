package app.cards

/**
 * Holds already-typed InsightCard2 sections, so raw InsightCard parsing happens before grouping.
 */
data class PremiumGroup(
    override val groupId: Int,
    override val groupTitle: String,
    override val groupDescription: String?,
    val sections: List<InsightCard2>
) : CardGroup()
