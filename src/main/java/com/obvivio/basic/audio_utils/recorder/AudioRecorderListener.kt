package com.obvivio.basic.audio_utils.recorder

/**
 * Told what an [AudioRecorder] does: the recording started, stopped (isReachedMax when it hit its
 * duration or size cap) or failed to start.
 */
interface AudioRecorderListener {
    fun onRecordingStarted()
    fun onRecordingStopped(isReachedMax: Boolean)
    fun onRecordingError()
}
