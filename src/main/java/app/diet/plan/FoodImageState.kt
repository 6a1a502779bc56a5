/*
 * Pairs a network search result with its image URL and a mutable liked flag.
 */
package app.diet.plan

import food.model.NetworkSearchResult

class FoodImageState(
    val networkResult: NetworkSearchResult,
    val imageUrl: String,
    var isLiked: Boolean
)
