/*
 * Supplies the activity's ViewModelStore on each call, as the store producer for a lazy view-model
 * lookup.
 */
package com.obvivio.food_ui.food_logs.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0

class FoodLogsActivityViewModelsDefault5(val activity: ComponentActivity) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
