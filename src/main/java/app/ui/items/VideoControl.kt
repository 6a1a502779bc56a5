/*
 * Host contract that gives video rows a lifecycle, the screen width and full-screen playback.
 */
package app.ui.items

import androidx.lifecycle.Lifecycle

interface VideoControl {
    val lifecycle: Lifecycle?
    val screenWidth: Int

    fun playVideo(
        url: String,
        position: Long,
        width: Int,
        height: Int,
        bgColor: Int,
        videoDismissListener: SeekListener
    )
}
