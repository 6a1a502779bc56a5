package audio.playback

import io.getstream.chat.android.client.audio.NativeMediaPlayerState
import java.io.IOException

/**
 * Interface for audio players.
 */
public interface NativeAudioPlayer {
    /** Get the current position of the audio. */
    public fun getCurrentPosition(): Int

    /** Get the duration of the audio. */
    public fun getDuration(): Int

    /** Get the current state of the audio player. */
    public fun getState(): NativeMediaPlayerState

    /** Pause the audio. */
    @Throws(IllegalStateException::class)
    public fun pause()

    /** Release the resources used by the audio player. */
    public fun release()

    /** Reset the audio player to its initial state. */
    public fun reset()

    /** Seek to the given position in milliseconds. */
    @Throws(IllegalStateException::class)
    public fun seekTo(msec: Int)

    /** Set the data source of the audio. */
    @Throws(IOException::class, IllegalArgumentException::class, SecurityException::class, IllegalStateException::class)
    public fun setDataSource(path: String)

    /** Set the listener that is called when the audio is completed. */
    public fun setOnCompletionListener(listener: () -> Unit)

    /** Set the listener that is called when the audio is prepared. */
    public fun setOnPreparedListener(listener: () -> Unit)

    /** Set the listener that is called when there is an info event. */
    public fun setOnInfoListener(listener: (Int) -> Boolean)

    /** Prepare the audio. */
    @Throws(IllegalStateException::class)
    public fun prepare()

    /** Set the playback speed of the audio. */
    @Throws(IllegalStateException::class, IllegalArgumentException::class)
    public fun setPlaybackSpeed(speed: Float)

    /** Start the audio. */
    @Throws(IllegalStateException::class)
    public fun start()
}
