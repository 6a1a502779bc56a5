package com.obvivio.snap.review.presentation.ui

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

// Pointer input handler that ignores all events.
private object NoOpPointerInputHandler : PointerInputEventHandler {
    /**
     * Returns at once without reading any events.
     */
    override suspend fun PointerInputScope.invoke() = Unit
}
