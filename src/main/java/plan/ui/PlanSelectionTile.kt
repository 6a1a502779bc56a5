/*
 * Value type holding an icon URL, a title and a subtitle.
 */
package plan.ui

data class PlanSelectionTile(val iconUrl: String, val title: String, val subtitle: String)
