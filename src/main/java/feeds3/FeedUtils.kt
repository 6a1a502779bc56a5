package feeds3

import android.content.Context
import android.view.View
import android.widget.TextView
import app.feed.adapter.FeedItemClickListeners
import com.obvivio.basic.R
import com.obvivio.basic.feeds.models.FeedOverview
import com.obvivio.basic.feeds.models.FeedSource
import com.obvivio.basic.feeds.models.Post
import com.obvivio.basic.persistence.AppConfigPreference
import com.obvivio.basic.rest.models.AppConfigData
import com.obvivio.basic.utils.ObvivioUtils
import belrevio.FeedsPreferenceStore

/**
 * Shared utility helpers for feed rendering and configuration checks.
 */
object FeedUtils {

    /**
     * Binds a clickable comment count [TextView] on a feeds3 list item.
     *
     * Stores the [Post] reference as the TextView's tag.
     *
     * @param context Context for string formatting.
     * @param post The post associated with this item.
     * @param commentText The TextView to bind.
     * @param feedOverview Aggregated overview data (comment counts).
     * @param feedsListenerHelper Click listener helper for comments navigation.
     */
    @JvmStatic
    fun bindCommentText(
        context: Context,
        post: Post,
        commentText: TextView,
        feedOverview: FeedOverview,
        feedsListenerHelper: FeedItemClickListeners?
    ) {
        // The post is stored as the tag so the shared click listener can tell which post was
        // tapped.
        commentText.tag = post
        // A null helper leaves the view without a click listener.
        commentText.setOnClickListener(feedsListenerHelper?.commentEnabledClick)
        val comment = formatCommentCount(context, feedOverview.comments)
        // formatCommentCount returns "" for zero or negative counts, so the view is hidden instead
        // of showing "0 comments".
        if (ObvivioUtils.isEmpty(comment)) {
            commentText.visibility = View.GONE
        } else {
            // The text is set only when visible, so a hidden view keeps its old text; this is
            // harmless because it is GONE.
            commentText.text = comment
            commentText.visibility = View.VISIBLE
        }
    }

    /**
     * Binds a clickable like count [TextView] on a feeds3 list item.
     *
     * @param context Context for string formatting.
     * @param likeText The TextView displaying the like count.
     * @param post The post carrying the like count data.
     * @param feedsListenerHelper Click listener helper for comments navigation.
     */
    @JvmStatic
    fun bindLikeText(
        context: Context,
        likeText: TextView,
        post: Post,
        feedsListenerHelper: FeedItemClickListeners?
    ) {
        // Unlike the comment text, the text is always assigned, so a recycled view never shows a
        // stale count.
        val like = formatLikeCount(context, post.likes)
        likeText.text = like
        likeText.tag = post
        if (ObvivioUtils.isEmpty(like)) {
            likeText.visibility = View.GONE
        } else {
            likeText.visibility = View.VISIBLE
        }
        // This uses commentsClick rather than commentEnabledClick, so tapping likes opens the same
        // target as the comments list handler.
        likeText.setOnClickListener(feedsListenerHelper?.commentsClick)
    }

    /** Formats a comment count into a pluralized string, or an empty string when there are none. */
    private fun formatCommentCount(context: Context, commentCount: Int): String {
        if (commentCount > 0) {
            // The count is passed twice, once to pick the plural form and once as the format
            // argument; for example 1 gives the singular form and 3 the plural, both with the
            // number filled in.
            return context.resources.getQuantityString(
                R.plurals.comments_count,
                commentCount,
                commentCount
            )
        }
        return ""
    }

    /** Formats a like count into a pluralized string, or an empty string when there are none. */
    private fun formatLikeCount(context: Context, likeCount: Int): String {
        if (likeCount > 0) {
            return context.resources.getQuantityString(
                R.plurals.likes_count,
                likeCount,
                likeCount
            )
        }
        return ""
    }

    /**
     * Returns the source IDs excluded from the feed, as configured in [AppConfigData].
     *
     * Returns an empty set if the app config is unavailable or the exclusion list
     * has not been set.
     */
    fun getExcludedSourceIds(): Set<Int> {
        val config = AppConfigPreference.getInstance()
        // A null at any level of the config yields an empty set, so nothing is excluded.
        return config.appConfigData2?.feedConfigData?.excludedSourceIds?.toSet() ?: emptySet()
    }

    /**
     * Applies source-exclusion filtering to a raw feed list.
     *
     * Any [FeedSource] whose sourceId appears in the excluded source IDs
     * from [AppConfigData] is removed from the returned list.
     */
    fun filterExcludedSources(
        feedSourceList: List<FeedSource>,
        appConfigData: AppConfigData?
    ): List<FeedSource> {
        // Returns the same list instance, not a copy, when the input is empty.
        if (feedSourceList.isEmpty()) return feedSourceList
        val excludedIds: List<Int> = appConfigData?.feedConfigData?.excludedSourceIds
            ?: emptyList()
        // This scans the list for each source; fine for short exclusion lists. Order of the
        // remaining sources is kept.
        return feedSourceList.filter { !excludedIds.contains(it.sourceId) }
    }

    /**
     * Returns a set containing the user's preferred source ID, if it is non-negative.
     */
    fun getPreferredSourceIds(feedsPreference: FeedsPreferenceStore): Set<Int> {
        val preferredSrcIds = hashSetOf<Int>()
        // A negative sourceId is treated as "no preference", so the set is empty.
        if (feedsPreference.getSourceId() >= 0) {
            preferredSrcIds.add(feedsPreference.getSourceId())
        }
        return preferredSrcIds
    }

    /** Returns true when the app config has no feed config data. */
    fun isFeedConfigMissing(): Boolean {
        val config = AppConfigPreference.getInstance()
        // This is true both when the whole config is absent and when only the feed section is
        // absent.
        return config.appConfigData2?.feedConfigData == null
    }
}
