/*
 * Returns the activity's default ViewModelProvider.Factory, reading it on every invocation rather
 * than at construction.
 */
package com.obvivio.basic.assistant.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProducer(private val activity: ComponentActivity) :
    Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
