package com.obvivio.onboarding_growth_flow

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Provides the ViewModelStore from the hosting ComponentActivity.
 */
class ViewModelStoreProvider(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {
    /**
     * The store is read on each call, so callers get the activity's store as it is at that moment.
     */
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
