/*
 * Prefers the extras from the supplied producer; when the producer is null, it returns the
 * activity's default view-model creation extras.
 */
package com.obvivio.food_ui.food_logs.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0

class FoodLogsActivityViewModelsDefault21(
    val extrasProducer: (() -> CreationExtras)?,
    val activity: ComponentActivity
) :
    Function0<CreationExtras> {
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
