/*
 * A search action with a done-button flag and an optional network search result.
 */
package app.diet.plan

import food.model.NetworkSearchResult

class FoodSearchAction(val action: String , val showDoneButton: Boolean,
                       val networkSearchResult: NetworkSearchResult? = null)
