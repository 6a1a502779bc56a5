/*
 * Runs FeedSourceActivity.loadMore when posted, ignoring any exception it throws.
 */
package com.obvivio.basic.feeds.activity

class LoadMoreRunnable(private val activity: FeedSourceActivity) : Runnable {
    override fun run() {
        try {
            activity.loadMore()
        } catch (ignore: Exception) {
            //do nothing
        }
    }
}
