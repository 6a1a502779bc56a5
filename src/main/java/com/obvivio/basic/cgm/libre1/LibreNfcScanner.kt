/*
 * Drives NFC reads of a glucose sensor: a caller checks isNfcEnabled, registers listeners, then
 * calls scan with a tag or null, and null turns on reader mode so discovered tags arrive through
 * onTagDiscovered. Each accepted tag starts an NfcVReaderTask whose onReadComplete callback
 * vibrates, forwards the result to listeners, logs it and ends the scan. The flags scanning and
 * readingStarted gate incoming tags so only one read runs per scan session. Reader mode and the
 * alert player stay active until disableReaderMode and releasePlayer are called.
 */
package com.obvivio.basic.cgm.libre1

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.nfc.NfcAdapter
import android.nfc.NfcManager
import android.nfc.Tag
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.appcompat.app.AppCompatActivity
import app.featureflags2.FeatureFlagPreferences
import glucose.GlucoseReading
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.R
import com.obvivio.basic.cgm.libre1.NfcVReaderTask.ReaderState
import analytics.AnalyticsTracker
import java.util.LinkedHashSet

class LibreNfcScanner(
    private val activity: AppCompatActivity,
    private val faPreference: FeatureFlagPreferences,
    nfcManager: NfcManager,
) : NfcVReaderTask.ReaderCallback {

    private val audioManager: AudioManager by lazy { activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager }
    /**
     * Null when the device has no NFC hardware.
     */
    private val nfcAdapter: NfcAdapter? = nfcManager.defaultAdapter
    /**
     * True from beginScan until endScan, and required before any discovered tag is read.
     */
    private var scanning: Boolean = false
    /**
     * True while a reader task is running, so further tags are ignored.
     */
    private var readingStarted: Boolean = false
    private var readerModeEnabled = false
    /**
     * Keeps registration order for callbacks and ignores duplicate adds.
     */
    private val listeners = LinkedHashSet<NfcScanListener>()

    private val alertPlayer: MediaPlayer by lazy { createAlertPlayer() }

    /**
     * Reports the reading summary, or "null", as a non-fatal exception and as an analytics event
     * keyed by the state; any failure is swallowed so logging cannot interrupt result delivery.
     */
    private fun logReading(serialNumber: String, state: ReaderState, readings: GlucoseReading?) {
        try {
            val rsCode = state.toString()
            val rData = if (readings == null) {
                "null"
            } else {
                "age:${readings.age}, tsize:${readings.trend.size}, hsize:${readings.history.size}, tz:${readings.timezone}"
            }
            val errMessage = "CGM scan: ${System.currentTimeMillis()}, id:$serialNumber, state:$state, data:$rData"
            CrashReporter.reportThrowable(Exception(errMessage))
            AnalyticsTracker.trackEvent(rsCode, rData)
        } catch (ex: Exception) {
            // no-op
        }
    }

    /**
     * Throws IllegalStateException when disabled or already scanning; a missing adapter also fails
     * the first check, because isNfcEnabled returns false for null.
     */
    fun scan(nfcTag: Tag?) {
        check(isNfcEnabled()) { "NFC is not enabled. Check NFC enabled or not before scanning" }
        check(!scanning) { "Already in scan" }
        checkNotNull(nfcAdapter) { "Device doesn't support NFC." }
        beginScan(nfcTag)
    }

    /**
     * False when there is no adapter or when reading the state throws.
     */
    fun isNfcEnabled() = try {
        nfcAdapter?.isEnabled ?: false
    } catch (t: Throwable) {
        CrashReporter.logException(t)
        false
    }

    fun isNfcSupported() = nfcAdapter != null

    fun isScanning() = scanning

    /**
     * Listeners are told only on the change from scanning to idle, so repeated calls notify once.
     */
    fun endScan() {
        if (scanning) {
            scanning = false
            listeners.forEach { it.onScanStopped() }
        }
    }

    /**
     * Does nothing if NFC is off or absent; readerModeEnabled is set only after the platform call
     * succeeds.
     */
    fun enableReaderMode() {
        if (isNfcEnabled() && nfcAdapter != null) {
            try {
                val extras = Bundle()
                extras.putInt(NfcAdapter.EXTRA_READER_PRESENCE_CHECK_DELAY, 5000)

                nfcAdapter.enableReaderMode(
                    activity,
                    this::onTagDiscovered,
                    NfcAdapter.FLAG_READER_NFC_A or NfcAdapter.FLAG_READER_NFC_B or NfcAdapter.FLAG_READER_NFC_F or
                        NfcAdapter.FLAG_READER_NFC_V or NfcAdapter.FLAG_READER_NFC_BARCODE or
                        NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK or NfcAdapter.FLAG_READER_NO_PLATFORM_SOUNDS,
                    extras,
                )
                readerModeEnabled = true
            } catch (t: Throwable) {
                CrashReporter.logException(t)
            }
        }
    }

    /**
     * The flag stays set if the platform call throws.
     */
    fun disableReaderMode() {
        try {
            nfcAdapter?.disableReaderMode(activity)
            readerModeEnabled = false
        } catch (t: Throwable) {
            CrashReporter.logException(t)
        }
    }

    /**
     * A supplied tag is read at once; otherwise the scan waits for reader mode. onReaderEnabled
     * fires in both cases, after onReadStarted when a tag was given.
     */
    @Synchronized
    private fun beginScan(nfcTag: Tag?) {
        scanning = true
        nfcTag?.let {
            readTag(it)
        } ?: run {
            // Enable reader mode only when a valid NFC tag is not passed
            if (!readerModeEnabled) {
                enableReaderMode()
            }
        }
        listeners.forEach { it.onReaderEnabled() }
    }

    /**
     * readingStarted is set only if the task launches without throwing, so a failed launch lets a
     * later tag retry.
     */
    @Synchronized
    private fun readTag(tag: Tag) {
        try {
            listeners.forEach { it.onReadStarted() }
            NfcVReaderTask(this, faPreference).execute(tag)
            readingStarted = true
        } catch (t: Throwable) {
            CrashReporter.logException(t)
        }
    }

    /**
     * Clears readingStarted and ends the scan, so the next scan call passes its checks.
     */
    override fun onReadComplete(sensorId: String, readerState: ReaderState, readingData: GlucoseReading?) {
        readingStarted = false
        vibrate()
        listeners.forEach {
            it.onReadingResult(sensorId, readerState, readingData)
            logReading(sensorId, readerState, readingData)
        }
        endScan()
    }

    fun addListener(callback: NfcScanListener) {
        listeners.add(callback)
    }

    fun removeListener(callback: NfcScanListener) {
        listeners.remove(callback)
    }

    fun releasePlayer() {
        try {
            alertPlayer.release()
        } catch (ignore: Throwable) {
            CrashReporter.logException(ignore)
        }
    }

    /**
     * Uses a one-shot VibrationEffect at default amplitude on API 26+, else the older duration
     * call; a missing service is skipped.
     */
    private fun vibrate(timeInMillis: Long = 900) {
        try {
            (activity.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator)?.apply {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrate(VibrationEffect.createOneShot(timeInMillis, -1))
                } else {
                    vibrate(timeInMillis)
                }
            }
        } catch (ex: Exception) {
            CrashReporter.logException(ex)
        }
    }

    /**
     * Half volume on both channels, keeping the screen on while playing.
     */
    private fun createAlertPlayer(): MediaPlayer {
        return MediaPlayer.create(activity, R.raw.alertSound).apply {
            setVolume(0.5F, 0.5F)
            setScreenOnWhilePlaying(true)
        }
    }

    /**
     * A tag outside a scan or during a running read is dropped and recorded, which prevents
     * parallel reader tasks.
     */
    private fun onTagDiscovered(tag: Tag) {
        CrashReporter.logTagged("Tag detected")
        if (scanning && !readingStarted) {
            vibrateShort()
            readTag(tag)
        } else {
            CrashReporter.recordException(Exception("Skipped tag callback. session already running or readingStarted"), true)
        }
    }

    /**
     * A 200 ms pulse confirms a tag was seen, ahead of the 900 ms pulse on completion.
     */
    private fun vibrateShort() {
        try {
            @Suppress("DEPRECATION")
            vibrate(200)
        } catch (t: Throwable) {
            CrashReporter.logException(t)
        }
    }

    /**
     * Per scan, listeners receive onReaderEnabled, onReadStarted for each read, onReadingResult,
     * then onScanStopped.
     */
    interface NfcScanListener {
        fun onReaderEnabled()

        fun onScanStopped()

        fun onReadingResult(sensorId: String, readerState: ReaderState, readingData: GlucoseReading?)

        fun onReadStarted()
    }
}
