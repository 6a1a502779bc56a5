package com.obvivio.basic.activities

/** The Hilt injector that NutritionSearchBaseActivity casts its activity component to. */
interface NutritionSearchComponent {
    fun inject(activity: NutritionSearchActivity)
}
