/*
 * Immutable picker state that pairs the meal-type choices with the selectable dates, each option
 * holding its label and underlying value.
 */
package com.obvivio.snap.home.dec_2024_revamp

import kotlinx.collections.immutable.ImmutableList

data class MealAndTimePickerUIModel(
    val meal: ImmutableList<MealUIData>,
    val date: ImmutableList<TimeUIData>
) {

    data class MealUIData(
        val displayName: String,
        val mealType: String
    )

    data class TimeUIData(
        val displayName: String,
        val timestamp: Long
    )

}
