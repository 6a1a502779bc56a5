/*
 * Supplies the activity's default ViewModel factory on each call, through an object that can be
 * used as a lambda.
 */
package com.obvivio.lordevel.presentation.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProducer(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
