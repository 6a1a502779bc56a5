/*
 * Filter options with selection state; deep copies let a copy's selections change without touching
 * the source.
 */
package coach.booking

data class FilterOptionsUIData(
    val title: String,
    val isMultiSelect: Boolean,
    val options: List<FilterOption>
) {
    data class FilterOption(val name: String, val info: Map<String, Any>?, var isSelected: Boolean) {
        fun deepCopy(): FilterOption {
            // New map for info, but its values are shared; a null info stays null.
            return copy(info = info?.toMutableMap())
         }
    }

    fun deepCopy(): FilterOptionsUIData {
        return copy(
            options = options.map { it.deepCopy() }
        )
     }
}
