/*
 * Forwards each back press to whatever lambda the Compose State holds at that moment, so later
 * updates apply without re-registering.
 */
package com.obvivio.base_compose.components

import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.State

class BackPressCallback(
    enabled: Boolean,
    private val onBackPressed: State<() -> Unit>
) : OnBackPressedCallback(enabled) {
    override fun handleOnBackPressed() {
        onBackPressed.value.invoke()
    }
}
