package app.ui.items

import android.content.Context
import android.media.AudioManager
import androidx.appcompat.widget.AppCompatImageButton
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.MapBuilder
import com.obvivio.exoplayer.VideoPlayer

/**
 * The web-config video row's mute (VideoItemViewHolder.applyMute, whose holder is of another
 * version and stays out), for the players that the built screens host.
 */
object VideoMute {

    /**
     * Muted: volume 0; else the music stream's volume as a fraction of its maximum. The button is
     * selected while muted; a URL sends the mute toggle event.
     */
    fun applyMute(
        context: Context,
        videoUrl: String?,
        exoPlayer: VideoPlayer,
        isMute: Boolean,
        mute: AppCompatImageButton
    ) {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        val volumeLevel = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0
        val maxVolume = audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ?: 1
        val volume = if (isMute) 0f else volumeLevel.toFloat() / (maxVolume.takeIf { it != 0 } ?: 1)
        exoPlayer.setVolume(volume)
        mute.isSelected = isMute

        videoUrl?.let { url ->
            CleverTapUtils2.sendEventWithMap(
                "ixtevo_content",
                MapBuilder.create(2)
                    .put("video_actions", "mute_toggle")
                    .put("video_url", url)
                    .build()
            )
        }
    }
}
