/*
 * Returns the activity's default ViewModelProvider.Factory, reading it at each call rather than
 * when this object is built.
 */
package com.obvivio.basic.unified_coach_chat.presentation.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class SpecialViewModelFactory16(private val activity: ComponentActivity): Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }

}
