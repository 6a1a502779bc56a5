/*
 * Supplies the activity's default ViewModelProvider.Factory, looked up from the activity each time
 * invoke runs.
 */
package com.obvivio.basic.assistant.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultFactoryLambda4(
    private val that: ComponentActivity
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return that.defaultViewModelProviderFactory
    }
}
