package app.audio.callback

import com.obvivio.basic.audio_utils.custom_view.ChatAudioPlayerView

/**
 * Defines the interface for interacting with the ChatAudioPlayerView.
 */
interface ChatAudioPlayerListener {
    /**
     * Called when the progress of the audio playback changes.
     *
     * @param view The ChatAudioPlayerView instance.
     * @param progress The current progress value.
     */
    fun onProgressChanged(view: ChatAudioPlayerView, progress: Int)

    /**
     * Called when the play button is clicked.
     *
     * @param view The ChatAudioPlayerView instance.
     */
    fun onPlayClicked(view: ChatAudioPlayerView)

    /**
     * Called when the pause button is clicked.
     *
     * @param view The ChatAudioPlayerView instance.
     */
    fun onPauseClicked(view: ChatAudioPlayerView)

    /**
     * Called when the stop button is clicked.
     *
     * @param view The ChatAudioPlayerView instance.
     */
    fun onStopClicked(view: ChatAudioPlayerView)
}
