/*
 * Records microphone audio to an MPEG-4/AAC file in the app's external files directory, reusing
 * one MediaRecorder for each recording. Start builds a new file name from the current time and
 * user id, configures and starts the recorder, and reports start or error to the listener. Stop
 * reports the stop first. Only while recording does it go on to delete the file if cancelled and
 * reset the recorder for the next start. When the duration or size cap is reached, the info
 * listener calls stop itself.
 */
package com.obvivio.basic.audio_utils.recorder

import android.media.MediaRecorder
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.audio_utils.recorder.AudioRecorderListener as RecorderListener
import java.io.File

/**
 * AudioRecorder class manages the recording process using MediaRecorder.
 * It allows starting, stopping, and releasing the recording, and provides
 * callbacks for recording events like start, stop, and error through the RecorderListener interface.
 */
class AudioRecorder {

    /**
     * Created once; stop resets it to idle so start can configure the same instance again.
     */
    private val recorder by lazy { MediaRecorder() }
    private var listener: RecorderListener? = null
    private var outputFile: File? = null
    /**
     * Guards stop, because MediaRecorder.stop is only valid after a successful start.
     */
    private var isRecording = false

    private fun createFileName(): String {
        // Produces names such as 12345U7.mp4: the time in milliseconds, the letter U, then the
        // user id.
        return "${System.currentTimeMillis()}U${ObvivioApp.getInstance().profile.userId}.mp4"
    }

    fun start() {
        val file = File(ObvivioApp.getInstance().getExternalFilesDir(null), createFileName())
        // Stored before the try, so getOutputFile returns this path even when setup fails.
        outputFile = file
        try {
            with(recorder) {
                // MediaRecorder needs this order: audio source, then output format, then encoder
                // settings, then the output file, then prepare and start.
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setAudioChannels(1)
                setAudioSamplingRate(44100)
                setAudioEncodingBitRate(96000)
                // The caps are 300000 ms (five minutes) and 5000000 bytes. Reaching either one
                // fires the info listener below.
                setMaxDuration(300000)
                setMaxFileSize(5000000L)
                setOnInfoListener { _, what, _ ->
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED ||
                        what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED
                    ) {
                        // The qualified call reaches this class's stop rather than
                        // MediaRecorder.stop inside the with block, and it tells the listener a
                        // cap ended the recording.
                        this@AudioRecorder.stop(isReachedMax = true)
                    }
                }
                setOutputFile(file.absolutePath)
                prepare()
                start()
                isRecording = true
                listener?.onRecordingStarted()
            }
        } catch (e: Exception) {
            listener?.onRecordingError()
            ErrorLogger.logException(e)
            ToastUtils.showMessageForDebug(e.message)
        }
    }

    fun stop(isCancelled: Boolean = false, isReachedMax: Boolean = false) {
        // The listener hears about the stop even when nothing was recording, such as after a
        // failed start.
        listener?.onRecordingStopped(isReachedMax)
        if (!isRecording) return
        if (isCancelled) {
            // A cancelled recording's file is deleted before the recorder is stopped.
            outputFile?.takeIf { it.exists() }?.delete()
        }
        try {
            val mediaRecorder = recorder
            mediaRecorder.stop()
            mediaRecorder.reset()
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            ToastUtils.showMessageForDebug(e.message)
            // The recorder is reset even after a failed stop so the next start can configure it.
            recorder.reset()
        }
        isRecording = false
    }

    fun release() {
        try {
            recorder.release()
        } catch (e: Throwable) {
            ErrorLogger.logException(e)
            ToastUtils.showMessageForDebug(e.message)
        }
    }

    fun setListener(listener: RecorderListener) {
        this.listener = listener
    }

    fun getOutputFile(): File? {
        // Path from the latest start; after a cancelled stop the file may no longer exist.
        return outputFile
    }
}
