/*
 * Mutable holder for a nutrient list, an expanded flag and a two-list split.
 */
package nutrition2

class NutrientBalanceState {
    var expanded: Boolean = false
    var items: List<NutrientItem> = emptyList()
    var splitItems: Pair<List<NutrientItem>, List<NutrientItem>> = Pair(emptyList(), emptyList())
}
