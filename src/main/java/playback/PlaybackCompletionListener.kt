package playback

/**
 * Told when the background download queue of the fit fest media has nothing left to start.
 */
interface PlaybackCompletionListener {
    fun onDownloadQueueFinished()
}
