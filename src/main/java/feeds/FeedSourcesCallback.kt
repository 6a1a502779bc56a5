package feeds

import com.obvivio.basic.feeds.models.FeedSource

/**
 * Callback interface for feed source loading operations.
 */
interface FeedSourcesCallback {
    /**
     * Called when feed sources have been loaded.
     *
     * @param feedSources the list of loaded feed sources
     */
    fun onFeedSourcesLoaded(feedSources: List<FeedSource>)

    /**
     * Called when feeds have been cleared.
     */
    fun onFeedsCleared()
}
