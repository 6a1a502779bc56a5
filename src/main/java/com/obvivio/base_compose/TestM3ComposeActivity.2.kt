package com.obvivio.base_compose

import androidx.compose.foundation.ScrollState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventType

suspend fun AwaitPointerEventScope.trackGesture(
    pressType: MutableState<PointerEventType>,
    position: MutableState<Offset>
) {
    // Loops until the pointer scope's coroutine is cancelled; it never returns on its own.
    while (true) {
        val gesture = awaitPointerEvent()
        pressType.value = gesture.type
        // Throws if an event carries no changes; only the first pointer's position is kept.
        position.value = gesture.changes.first().position
        gesture.changes.forEach {
            // Every change is consumed, so parent and sibling gesture handlers see none of these
            // events.
            it.consume()
        }
    }
}

/**
 * Int.MAX_VALUE is clamped to the maximum scroll, so this always lands at the end.
 */
suspend fun ScrollState.scrollToEnd() = animateScrollTo(Int.MAX_VALUE)

/**
 * Suspends until the snackbar is dismissed or its action is pressed, returning the result.
 */
suspend fun SnackbarHostState.showMessage(message: String) =
    showSnackbar(message, actionLabel = "Dismiss")
