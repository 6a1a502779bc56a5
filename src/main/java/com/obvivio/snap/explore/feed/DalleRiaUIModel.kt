/*
 * Immutable display model for a feed: a wrapper around a read-only list of entries, each holding
 * an id, filter tags, display texts, an image URL, nutrition values and a call-to-action label.
 */
package com.obvivio.snap.explore.feed

import kotlinx.collections.immutable.ImmutableList

data class DalleRiaUIModel(
    val data: ImmutableList<DalleRia>
) {
    data class DalleRia(
        val id: Int,
        val filterTypes: ImmutableList<FilterType>,
        val mealName: String,
        val calories: String,
        val timeLocation: String,
        val mealTag: String,
        val imageUrl: String,
        val nutritionalInfo: NutritionalInfo,
        val ctaText: String
    ) {
        data class FilterType(
            val id: Int,
            val name: String
        )

        /**
         * Nutrient amounts are kept as strings, so units and formatting are settled before this
         * model is built.
         */
        data class NutritionalInfo(
            val protein: String,
            val fat: String,
            val carbs: String,
            val fibre: String
        )
    }
}
