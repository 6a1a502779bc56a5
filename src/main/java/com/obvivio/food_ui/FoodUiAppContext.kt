package com.obvivio.food_ui

import android.content.Context
import com.obvivio.base.BaseApplication

/**
 * The food UI's application context: FoodLogsDiModule hands it to the food log use case, which
 * outlives any one screen.
 */
object FoodUiAppContext {
    @JvmStatic
    fun get(): Context = BaseApplication.getInstance().applicationContext
}
