/*
 * Returns the activity's own ViewModelStore each time it is invoked, so view models kept there
 * share that activity's lifetime.
 */
package com.obvivio.basic.unified_coach_chat.presentation.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class SpecialViewModelStore11(private val activity: ComponentActivity): Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }

}
