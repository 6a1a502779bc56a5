package audio.playback

import io.getstream.chat.android.client.audio.AudioState

/**
 * Each audio is identified by an Int hash rather than its URL. The same value must be passed to
 * play, prepareAudio, the listener setters, seekTo, stopAudio, activate and remove. pause, resume
 * and stop take no hash and act on whichever audio is current, while stopAudio targets one hash.
 * Callbacks for speed, progress and state are registered separately for each hash.
 */
public interface AudioPlaybackManager {

    /**
     * Resumes audio playback if it is paused.
     */
    public fun resume()

    /**
     * Pauses audio playback if it is active.
     */
    public fun pause()

    /**
     * Stops audio playback if it is active.
     */
    public fun stop()

    /**
     * Seeks to the given position in milliseconds.
     */
    public fun seekTo(positionInMs: Int, audioHash: Int)

    /**
     * Gets the current state of the audio.
     */
    public val audioState: AudioState

    /**
     * Plays the audio.
     * @param sourceUrl The source url of the audio
     * @param audioHash The id of the audio.
     * @param position The playback position.
     */
    public fun play(sourceUrl: String, audioHash: Int, position: Int)

    /**
     * Preloads the audio for the given hashes.
     */
    public fun preload(audioHashList: List<Int>)

    /**
     * Set the speed change listener for the audio.
     * @param audioHash The id of the audio
     * @param onSpeedChange The callback that returns new speed value when its changed
     */
    public fun setSpeedChangeListener(audioHash: Int, onSpeedChange: (Float) -> Unit)

    /**
     * Set the progress listener for the audio.
     * @param audioHash The id of the audio
     * @param onProgressDataChange The callback that returns progress data when its changed
     */
    public fun setProgressListener(audioHash: Int, onProgressDataChange: (PlaybackProgress) -> Unit)

    /**
     * Set the audio state listener for the audio.
     * @param audioHash The id of the audio
     * @param onAudioStateChange callback that returns audio state when its changed
     */
    public fun setAudioStateListener(audioHash: Int, onAudioStateChange: (AudioState) -> Unit)

    /**
     * Removes the audio with the given hash.
     */
    public fun remove(audioHash: Int)

    /**
     * Makes the audio with provided hash the active one.
     *
     * @param audioHash The audio hash to activate.
     */
    public fun activate(audioHash: Int)

    /**
     * Returns the hash of the current audio.
     */
    public fun getCurrentAudioHash(): Int

    /**
     * Stops audio playback if it is active.
     *
     * @param audioHash The audio hash for which we want to stop the audio playback.
     */
    public fun stopAudio(audioHash: Int)

    /**
     * Prepares the audio from [sourceUrl] for the given hash.
     */
    public fun prepareAudio(sourceUrl: String, audioHash: Int)

    /**
     * Disposes the manager.
     */
    public fun dispose()
}
