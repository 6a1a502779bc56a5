/*
 * Callbacks that AudioRecorder sends; onStop gets true when a duration or size cap ended the
 * recording.
 */
package app.audio

interface RecordingListener {
    fun onStart()
    fun onStop(isMaxTime: Boolean)
    fun onError()
}
