/*
 * Drops click events arriving within the debounce window of the previous click.
 */
package com.obvivio.common_compose.modifier

import kotlin.time.Duration

internal class DebounceClickHandler(private val debounce: Duration) {
    private var lastClickTime: Long = 0

    private fun currentTime(): Long {
        return System.currentTimeMillis()
    }

    fun onClick(event: () -> Unit) {
        if (currentTime() - lastClickTime >= debounce.inWholeMilliseconds) {
            event.invoke()
        }
        // Updated even for dropped clicks, so steady tapping keeps extending the block.
        lastClickTime = currentTime()
    }
}
