/*
 * Serves the feeds database as a content provider: BaseContentProvider gets its SQLiteOpenHelper
 * from getDatabaseHelper, and onCreate binds the shared FeedsDatabaseHelper to it. The companion
 * holds the content URIs of the three tables. notifyChange2 tells the app's ContentResolver that a
 * URI's data changed, so registered observers can reload.
 */
package com.obvivio.basic.feeds.db

import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri
import com.obvivio.basic.ObvivioApp
import app.provider2.BaseContentProvider

class FeedsDatabaseProvider : BaseContentProvider() {

    /**
     * Stays null if onCreate runs without a context; getDatabaseHelper then returns null.
     */
    var dbHelper: FeedsDatabaseHelper? = null
        private set

    override fun getDatabaseHelper(): SQLiteOpenHelper? = dbHelper

    override fun onCreate(): Boolean {
        context?.let {
            dbHelper = FeedsDatabaseHelper.getInstance(it)
        }
        return true
    }

    companion object {

        private val CONTENT_FEEDS_URI: Uri =
            Uri.parse("content://com.obvivio.basic.providers.authority.FeedsDatabaseProvider/content_feeds")
        private val FEED_SOURCES_URI: Uri =
            Uri.parse("content://com.obvivio.basic.providers.authority.FeedsDatabaseProvider/feed_sources")

        private val COMMENT_REPLY_URI: Uri =
            Uri.parse("content://com.obvivio.basic.providers.authority.FeedsDatabaseProvider/comment_reply")

        /** The tables' uris as the comment screens name them. */
        val uris = Uris

        fun getContentFeedsUri(): Uri {
            return CONTENT_FEEDS_URI
        }

        fun getFeedSourcesUri(): Uri {
            return FEED_SOURCES_URI
        }

        /**
         * Passes a null observer, so no registered observer of the URI is left out of the
         * notification.
         */
        fun notifyChange2(uri: Uri) {
            ObvivioApp.getInstance().contentResolver.notifyChange(uri, null)
        }
    }

    /**
     * Gives the comment screens the comment_reply and content_feeds URIs.
     */
    object Uris {
        fun commentsUri(): Uri = COMMENT_REPLY_URI

        fun feedsUri(): Uri = CONTENT_FEEDS_URI
    }
}
