/*
 * Holds a filter's id, value, options and applied and shown flags.
 */
package coach.booking

data class NewFilterUIData(
    val filterId: String,
    val filterValue: String,
    val filterOptionsUIData: FilterOptionsUIData,
    var isApplied: Boolean,
    var currentlyShown: Boolean
) {
    fun deepCopy(): NewFilterUIData {
        // Deep-copies the options so a copy's selections stay independent of the original.
        return copy(
            filterOptionsUIData = filterOptionsUIData.deepCopy()
        )
    }
}
