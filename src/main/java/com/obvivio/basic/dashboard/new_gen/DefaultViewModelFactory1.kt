/*
 * Wraps an activity as a lambda that returns its default ViewModelProvider.Factory.
 */
package com.obvivio.basic.dashboard.new_gen

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * Supplies the activity's default view model factory.
 */
@PublishedApi
internal class DefaultViewModelFactory1(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {

    /**
     * The factory is read from the activity on each call rather than captured at construction.
     */
    override operator fun invoke() = activity.defaultViewModelProviderFactory
}
