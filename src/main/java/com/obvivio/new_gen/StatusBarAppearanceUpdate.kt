/*
 * Coroutine block that, when showLightStatusBars is true, sets isAppearanceLightStatusBars to
 * false on the window's insets controller.
 */
package com.obvivio.new_gen

import android.view.Window
import androidx.core.view.WindowCompat
import kotlinx.coroutines.CoroutineScope

private class StatusBarAppearanceUpdate(
    private val showLightStatusBars: Boolean,
    private val window: Window
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        run {
            // A false flag changes nothing and leaves the window's current status bar appearance
            // in place.
            if (showLightStatusBars) {
                WindowCompat.getInsetsController(window, window.decorView)
                    .isAppearanceLightStatusBars = false
            }
        }
    }
}
