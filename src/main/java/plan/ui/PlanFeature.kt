/*
 * Pairs an icon URL with the label text of one plan feature.
 */
package plan.ui

data class PlanFeature(val iconUrl: String, val text: String)
