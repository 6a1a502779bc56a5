/*
 * Plays one raw audio resource with ExoPlayer and exposes its mute and playback state as Compose
 * State. playAudioResource builds and prepares a new player, swaps it in, then unmutes it unless
 * the ringer is silent. Its listener records the ended state and runs the caller's callback.
 * setMuted and changePlayerState act only while a player exists, so calls before playAudioResource
 * or after release do nothing.
 */
package media2

import android.content.Context
import android.media.AudioManager
import android.net.Uri
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.obvivio.base.AppLogger
import com.obvivio.base.utils.CrashReporter as ErrorLogger

class AudioPlayerController(private val context: Context) {
    /**
     * Null before the first playAudioResource and after release.
     */
    private var player: ExoPlayer? = null

    private val audioManager: AudioManager by lazy { loadAudioManager() }

    /**
     * Starts true with no player; only setMuted changes it, and only while a player is set.
     */
    private val muted = mutableStateOf(true)

    /**
     * Starts idle and is only ever set to STATE_ENDED, by the end listener or by release.
     */
    private val playbackState = mutableStateOf(ExoPlayer.STATE_IDLE)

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

        // Example: setMuted(false, true) with the ringer on vibrate gives 0f, while
        // setMuted(false) gives 1f.
        val volume = if (mute || (checkSilentMode && isSilentMode())) 0f else 1f

        player?.let {
            it.volume = volume
            // Follows the volume actually applied, not the mute argument.
            this@AudioPlayerController.muted.value = volume == 0f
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

    fun getPlaybackState(): State<Int> {
        return playbackState
    }

    fun getMutedState(): State<Boolean> {
        return muted
    }



    /**
     * The player is built from this context argument, and the resource id becomes an
     * android.resource URI under the app's package.
     */
    fun playAudioResource(context: Context, audioResId: Int, onPlaybackFinished: () -> Unit) {
        try {
            val audioPlayer = ExoPlayer.Builder(context).build()

            val audioUri = Uri.parse("android.resource://${context.packageName}/$audioResId")
            val mediaItem = MediaItem.fromUri(audioUri)

            audioPlayer.apply {
                setMediaItem(mediaItem)
                repeatMode = Player.REPEAT_MODE_OFF // No looping
                prepare()
                // Only STATE_ENDED is forwarded; with repeat off it is reached when the item
                // finishes.
                addListener(object : Player.Listener {
                    override fun onPlaybackStateChanged(state: Int) {
                        if (state == Player.STATE_ENDED) {
                            this@AudioPlayerController.playbackState.value = state
                            onPlaybackFinished()
                        }
                    }
                })
            }
            // The old player is released only after the new one is prepared, so an exception above
            // leaves it in place.
            player?.release()
            player = audioPlayer
            setMuted(false, true)
        } catch (t: Throwable) {
            // Errors are logged, not rethrown, and the callback then never runs.
            ErrorLogger.logException(t)
        }
    }

    fun release() {
        try {
            // Observers see the ended state here, though onPlaybackFinished is not called.
            this.playbackState.value = Player.STATE_ENDED
            player?.release()
            player = null
        } catch (t: Throwable) {
            ErrorLogger.logException(t)
        }
    }
}
