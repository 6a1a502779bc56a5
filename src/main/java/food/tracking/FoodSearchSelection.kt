/*
 * Holds a food search result together with a selected flag that callers can only read.
 */
package food.tracking

import com.obvivio.basic.models.FoodSearchResult

class FoodSearchSelection {
    var food: FoodSearchResult? = null
    val isSelected: Boolean
        get() = selected
    private var selected = false
    private var enabled = true
}
