/*
 * Records mono AAC audio from the microphone into an MPEG-4 file in the app's external files
 * directory, capped at five minutes or 5,000,000 bytes. One lazily created MediaRecorder is reused
 * across sessions. startRecording configures, prepares and starts it, and stopRecording stops it
 * and resets it to idle so it can be configured again. The recording flag stops stopRecording from
 * touching a recorder that never started, and a single RecordingListener hears start, stop and
 * error.
 */
package app.audio

import android.media.MediaRecorder
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.utils.ToastUtils
import java.io.File

class AudioRecorder {
    /**
     * Created on first use, which can also be a first call to releaseRecorder.
     */
    private val recorder by lazy { MediaRecorder() }
    var outputFile: File? = null
        private set
    private var recording = false
    private var listener: RecordingListener? = null

    private val newFileName: String
        get() {
            // The name is a millisecond timestamp, then U, then the user id: time 1000 and user 42
            // give 1000U42.mp4.
            return "${System.currentTimeMillis()}U${ObvivioApp.getInstance().profile.userId}.mp4"
        }

    fun startRecording() {
        outputFile = File(ObvivioApp.getInstance().getExternalFilesDir(null), newFileName)
        try {
            // MediaRecorder needs this order: source, then format, then encoder and limits, and
            // the output path before prepare, then prepare before start.
            recorder.apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setAudioChannels(1)
                setAudioSamplingRate(44100)
                setAudioEncodingBitRate(96000)
                // 5 minutes
                setMaxDuration(300000)
                setMaxFileSize(5000000L)
                // Runs when either cap is hit and ends the session as not cancelled, with
                // isReachedMax set.
                setOnInfoListener { _, what, _ ->
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED
                        || what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED
                    ) {
                        stopRecording(isCancelled = false, isReachedMax = true)
                    }
                }
                setOutputFile(outputFile?.absolutePath)
                prepare()
                start()
            }
            recording = true
            listener?.onStart()
        } catch (e: Exception) {
            // Returns the recorder to idle so a later start can configure it again, and recording
            // stays false.
            runCatching { recorder.reset() }
            listener?.onError()
            CrashReporter.logException(e)
            ToastUtils.showMessageForDebug(e.message)
        }
    }

    fun setListener(listener: RecordingListener) {
        this.listener = listener
    }

    /**
     * @param isCancelled true if recording is cancelled, otherwise false
     * @param isReachedMax true if recording is stopped on reached max recording duration, otherwise false
     */
    fun stopRecording(isCancelled: Boolean = false, isReachedMax: Boolean = false) {
        // Runs before the recording check, so the listener hears onStop even after a failed start
        // or a repeated stop.
        listener?.onStop(isReachedMax)
        if (!recording) return
        if (isCancelled) {
            outputFile?.let {
                if (it.exists()) {
                    it.delete()
                }
            }
        }
        // MediaRecorder.stop throws when no valid audio has been captured yet. The catch still
        // resets the recorder, and the flag is cleared either way.
        try {
            recorder.apply {
                stop()
                reset()
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
            ToastUtils.showMessageForDebug(e.message)
            runCatching { recorder.reset() }
        }
        recording = false
    }

    fun releaseRecorder() {
        // Failures are logged and reported, not thrown.
        runCatching {
            recorder.release()
        }.onFailure {
            CrashReporter.logException(it)
            ToastUtils.showMessageForDebug(it.message)
        }
    }
}
