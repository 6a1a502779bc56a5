/*
 * Callback told the row id whose playback progress or state changed.
 */
package audio.player

interface AudioProgressListener {
	fun onProgress(rowId: Long)
}
