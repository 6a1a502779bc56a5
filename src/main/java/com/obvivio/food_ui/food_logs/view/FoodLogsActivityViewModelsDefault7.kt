/*
 * Gives back the activity's default ViewModelProvider.Factory whenever it is invoked, as a lazy
 * factory source.
 */
package com.obvivio.food_ui.food_logs.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0

class FoodLogsActivityViewModelsDefault7(val activity: ComponentActivity) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
