/*
 * Returns the activity's default ViewModel factory each time it is invoked, so a lazy view-model
 * lookup can use it.
 */
package com.obvivio.basic.diet_plan

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProducer2(private val activity: ComponentActivity) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory =
        activity.defaultViewModelProviderFactory
}
