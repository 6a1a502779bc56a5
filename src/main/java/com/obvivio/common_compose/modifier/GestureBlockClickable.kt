/*
 * Stops taps from reaching child elements by consuming the down and up in the Initial pass, before
 * descendants see them.
 */
package com.obvivio.common_compose.modifier

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput

fun Modifier.blockTapGesturesToChildren(): Modifier {
    return this.then(
        Modifier.pointerInput(Unit) {
            awaitEachGesture {
                awaitFirstDown(pass = PointerEventPass.Initial).consume()
                // Null on cancellation, leaving no up event to consume.
                waitForUpOrCancellation(pass = PointerEventPass.Initial)?.consume()
            }
        }
    )
}
