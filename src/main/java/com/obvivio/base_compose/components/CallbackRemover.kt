/*
 * Unregisters the wrapped back-press callback when the DisposableEffect returning this result is
 * disposed.
 */
package com.obvivio.base_compose.components

import androidx.compose.runtime.DisposableEffectResult

class CallbackRemover(private val callback: BackPressCallback) :
    DisposableEffectResult {
    override fun dispose() {
        callback.remove()
    }
}
