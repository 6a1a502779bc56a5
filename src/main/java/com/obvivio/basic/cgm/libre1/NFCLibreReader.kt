/*
 * Runs one NFC sensor scan session. startScan checks the NFC state, then beginScan either starts a
 * reader task on a tag the caller already has, or turns on Android reader mode so that
 * onTagDetected receives tags. onTagDetected passes a tag to NfcVReaderTask only while a scan is
 * active and no read is running. The task reports back through onSensorReading, which vibrates,
 * forwards the result to every registered ReaderCallback and ends the session with stopScan. The
 * flags isScanning and isReadingStarted gate this flow, and callbacks must be added before
 * startScan if they are to hear onScanStarted.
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
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.R
import com.obvivio.fa.FaPreference
import analytics.AmplitudeHelper
import libre.FaDataGroup




class NFCLibreReader(
    private val activity: AppCompatActivity,
    private val faPreference: FaPreference,
    nfcManager: NfcManager
) : NfcVReaderTask.Listener {

    /**
     * With no tag passed in, observers see onScanStarted, then onTaskStarting when a tag arrives.
     * With a tag passed in, onTaskStarting comes before onScanStarted. Both paths then see
     * onSensorReading followed by onSessionEnded.
     */
    interface ReaderCallback {
        fun onScanStarted()
        fun onTaskStarting()
        fun onSensorReading(sensorId: String, readerState: NfcVReaderTask.ReaderState, readingData: FaDataGroup?)
        fun onSessionEnded()
    }

    /**
     * Null when the device has no NFC hardware, which is exactly what isNfcSupported reports.
     */
    private val nfcAdapter: NfcAdapter? = nfcManager.defaultAdapter

    var isScanning = false
        private set
    /**
     * Set when a reader task is launched and cleared only in onSensorReading. While it is true,
     * onTagDetected ignores further tags.
     */
    private var isReadingStarted = false

    /**
     * A set, so a callback registered twice is still notified only once per event.
     */
    private val callbacks = mutableSetOf<ReaderCallback>()

    private val mediaPlayer: MediaPlayer by lazy {
        MediaPlayer.create(activity, R.raw.nfc_scan_sound).apply {
            setVolume(0.5f, 0.5f)
            setScreenOnWhilePlaying(true)
        }
    }
    private val audioManager: AudioManager by lazy { activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager }

    /**
     * Lets beginScan skip re-enabling reader mode. Only disableReaderMode resets it; stopScan
     * leaves reader mode on.
     */
    private var readerModeEnabled = false

    val isNfcSupported: Boolean
        get() = nfcAdapter != null

    val isNfcEnabled: Boolean
        get() = nfcAdapter?.isEnabled ?: false

    /**
     * Reader mode stays on after a session ends, so tags that arrive while isScanning is false
     * fall into the else branch and are only logged.
     */
    private fun onTagDetected(tag: Tag?) {
        ErrorLogger.logMessage("Tag detected");
        if (isScanning && !isReadingStarted) {
            vibrateBriefly()
            startReaderTask(tag!!)
        } else {
            ErrorLogger.logNonFatal(Exception("Skipped tag callback. session already running or readingStarted"), true);
        }
    }

    /**
     * Does nothing when NFC is off or absent. readerModeEnabled then stays false, so the next
     * beginScan tries again.
     */
    fun enableReaderMode() {
        if (isNfcEnabled) {
            nfcAdapter?.let {
                // Polls every tag technology, skipping platform sounds and the NDEF check
                it.enableReaderMode(activity, { tag -> onTagDetected(tag) },
                    NfcAdapter.FLAG_READER_NO_PLATFORM_SOUNDS or NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK or
                        NfcAdapter.FLAG_READER_NFC_BARCODE or NfcAdapter.FLAG_READER_NFC_V or
                        NfcAdapter.FLAG_READER_NFC_F or NfcAdapter.FLAG_READER_NFC_B or NfcAdapter.FLAG_READER_NFC_A,
                    Bundle().apply {
                        // 5 * 1000 gives 5000 ms between presence checks on a tag that stays in
                        // the field.
                        putInt(NfcAdapter.EXTRA_READER_PRESENCE_CHECK_DELAY, READER_PRESENCE_CHECK_DELAY)
                    })

                readerModeEnabled = true
            }
        }
    }

    fun disableReaderMode() {
        nfcAdapter?.disableReaderMode(activity)
        readerModeEnabled = false
    }

    @Synchronized
    private fun beginScan(nfcTag: Tag?) {
        isScanning = true
        // When the caller already holds a tag, the read starts at once and reader mode is not
        // touched.
        if (nfcTag != null) {
            startReaderTask(nfcTag)
        } else if (!readerModeEnabled) {
            enableReaderMode()
        }
        for (callback in callbacks) {
            callback.onScanStarted()
        }
    }

    @Synchronized
    private fun startReaderTask(tag: Tag) {
        for (callback in callbacks)
            callback.onTaskStarting()
        NfcVReaderTask(this, faPreference).execute(tag)
        isReadingStarted = true
    }

    /**
     * Only the first call in a session notifies callbacks. It neither disables reader mode nor
     * stops a running task.
     */
    fun stopScan() {
        if (isScanning) {
            isScanning = false
            for (callback in callbacks) {
                callback.onSessionEnded()
            }
        }
    }

    /**
     * Throws IllegalStateException when NFC is off or a scan is already active, so callers should
     * check isNfcEnabled and isScanning first.
     */
    fun startScan(nfcTag: Tag?) {
        if (!isNfcEnabled) {
            throw IllegalStateException("NFC is not enabled. Check NFC enabled or not before scanning")
        }
        if (isScanning) {
            throw IllegalStateException("Already in scan")
        }
        if (nfcAdapter == null) {
            throw IllegalStateException("Device doesn't support NFC.")
        }

        beginScan(nfcTag)
    }

    /**
     * Clears isReadingStarted before notifying anyone so the next tag can be accepted, and
     * vibrates for 900 ms against 200 ms on detection. logReading runs inside the loop, so the
     * result is logged once per registered callback, and not at all when there are none.
     */
    override fun onSensorReading(sensorId: String, readerState: NfcVReaderTask.ReaderState, readingData: FaDataGroup?) {
        isReadingStarted = false
        vibrate(900)
        for (callback in callbacks) {
            callback.onSensorReading(sensorId, readerState, readingData)
            logReading(sensorId, readerState, readingData)
        }
        stopScan()
    }

    // Reports a summary of the scan result for diagnostics; failures are ignored
    private fun logReading(sensorId: String, readerState: NfcVReaderTask.ReaderState, readingData: FaDataGroup?) {
        try {
            val data =
                if (readingData == null) "null" else "age:${readingData.sensorAge}, tsize:${readingData.trendReadings.size}, hsize:${readingData.historyReadings.size}, tz:${readingData.timezone}"
            val message = "CGM scan: ${System.currentTimeMillis()}, id:${sensorId}, state:${readerState}, data:$data"
            // The summary is sent as a reported exception and then to analytics. Any failure in
            // either is ignored.
            ErrorLogger.reportException(Exception(message))
            AmplitudeHelper.trackScanResult(readerState.toString(), data)
        } catch (e: Exception) {

        }
    }

    fun addCallback(callback: ReaderCallback) {
        callbacks.add(callback)
    }

    fun removeCallback(callback: ReaderCallback) {
        callbacks.remove(callback)
    }

    /**
     * mediaPlayer is lazy, so if it was never used, this call first creates the player and then
     * releases it.
     */
    fun releaseMediaPlayer() {
        try {
            mediaPlayer.release()
        } catch (t: Throwable) {
            ErrorLogger.logError(t)
        }
    }

    private fun vibrateBriefly() {
        try {
            vibrate(200)
        } catch (t: Throwable) {
            ErrorLogger.logError(t)
        }
    }

    /**
     * On API 26 and above this uses a one-shot VibrationEffect at default amplitude, and below
     * that the duration overload. A missing vibrator service is skipped and exceptions are logged.
     */
    private fun vibrate(timeInMillis: Long) {
        try {
            val vibrator = activity.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
            if (vibrator != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(timeInMillis, VibrationEffect.DEFAULT_AMPLITUDE))
                } else {
                    @Suppress("DEPRECATION")
                    vibrator.vibrate(timeInMillis)
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
    }

    companion object {
        private const val READER_PRESENCE_CHECK_DELAY = 5 * 1000
    }
}
