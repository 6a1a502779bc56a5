package com.obvivio.basic.activities

/** Hilt entry point that injects the meal-type picker (MealTypePickerBaseActivity's inject). */
interface MealTypePickerComponent {
    fun inject(activity: MealTypePickerActivity)
}
