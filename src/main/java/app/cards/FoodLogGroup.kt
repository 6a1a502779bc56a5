/*
 * A titled group of InsightCard2 sections; the description may be null.
 */
package app.cards

data class FoodLogGroup(
        val groupId: Int,
        val groupTitle: String,
        val groupDescription: String?,
        val sections: List<InsightCard2>
) : CardGroup()
