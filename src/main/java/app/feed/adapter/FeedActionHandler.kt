/*
 * Turns feed events into actions. A tap shows a coming-soon toast, an actor tap opens the source
 * profile, onPostShared toggles the like, onPostDeleted shows the attached LikesDialog, and
 * onPostLiked runs the share flow. Sharing is a chain of async steps: show the progress dialog,
 * load the post image, request a link from BranchHolder, then dismiss the dialog and start the
 * share intent. The FeedShareCallback supplies the dialog control and the finishing check that
 * guards the last step. A missing post or missing data ends in an error toast.
 */
package app.feed.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Looper
import android.widget.Toast
import app.adapters.StepTextResources
import app.share.BranchHolder
import app.branch2.BranchCallback
import com.obvivio.base.AppLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.R
import com.obvivio.basic.feeds.activity.FeedSourceActivity
import com.obvivio.basic.feeds.models.Actor
import com.obvivio.basic.feeds.models.FeedObject
import com.obvivio.basic.feeds.models.Post
import com.obvivio.basic.persistence.AppConfigPreference
import com.obvivio.basic.utils.CleverTapUtils
import com.obvivio.basic.utils.FeedsUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils
import feeds.FeedEventListener
import com.obvivio.base.interfaces.BitmapLoadCallback as ImageLoadCallback

class FeedActionHandler(
    private val activity: Activity,
    private val callback: FeedShareCallback,
    private val headerClickAllowed: Boolean = false
) : FeedEventListener {

    /**
     * Hooks the host supplies so the share chain can show and hide its progress dialog and stop
     * once the screen is finishing.
     */
    interface FeedShareCallback {
        fun showProgressDialog()
        fun dismissProgressDialog()
        fun isActivityFinishing(): Boolean
    }

    /**
     * Dialog shown by onPostDeleted. It stays null until a setter assigns it, and while it is null
     * that event does nothing.
     */
    private var actionListener: LikesDialog? = null

    /** The likes dialog a delete event opens. */
    fun setFeedLikeDialogHelper(likesDialog: LikesDialog) {
        actionListener = likesDialog
    }


    override fun onPostClicked(post: Post?) {
        try {
            Toast.makeText(activity, R.string.msg_coming_soon, Toast.LENGTH_SHORT).show()
            // Reached only if the toast call did not throw. It logs when the call runs off the
            // main thread.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                AppLogger.debugInternal("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.recordException(e, true)
        }
    }

    /**
     * Despite the event name, this path starts sharing: the post image is loaded and handed to the
     * share options.
     */
    override fun onPostLiked(post: Post?) {
        if (post == null) {
            ToastUtils.showMessage(R.string.error_message_something_went_wrong)
        } else {
            loadShareImage(post)
        }
    }

    override fun onActorClicked(actor: Actor?) {
        // With header clicks disabled, which is the default, the tap is ignored without any
        // message.
        if (!headerClickAllowed) {
            return
        } else if (actor == null) {
            ToastUtils.showMessage(R.string.error_message_something_went_wrong)
        } else {
            CleverTapUtils.sendEventForProfileActions("source_profile")
            FeedSourceActivity.startByActor(activity, actor)
        }
    }

    override fun onPostShared(post: Post?) {
        if (post == null) {
            ToastUtils.showMessage(R.string.error_message_something_went_wrong)
        } else {
            toggleLike(post)
        }
    }

    override fun onPostDeleted(post: Post?) {
        actionListener?.show(post)
    }

    private fun toggleLike(post: Post) {
        val postId = post.id
        // When the cache already reports this id, only the in-progress message is shown and
        // nothing is toggled. Otherwise the post's current isLiked picks unlike or like.
        if (PostLikeCache.getInstance().isLiked(postId)) {
            ToastUtils.showMessage(activity.getString(R.string.msg_request_in_progress))
        } else if (post.isLiked) {
            PostLikeCache.getInstance().unlikePost(post)
        } else {
            PostLikeCache.getInstance().likePost(post)
        }
    }

    private fun loadShareImage(post: Post) {
        val feedObject: FeedObject? = post.obj
        val postId: String? = post.id
        val actorId = post.actorId
        // Both the feed object and the post id must be present before the dialog is shown.
        // Otherwise only an error toast appears.
        if (feedObject == null || postId == null) {
            ObvivioUtils.showErrorToast()
        } else {
            val imageUrl = feedObject.imageUrl
            // Shown before the async load. It is dismissed in shareImage after the link step.
            callback.showProgressDialog()
            ImageLoader2.getBitmapAsync(
                activity,
                imageUrl,
                object : ImageLoadCallback {
                    // A failed load still goes on to the link step, with a null bitmap. The dialog
                    // is closed later and the error toast appears there.
                    override fun onBitmapLoadFailed(imageUri: String?, errorDrawable: Drawable?) {
                        openShareOptions(activity, feedObject, null, actorId)
                    }

                    override fun onBitmapLoaded(imageUri: String?, loadedImage: Bitmap?) {
                        openShareOptions(activity, feedObject, loadedImage, actorId)
                    }
                })
        }
    }

    private fun openShareOptions(
        context: Context,
        feedObject: FeedObject,
        bitmap: Bitmap?,
        actorId: Int
    ) {
        val branchCallback: BranchCallback = object : BranchCallback() {
            override fun onSuccess(url: String) {
                shareImage(bitmap, context, feedObject, url)
            }

            // If link creation fails, the share still goes ahead with a fixed fallback URL.
            override fun onError(error: String) {
                shareImage(
                    bitmap,
                    context,
                    feedObject,
                    "https://share.example/app"
                )
            }
        }
        // Four paths. The flag picks the tagged variants, which add an "ab_true" tag. Actor id 17
        // takes the transformation share with "user_story"; every other actor shares an in-app tab
        // as "feed_article", using the tab name for index 0.
        if (AppConfigPreference.getInstance().isFeedsLinkShareEnabled) {
            if (actorId == 17) {
                BranchHolder.instance.shareTransformationWithTags(context, "user_story", arrayOf("user_story", "ab_true"), branchCallback)
            } else {
                BranchHolder.instance.shareInAppTabWithTags(context, StepTextResources.getTabNameToOpen(context, 0), "feed_article", arrayOf("feed_article", "ab_true"), branchCallback)
            }
        } else if (actorId == 17) {
            BranchHolder.instance.shareTransformation(context, "user_story", "user_story", branchCallback)
        } else {
            BranchHolder.instance.shareInAppTab(context, StepTextResources.getTabNameToOpen(context, 0), "feed_article", "feed_article", branchCallback)
        }
    }

    private fun shareImage(
        bitmap: Bitmap?,
        context: Context,
        feedObject: FeedObject,
        branchUrl: String
    ) {
        // Once the host is finishing, this stops before touching the dialog or starting an
        // activity, so the progress dialog is left as it is.
        if (callback.isActivityFinishing()) {
            return
        }
        callback.dismissProgressDialog()
        // A null bitmap means the image load failed, so the link is dropped and an error toast is
        // shown.
        if (bitmap == null) {
            ObvivioUtils.showErrorToast()
        } else {
            val shareText = context.getString(R.string.feeds_share_text, branchUrl)
            startShareIntent(context, feedObject, shareText, bitmap)
        }
    }

    private fun startShareIntent(
        context: Context,
        feedObject: FeedObject,
        shareText: String,
        bitmap: Bitmap
   ) {
        val heading: String? = feedObject.heading
        val summary: String? = feedObject.summary
        val url = feedObject.url
        val type = feedObject.type
        // Each nullable field becomes an empty string before the intent is built. The YouTube id
        // is taken from the raw, possibly null URL.
        val headingNonNullString = heading ?: ""
        val summaryNonNullString = summary ?: ""
        val urlNonNullString = url ?: ""
        val typeNonNullString = type ?: ""
        val youtubeVideoId = ObvivioUtils.getYoutubeVideoIdFromUrl(feedObject.url)
        val youtubeVideoIdNonNullString = youtubeVideoId ?: ""
        activity.startActivity(
            FeedsUtils.prepareShareIntent(
                context,
                headingNonNullString,
                summaryNonNullString,
                urlNonNullString,
                typeNonNullString,
                youtubeVideoIdNonNullString,
                shareText,
                bitmap
            )
        )
    }

    /**
     * Writes the same field as setFeedLikeDialogHelper, but also accepts null to detach the
     * dialog.
     */
    fun setActionListener(actionListener: LikesDialog?) {
        this.actionListener = actionListener
    }
}
