/*
 * Bundles InsightCard2 sections under a group id as a CardGroup.
 */
package app.cards

/**
 * Only groupId and sections are public; the title and description stay private.
 */
data class InsightBannerGroup(
    val groupId : Int,
    private val groupTitle :String,
    private val groupDescription:String?,
    val sections: List<InsightCard2>
): CardGroup()
