/*
 * Adds itself as an observer to a given Lifecycle, keeping every default callback body.
 */
package com.obvivio.basic

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle

class LifecycleForwarder : DefaultLifecycleObserver {
    fun register(lifecycle: Lifecycle) {
        lifecycle.addObserver(this)
    }
}
