package nutrition

import kotlinx.collections.immutable.ImmutableList

/**
 * A null foodBreakdowns means no breakdown list, as distinct from an empty one.
 */
data class Ria(
    val title: String,
    val message: String,
    val iconUrl: String,
    val foodBreakdowns: ImmutableList<FoodBreakdown>?,
) {
    // Type tag; not part of equality or the constructor
    private val kind = "ria"
}
