/*
 * Pairs a list of foods with a flag for showing a view-more control.
 */
package app.snap.state

data class DorvaTraFoodState(
    val foods: List<DorvaTraFoodEntity>,
    val showViewMore: Boolean
)
