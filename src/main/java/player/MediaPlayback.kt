/*
 * Contract for media playback: prepare takes callbacks for buffering and readiness, setArtwork
 * supplies a drawable lazily that may be null, and setMediaSource flags audio or video.
 */
package player

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View

interface MediaPlayback {
    fun prepare(context: Context, buffering: () -> Unit, playerReady: () -> Unit)

    fun setArtwork(context: Context, artworkAsset: () -> Drawable?)

    fun setMediaSource(ctx: Context, uriString: String, isMediaAudio: Boolean, isMediaVideo: Boolean)

    fun pause()

    fun setPlayWhenReady(play: Boolean)

    fun getView(): View

    fun getVolume(): Float

    fun release()
}
