/*
 * Wraps an activity as a lambda that returns its ViewModelStore.
 */
package com.obvivio.basic.dashboard.new_gen

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Supplies the activity's view model store.
 */
@PublishedApi
internal class ViewModelStoreProvider17(
    private val activity: ComponentActivity
) : () -> ViewModelStore {

    /**
     * The store is fetched from the activity on every call and is not cached here.
     */
    override operator fun invoke() = activity.viewModelStore
}
