/*
 * Holds one looping video ExoPlayer that starts muted, and exposes its mute state as Compose
 * State. play builds and prepares a player from a URL and hands it out through getPlayer. setMuted
 * and changePlayerState act only while a player is set, so they do nothing before play or after
 * release.
 */
package media2

import android.content.Context
import android.media.AudioManager
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.obvivio.base.AppLogger
import com.obvivio.base.utils.CrashReporter as ErrorLogger

class VideoPlayerHolder(private val context: Context) {
    /**
     * Null until play succeeds and again after release.
     */
    private var player: ExoPlayer? = null

    private val audioManager: AudioManager by lazy { loadAudioManager() }

    /**
     * Starts true, matching the muted start in play.
     */
    private val muted = mutableStateOf(true)

    private fun loadAudioManager(): AudioManager {
        return context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    private val audioManagerInstance: AudioManager
        get() = audioManager

    private fun isSilentMode(): Boolean {
        return try {
            // Silent and vibrate both count as silent.
            audioManagerInstance.ringerMode != AudioManager.RINGER_MODE_NORMAL
        } catch (t: Throwable) {
            ErrorLogger.logException(t)
            true // Treated as silent when the ringer mode can't be read
        }
    }

    fun setMuted(mute: Boolean, checkSilentMode: Boolean = false) {

        // Example: setMuted(false, true) with the ringer on silent gives 0f, while setMuted(true)
        // always gives 0f.
        val volume = if (mute || (checkSilentMode && isSilentMode())) 0f else 1f

        // With no player the call is dropped and muted keeps its old value.
        player?.let {
            it.volume = volume
            this@VideoPlayerHolder.muted.value = volume == 0f
        }
    }



    fun changePlayerState(play: Boolean) {
        player?.let {
            if (play) {
                AppLogger.debug("VideoPlayerController", "changePlayerState: Playing the video")
                it.playWhenReady = true
                it.play()
            } else {
                AppLogger.debug("VideoPlayerController", "changePlayerState: Pausing the video")
                it.playWhenReady = false
                it.pause()
            }
        }
    }

    /**
     * Returns the constructor's context, which can differ from the one passed to play.
     */
    fun getContext(): Context {
        return context
    }

    /**
     * Null before play and after release.
     */
    fun getPlayer(): ExoPlayer? {
        return player
    }

    fun getMutedState(): State<Boolean> {
        return muted
    }

    /**
     * REPEAT_MODE_ALL loops the video, and it is muted without checking the ringer.
     */
    fun play(context: Context, videoUrl: String) {
        try {
            val exoPlayer = ExoPlayer.Builder(context).build()
            val mediaItem = MediaItem.fromUri(videoUrl)
            exoPlayer.apply {
                setMediaItem(mediaItem)
                repeatMode = Player.REPEAT_MODE_ALL
                prepare()
            }
            // Assigned only after prepare returns, so on an exception the field keeps its previous
            // value.
            player = exoPlayer
            setMuted(true)
        } catch (t: Throwable) {
            ErrorLogger.logException(t)
        }
    }

    fun release() {
        try {
            player?.release()
            // Cleared so that later mute and play calls do nothing.
            player = null
        } catch (t: Throwable) {
            ErrorLogger.logException(t)
        }
    }
}
