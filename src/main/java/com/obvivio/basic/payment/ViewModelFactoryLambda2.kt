/*
 * Supplies the activity's default ViewModel factory when invoked, so the factory is looked up only
 * when needed.
 */
package com.obvivio.basic.payment

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryLambda2(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
