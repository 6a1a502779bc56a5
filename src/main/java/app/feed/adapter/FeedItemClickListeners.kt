/*
 * Builds the click listeners for a feed item view. Most read the Post from the view tag, forward
 * it to the FeedEventListener and send analytics events alongside. The mapping is fixed:
 * comment-enabled click goes to onPostClicked, author to onActorClicked, like to onPostShared,
 * comments to onPostDeleted and share to onPostLiked. The content click does most of its work
 * itself: it picks a URL and opens it as YouTube, a web view or a full story, and it can mark the
 * post clicked on the server and deleted locally. The ad click reads a URL string from the tag
 * instead.
 */
package app.feed.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.View.OnClickListener
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableObserverAdapter
import app.base.rx.RxSchedulers as SchedulerUtils
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.basic.R
import com.obvivio.basic.feeds.models.FeedMetaData
import com.obvivio.basic.feeds.models.Post
import com.obvivio.basic.health_read.HealthReadFullStoryActivity
import com.obvivio.basic.health_read.HealthReadUtils
import com.obvivio.basic.utils.CleverTapUtils
import com.obvivio.basic.utils.FeedsUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.utils.UrlUtils
import feeds.FeedEventListener
import feeds2.FeedsApi
import io.reactivex.Completable

class FeedItemClickListeners(private val context: Context, adapterListener: FeedEventListener?) {

    /**
     * JvmName keeps the generated getter from clashing with the explicit getCommentEnabledClick
     * function below. The other listener properties do the same.
     */
    @get:JvmName("commentEnabledClickValue")
    val commentEnabledClick =
        OnClickListener { view: View ->
            val post = view.tag as Post?

            val metaData: FeedMetaData? = post?.feedMetaData
            // A post without metadata counts as enabled, so a view with no tag forwards
            // onPostClicked with a null post.
            val enabled = (metaData == null || metaData.isCommentEnabled)

            if (adapterListener != null && enabled) {
                adapterListener.onPostClicked(post)
            }
        }
    @get:JvmName("contentClickValue")
    val contentClick = OnClickListener { view: View ->
            val context = view.context

            val post = view.tag as Post
            val postId = post.id
            val feedObject = post.obj
            var url = feedObject?.url
            // A null or blank url counts here. For a VIDEO item, in any letter case, the video URL
            // replaces it: url "" with type "video" takes videoUrl.
            if ((url?.isBlank() != false) && "VIDEO".equals(feedObject?.type, true)) {
                url = feedObject?.videoUrl
            }
            if (ObvivioUtils.isEmpty(url)) {
                ToastUtils.showMessage(R.string.msg_content_not_available)
                return@OnClickListener
            }

            val actorName = post.feedActor?.name
            val isAdView = view.getTag(R.id.feed_ad_view)
            val isPromotionAd = view.getTag(R.id.feed_promotion_ad)
            val adId = view.getTag(R.id.feed_ad_id)
            // Tried first. When it returns true, the blog lookup and the remove-after-click steps
            // are skipped.
            val isYoutubeUrlAndPlayed: Boolean = UrlUtils.checkAndPlayYoutubeUrl(context, url)
            if (!isYoutubeUrlAndPlayed) {
                val blogId = ObvivioUtils.getBlogIdFromUrl(url)
                if (TextUtils.isEmpty(blogId)) {
                    UrlUtils.openStackedActivitiesOrWebView(view.context, url, null)
                } else {
                    // With no network the listener returns here, so no analytics or ad events are
                    // sent for this tap.
                    if (ApiErrorUtils.showNoNetworkToast()) {
                        return@OnClickListener
                    }
                    val isStoryLink: Boolean = HealthReadUtils.isTestimonialLink(url)
                    HealthReadFullStoryActivity.start(context, blogId, false, isStoryLink)
                }

                val feedMetaData = post.feedMetaData
                // Starts two separate background jobs: telling the server the feed was clicked,
                // and marking the post deleted in the local repository. Neither waits for the
                // other, and both results go to observers that add no overrides.
                if (feedMetaData != null && feedMetaData.shouldRemoveAfterClick) {
                    FeedsApi.markFeedClicked(postId)
                        .subscribeOn(SchedulerUtils.io())
                        .subscribe(MarkReadObserver())

                    Completable.fromAction {
                            FeedsRepository.markPostDeleted(postId)
                        }
                        .subscribeOn(SchedulerUtils.io())
                        .subscribe(RemoveCompletableObserver())
                }
            }
            if (FeedsUtils.isCustomFeed(post)) {
                CleverTapUtils2.sendEventWithExtra(
                    "customized_feed",
                    "click",
                    feedObject?.imageUrl)
            } else {
                // The last argument is true when the URL was not played as YouTube.
                CleverTapUtils.sendEventForFeedClick(post.id, post.contentFeedId, actorName, !isYoutubeUrlAndPlayed)
            }
            // The ad tags are checked only when an ad id was set on the view, and that id is cast
            // to String.
            if (adId != null) {
                // The promotion flag takes precedence over the ad view flag
                if (isPromotionAd != null && isPromotionAd as Boolean) {
                    CleverTapUtils.sendAdEvent("feeds_ad_click", adId as String)
                    return@OnClickListener
                }
                if (isAdView != null && isAdView as Boolean) {
                    CleverTapUtils.sendAdEvent("feeds_sponsored_article_click", adId as String)
                }
            }
    }

    private class RemoveCompletableObserver : CompletableObserverAdapter()

    private class MarkReadObserver : CompletableObserverAdapter()

    @get:JvmName("adClickValue")
    val adClick = OnClickListener { view: View ->
        val url = view.tag as String
        if (TextUtils.isEmpty(url)) {
            return@OnClickListener
        }
        CleverTapUtils.sendAdEvent("feeds_ad_cta_click", url)
        UrlUtils.openStackedActivitiesOrWebView(context, url, null)
    }

    @get:JvmName("authorClickValue")
    val authorClick = OnClickListener { view: View ->
        val post = view.tag as Post
        // Ad posts never forward author taps.
        if (!post.isAd && adapterListener != null) {
            adapterListener.onActorClicked(post.feedActor)
        }
    }
    @get:JvmName("likeClickValue")
    val likeClick =
        OnClickListener { view: View ->
            val post = view.tag as? Post
            if (post != null) {
                if (adapterListener != null) {
                    adapterListener.onPostShared(post)
                }
                val feedObject = post.obj
                if (feedObject != null) {
                    val type = feedObject.type
                    // An empty type sends no like event. Any type other than VIDEO counts as a
                    // blog like.
                    if (!TextUtils.isEmpty(type)) {
                        if (type.equals("VIDEO", true)) {
                            CleverTapUtils.sendEventForFeedLikeVideo()
                        } else {
                            CleverTapUtils.sendEventForFeedLikeBlog()
                        }
                    }
                }
            }
        }

    @get:JvmName("commentsClickValue")
    val commentsClick = OnClickListener { view: View ->
            val post = view.tag as Post
            if (adapterListener != null) {
                adapterListener.onPostDeleted(post)
            }
        }

    @get:JvmName("shareClickValue")
    val shareClick =
        OnClickListener { view: View ->
            val post = view.tag as Post
            // A verb marking the user's own story or draft sends an extra share_own_story event
            // before forwarding.
            if ("content-post-self".equals(post.verb) || "content-post-self-draft".equals(
                    post.verb
                )
            ) {
                CleverTapUtils2.sendEventWithExtra(
                    "discover_actions",
                    "user_actions",
                    "share_own_story"
                )
            }
            if (adapterListener != null) {
                adapterListener.onPostLiked(post)
            }
        }


    fun getCommentEnabledClick(): OnClickListener {
        return commentEnabledClick
    }

    fun getContentClick(): OnClickListener {
        return contentClick
    }

    fun getAdClick(): OnClickListener {
        return adClick
    }

    fun getAuthorClick(): OnClickListener {
        return authorClick
    }

    fun getLikeClick(): OnClickListener {
        return likeClick
    }

    fun getCommentsClick(): OnClickListener {
        return commentsClick
    }

    fun getShareClick(): OnClickListener {
        return shareClick
    }

    /**
     * Unlike the content click, this uses videoUrl directly, checks only that the feed object
     * exists, and never marks the post clicked or removed.
     */
    fun playVideo(view: View) {
        val post = view.tag as Post
        val feedObject = post.obj
        if (feedObject == null) {
            ToastUtils.showMessage(R.string.msg_content_not_available)
            return
        }
        val actorName = post.feedActor?.name
        val videoUrl = feedObject.videoUrl
        // YouTube is tried with the view's context, while the fallback opens with the
        // constructor's context.
        val isHandled: Boolean = UrlUtils.checkAndPlayYoutubeUrl(view.context, videoUrl)
        if (!isHandled) {
            UrlUtils.openStackedActivitiesOrWebView(context, videoUrl, null)
        }

        CleverTapUtils.sendEventForFeedClick(post.id, post.contentFeedId, actorName, !isHandled)
    }
}
