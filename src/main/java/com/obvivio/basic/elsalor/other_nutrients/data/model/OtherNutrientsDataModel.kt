/*
 * Holds an enabled flag, a nutrient list and a pair of lists split from them.
 */
package com.obvivio.basic.elsalor.other_nutrients.data.model

class OtherNutrientsDataModel {
    var enabled: Boolean = false
    var nutrients: List<OtherNutrientItem> = emptyList()
    var splitNutrients: Pair<List<OtherNutrientItem>, List<OtherNutrientItem>> = Pair(emptyList(), emptyList())
}
