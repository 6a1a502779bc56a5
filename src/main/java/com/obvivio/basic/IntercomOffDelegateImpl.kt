/*
 * Adds itself as an observer to a given lifecycle; it overrides none of the default observer
 * callbacks.
 */
package com.obvivio.basic

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import intercom.IntercomOffDelegate

class IntercomOffDelegateImpl : IntercomOffDelegate, DefaultLifecycleObserver {

    override fun observeLifecycle(lifecycle: Lifecycle) {
        lifecycle.addObserver(this)
    }
}
