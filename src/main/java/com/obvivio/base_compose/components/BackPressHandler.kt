package com.obvivio.base_compose.components

import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState

@Deprecated(
    message = "Use BackHandler from Compose directly"
)
@Composable
fun BackPressHandler(
    enabled: Boolean = true,
    dispatcher: OnBackPressedDispatcher? = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher,
    onBackPressed: () -> Unit
) {
    // Safely update the current `onBack` lambda when a new one is provided
    val currentOnBackPressed by rememberUpdatedState(onBackPressed)

    // Remember in Composition a back callback that calls the current `onBack`
    val backPressCallback = remember {
        // The callback is created once; later changes to enabled are applied after each
        // composition below.
        object : OnBackPressedCallback(enabled) {
            override fun handleOnBackPressed() {
                // Reads the latest lambda through rememberUpdatedState, so recomposition never
                // needs a new callback.
                currentOnBackPressed()
            }
        }
    }

    // Keep the callback's enabled state in line with the current parameter
    SideEffect {
        backPressCallback.isEnabled = enabled
    }

    // Keyed on dispatcher, so a new dispatcher removes the callback from the old one and adds it
    // to the new one.
    DisposableEffect(dispatcher) {
        // Add callback to the backDispatcher
        dispatcher?.addCallback(backPressCallback)
        // When the effect leaves the Composition remove the callback

        onDispose {
            // Runs whenever the effect leaves or restarts; with a null dispatcher nothing was
            // added and remove has no effect.
            backPressCallback.remove()
        }
    }
}
