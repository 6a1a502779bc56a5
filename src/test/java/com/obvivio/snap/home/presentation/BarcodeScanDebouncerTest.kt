package com.obvivio.snap.home.presentation

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BarcodeScanDebouncerTest {

    private val processed = mutableListOf<String>()
    private var errorSheets = 0
    private val debouncer = BarcodeScanDebouncer({ processed += it }, { errorSheets++ })

    private fun advance(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun scansWhileOneIsProcessingAreDropped() {
        debouncer.onBarcodeScanned("8901234")
        debouncer.onBarcodeScanned("5555555")
        assertEquals(listOf("8901234"), processed)

        debouncer.resetProcessing()
        debouncer.onBarcodeScanned("5555555")
        assertEquals(listOf("8901234", "5555555"), processed)
    }

    @Test
    fun theSameBarcodeIsAcceptedAgainOnlyAfterTheCooldown() {
        debouncer.onBarcodeScanned("8901234")
        debouncer.resetProcessing()
        debouncer.onBarcodeScanned("8901234")
        assertEquals(1, processed.size)

        advance(3_000)
        debouncer.onBarcodeScanned("8901234")
        assertEquals(2, processed.size)
    }

    @Test
    fun errorSheetShowsAfterFifteenSecondsUnlessAScanArrives() {
        debouncer.scheduleErrorSheet()
        advance(14_000)
        assertEquals(0, errorSheets)
        advance(1_000)
        assertEquals(1, errorSheets)

        debouncer.scheduleErrorSheet()
        advance(10_000)
        debouncer.onBarcodeScanned("4006381")
        advance(10_000)
        assertEquals(1, errorSheets)
    }

    @Test
    fun resetForgetsTheLastBarcodeAndPendingSheet() {
        debouncer.onBarcodeScanned("8901234")
        debouncer.scheduleErrorSheet()
        debouncer.reset()
        debouncer.onBarcodeScanned("8901234")
        advance(20_000)
        assertEquals(listOf("8901234", "8901234"), processed)
        assertEquals(0, errorSheets)
    }
}
