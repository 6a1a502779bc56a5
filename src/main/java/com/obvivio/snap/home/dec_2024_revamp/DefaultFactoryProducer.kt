/*
 * Returns the activity's default ViewModelProvider.Factory, read at each invoke rather than
 * captured at construction.
 */
package com.obvivio.snap.home.dec_2024_revamp

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultFactoryProducer(
    private val activity: ComponentActivity,
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory =
        activity.defaultViewModelProviderFactory
}
