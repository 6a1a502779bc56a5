/*
 * Bundles InsightCard2 items under one group id and title.
 */
package app.cards

/**
 * Private groupDescription still counts in equals, hashCode and toString.
 */
data class HighlightGroup(
    val groupId : Int,
    val groupTitle :String,
    private val groupDescription:String?,
    val highlights: List<InsightCard2>
): CardGroup()
