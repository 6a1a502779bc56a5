/*
 * Clears keyboard focus whenever a tap completes inside the modified element; the composable
 * overload takes the focus manager from composition and passes it to the explicit overload.
 */
package com.obvivio.common_compose.modifier

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager

@Composable
fun Modifier.clearFocusOnTap(): Modifier {
    val focusManager = LocalFocusManager.current
    return clearFocusOnTap(focusManager)
}

fun Modifier.clearFocusOnTap(focusManager: FocusManager): Modifier {
    return this.then(
        Modifier.pointerInput(Unit) {
            awaitEachGesture {
                // Wait for ACTUAL finger down/up cycle
                awaitFirstDown(pass = PointerEventPass.Initial)
                // The Initial pass sees the down and up before child elements, and nothing is
                // consumed, so children still get the tap.
                val up = waitForUpOrCancellation(pass = PointerEventPass.Initial)

                // Null means the gesture was cancelled, such as leaving the bounds, so focus is
                // kept.
                if (up != null) {
                    focusManager.clearFocus()
                }
            }
        },
    )
}
