/*
 * Callback that receives a playback position; VideoSeekListener seeks to it and resumes.
 */
package app.ui.items

interface SeekListener {
    fun onSeek(position: Long)
}
