/*
 * Holds one result row's food together with its expanded and visible flags.
 */
package com.obvivio.basic.foodsearch

import com.obvivio.basic.models.FoodSearchResult

class FoodSearchQuantityPickerData {
    var foodResult: FoodSearchResult? = null
    var expanded = false
    var visible = true
}
