package com.obvivio.snap.home.presentation

import android.os.Handler
import android.os.Looper

/**
 * Deduplicates barcode scans with a cooldown window and shows an error sheet
 * when a scheduled timeout is not cancelled in time.
 */
class BarcodeScanDebouncer(
    private val processBarcode: (barcode: String) -> Unit,
    private val showBarcodeErrorSheet: () -> Unit
) {
    private val handler = Handler(Looper.getMainLooper())
    private val lock = Any()
    private var lastBarcode: String? = null
    private var processing = false

    private val clearTask = Runnable { clearLastBarcode() }
    private val errorSheetTask = Runnable { showBarcodeErrorSheet() }

    /**
     * Decides whether to process this barcode based on text equality and [processing] flag.
     * If allowed, marks [processing] true, sets [lastBarcode], cancels any pending error sheet,
     * calls [processBarcode], and schedules clearing [lastBarcode] after a delay.
     */
    fun onBarcodeScanned(barcode: String) {
        val shouldProcess = synchronized(lock) {
            // The return exits onBarcodeScanned itself, so a repeat or overlapping scan does
            // nothing.
            if (processing || barcode == lastBarcode) return
            // Processing stays true until resetProcessing or reset is called; later scans are
            // dropped until then.
            processing = true
            lastBarcode = barcode
            true
        }

        // The work runs outside the lock so processBarcode cannot block other threads waiting on
        // it.
        if (shouldProcess) {
            cancelErrorSheet()
            processBarcode(barcode)
            scheduleClearAfterDelay()
        }
    }

    /**
     * Sets [processing] = false so the next scan can be handled.
     */
    fun resetProcessing() {
        synchronized(lock) {
            processing = false
        }
    }

    /**
     * Reset all state (lastBarcode, processing) and cancel pending tasks.
     */
    fun reset() {
        synchronized(lock) {
            lastBarcode = null
            processing = false
        }
        // Clearing lastBarcode now makes the pending clear task redundant.
        handler.removeCallbacks(clearTask)
        cancelErrorSheet()
    }

    /**
     * Post a delayed task to show the error sheet unless it is cancelled first.
     */
    fun scheduleErrorSheet() {
        // Removing first restarts the 15 second window rather than stacking two sheets.
        handler.removeCallbacks(errorSheetTask)
        handler.postDelayed(errorSheetTask, 15_000L)
    }

    fun cancelErrorSheet() {
        handler.removeCallbacks(errorSheetTask)
    }

    private fun clearLastBarcode() {
        synchronized(lock) {
            lastBarcode = null
        }
    }

    /** Post delayed task to clear lastBarcode after a delay. */
    private fun scheduleClearAfterDelay() {
        // Each accepted scan restarts the 3 second window, after which the same barcode is
        // accepted again.
        handler.removeCallbacks(clearTask)
        handler.postDelayed(clearTask, 3000L)
    }

}
