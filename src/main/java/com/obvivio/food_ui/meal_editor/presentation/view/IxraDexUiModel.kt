package com.obvivio.food_ui.meal_editor.presentation.view

import com.obvivio.mealtype.data.model.LockStateInfo
import com.obvivio.mealtype.data.model.MealHeadingAndOptions
import com.obvivio.mealtype.data.model.RequiredMealType

/**
 * What the meal editor shows, taken from the server's meals and timings answer: the selected and
 * unselected meals with their headings, the lock state and the meal types that must stay selected.
 */
data class IxraDexUiModel(
    val toolbarTitle: String,
    val selected: MealHeadingAndOptions,
    val unselected: MealHeadingAndOptions,
    val shouldShowLockState: Boolean,
    val lockStateInfo: LockStateInfo?,
    val requiredMealTypes: List<RequiredMealType>
)
