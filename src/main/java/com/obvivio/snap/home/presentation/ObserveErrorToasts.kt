/*
 * Starts a coroutine in the receiver scope that shows each view model error event as a toast.
 */
package com.obvivio.snap.home.presentation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.observeErrorToasts(activity: SnapHomeActivity) {
    launch {
        activity.viewModel.errorEvents.collect(ToastCollector(activity))
    }
}
