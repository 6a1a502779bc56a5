package com.obvivio.common_compose.modifier

import org.junit.Assert.assertEquals
import org.junit.Test
import kotlin.time.Duration.Companion.milliseconds

class DebounceClickHandlerTest {

    @Test
    fun aSecondClickInsideTheThresholdIsDroppedAndOneAfterItRuns() {
        val handler = DebounceClickHandler(200.milliseconds)
        var clicks = 0
        handler.onClick { clicks++ }
        handler.onClick { clicks++ }
        assertEquals(1, clicks)
        Thread.sleep(260)
        handler.onClick { clicks++ }
        assertEquals(2, clicks)
    }

    @Test
    fun droppedClicksKeepExtendingTheQuietWindow() {
        val handler = DebounceClickHandler(200.milliseconds)
        var clicks = 0
        handler.onClick { clicks++ }
        Thread.sleep(120)
        handler.onClick { clicks++ }
        Thread.sleep(120)
        // 240 ms after the first click but only 120 ms after the dropped one
        handler.onClick { clicks++ }
        assertEquals(1, clicks)
    }
}
