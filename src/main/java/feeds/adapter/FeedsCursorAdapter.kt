/*
 * Binds rows of a feed Cursor to horizontal RecyclerView cards, and ends the list with a "view
 * all" card when the cursor holds enough rows. Each row becomes a Post that drives the title,
 * image, video button, draft overlay, like, comment and share controls. Every control carries the
 * Post as its view tag so the shared FeedItemClickListeners can tell which item was tapped.
 * setListeners and setUserOwnStory should be called before holders are created and bound, because
 * binding reads feedsListener and holder creation reads userOwnStory.
 */
package feeds.adapter

import android.content.Context
import android.database.Cursor
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.basic.R
import com.obvivio.basic.feeds.activity.FeedSourceActivity
import com.obvivio.basic.feeds.models.FeedMetaData
import com.obvivio.basic.feeds.models.FeedObject
import com.obvivio.basic.feeds.models.FeedOverview
import com.obvivio.basic.feeds.models.Post
import com.obvivio.basic.utils.ObvivioUtils
import app.adapters.CursorRecyclerAdapter
import databinding.ItemTransformationFeedBinding
import app.feed.adapter.FeedItemClickListeners
import app.feed.adapter.PostLikeCache
import feeds.FeedEventListener
import feeds3.FeedUtils
import app.ui.recycler2.ViewAllViewHolder

class FeedsCursorAdapter(private val context: Context, cursor: Cursor?) : CursorRecyclerAdapter<RecyclerView.ViewHolder>(cursor) {
    /**
     * Shared cache checked in bindLikeState; a post id found here means a like request is still
     * pending for that post.
     */
    private val likeStore: PostLikeCache = PostLikeCache.getInstance()
    /**
     * Stays null until setListeners runs; every click setup uses feedsListener?., so binding
     * earlier attaches null listeners.
     */
    private var feedsListener: FeedItemClickListeners? = null
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private var adapterListener: FeedEventListener? = null
    /**
     * Read only in onCreateViewHolder to choose the card width.
     */
    private var userOwnStory = false

    /**
     * Builds a Post and a FeedOverview from the current cursor row, so the cursor must already be
     * at this item's position. Draft posts take an early return, and the like and comment binding
     * below is skipped for them.
     */
    private fun bindFeedItem(viewHolder: FeedViewHolder, cursor: Cursor) {
        val post = Post(cursor)
        val feedObject = post.obj
        val feedMetaData = post.feedMetaData

        // The tag and content click are set before bindItemClick, so bindItemClick can still
        // clear them for an item without a URL.
        viewHolder.itemView.tag = post
        viewHolder.itemView.setOnClickListener(feedsListener?.contentClick)
        if (feedObject != null) {
            viewHolder.itemView.visibility = View.VISIBLE
            viewHolder.binding.titleText.text = feedObject.heading
            bindImage(viewHolder, post, feedObject, feedObject.imageUrl, feedMetaData)
            bindItemClick(viewHolder, post, feedObject)
        } else {
            // A row without a FeedObject is hidden, but the code below still sets its draft or
            // engagement overlay.
            viewHolder.itemView.visibility = View.GONE
        }

        // For a draft, the share button is still bound, but like and comment controls are left
        // hidden inside the engagement container.
        if ("content-post-self-draft" == post.verb) {
            viewHolder.binding.overlayBinding.draftStatus?.visibility = View.VISIBLE
            viewHolder.binding.overlayBinding.engagementContainer?.visibility = View.GONE
            // This replaces the heading on the Post built from this cursor row and shows it in
            // the title view.
            post.obj?.heading = context.getString(R.string.pending_for_approval)
            post.obj?.let { viewHolder.binding.titleText.text = it.heading }
            bindShareButton(viewHolder, post, feedMetaData)
            return
        }

        viewHolder.binding.overlayBinding.draftStatus?.visibility = View.GONE
        viewHolder.binding.overlayBinding.engagementContainer?.visibility = View.VISIBLE

        val tvFeedLikes = viewHolder.binding.overlayBinding.tvFeedLikes
        FeedUtils.bindLikeText(context, tvFeedLikes, post, feedsListener)

        tvFeedLikes.setOnClickListener(feedsListener?.commentsClick)

        // Runs for every non-draft post, even when feedObject is null and the card is hidden.
        bindLikeAndComments(viewHolder, post, feedMetaData)
        val overview = FeedOverview(cursor)

        val tvComments = viewHolder.binding.overlayBinding.tvComments
        FeedUtils.bindCommentText(context, post, tvComments, overview, feedsListener)
    }

    /**
     * Passing true disables the like button so it cannot be tapped again while a like is pending;
     * false enables it.
     */
    private fun setLikeLoading(viewHolder: FeedViewHolder, like: Boolean) {
        viewHolder.binding.overlayBinding.ivLike.isEnabled = !like

    }

    /**
     * A ratio such as "16:9" from the metadata is applied to the image card; null metadata or an
     * empty ratio falls back to "1:1", so a square card is shown.
     */
    private fun bindImage(viewHolder: FeedViewHolder, post: Post, feedObject: FeedObject, url: String?, feedMetaData: FeedMetaData?) {
        var aspectRatio: String? = if (feedMetaData != null) feedMetaData.imageAspectRatio else ""
        if (ObvivioUtils.isEmpty(aspectRatio)) {
            aspectRatio = "1:1"
        }
        aspectRatio?.let {
            viewHolder.setImageRatio(it)
        }
        ImageLoader.loadImage(context, url, viewHolder.binding.firstImage,
                R.drawable.img_placeholder)
        if ("VIDEO".equals(feedObject.type, ignoreCase = true)) {
            viewHolder.binding.transFeedVideoPlay.visibility = View.VISIBLE
            viewHolder.binding.transFeedVideoPlay.tag = post
            // The play handler passes the button view itself, whose tag was just set to the Post.
            viewHolder.binding.transFeedVideoPlay.setOnClickListener { feedsListener?.playVideo(viewHolder.binding.transFeedVideoPlay) }
        } else {
            viewHolder.binding.transFeedVideoPlay.visibility = View.GONE
            // Clearing the listener stops a recycled holder from keeping a play handler left over
            // from an earlier video item.
            viewHolder.binding.transFeedVideoPlay.setOnClickListener(null)
        }
    }

    /**
     * The icon and the enabled state are both set on every call, so nothing from a recycled
     * holder's earlier item carries over.
     */
    private fun bindLikeState(viewHolder: FeedViewHolder, post: Post) {
        // A post present in likeStore disables the like button; otherwise the button is
        // re-enabled. Either way the icon follows post.isLiked, so a recycled holder is redrawn.
        if (likeStore.isLiked(post.id)) {
            setLikeLoading(viewHolder, true)
            viewHolder.binding.overlayBinding.ivLike.setImageResource(if (post.isLiked) R.drawable.icLikeFilled else R.drawable.icLikeOutline)
        } else {
            if (post.isLiked) {
                setLikeLoading(viewHolder, false)
                viewHolder.binding.overlayBinding.ivLike.setImageResource(R.drawable.icLikeFilled)
            } else {
                setLikeLoading(viewHolder, false)
                viewHolder.binding.overlayBinding.ivLike.setImageResource(R.drawable.icLikeOutline)
            }
        }
    }

    private fun bindLikeAndComments(viewHolder: FeedViewHolder, post: Post, metaData: FeedMetaData?) {
        // The like button is hidden only when metadata exists and disables likes; null metadata
        // leaves it visible. Share and comment follow the same rule.
        viewHolder.binding.overlayBinding.ivLike.visibility = if (metaData != null && !metaData.isLikeEnabled) View.GONE else View.VISIBLE
        viewHolder.binding.overlayBinding.ivLike.tag = post
        viewHolder.binding.overlayBinding.ivLike.setOnClickListener(feedsListener?.likeClick)
        bindLikeState(viewHolder, post)

        bindShareButton(viewHolder, post, metaData)

        val showComments = metaData == null || metaData.isCommentEnabled
        viewHolder.binding.overlayBinding.ivComment.visibility = if (showComments) View.VISIBLE else View.GONE
        viewHolder.binding.overlayBinding.ivComment.tag = post
        viewHolder.binding.overlayBinding.ivComment.setOnClickListener(feedsListener?.commentEnabledClick)
    }

    /**
     * Decides what tapping the whole card does. The URL lives under the tag_url key, and the Post
     * stays in the default tag.
     */
    private fun bindItemClick(viewHolder: FeedViewHolder, post: Post, feedObject: FeedObject) {
        // Video items keep their play handler, clear tag_url and return before URL handling.
        if ("VIDEO".equals(feedObject.type, ignoreCase = true)) {
            viewHolder.itemView.tag = post
            viewHolder.itemView.setTag(R.id.tag_url, null)
            viewHolder.binding.transFeedVideoPlay.setOnClickListener { feedsListener?.playVideo(viewHolder.binding.transFeedVideoPlay) }
            return
        }
        val url = feedObject.url
        // For example, a null or "" url makes canOpenWebView false, so the card gets no tag and no
        // click listener.
        val canOpenWebView = !TextUtils.isEmpty(url)
        if (canOpenWebView) {
            viewHolder.itemView.tag = post
            viewHolder.itemView.setTag(R.id.tag_url, url)
            viewHolder.itemView.setOnClickListener(feedsListener?.contentClick)
        } else {
            viewHolder.itemView.tag = null
            viewHolder.itemView.setTag(R.id.tag_url, null)
            viewHolder.itemView.setOnClickListener(null)
        }
    }

    /**
     * Post is nullable here, so the share button may end up with a null tag.
     */
    private fun bindShareButton(viewHolder: FeedViewHolder, post: Post?, metaData: FeedMetaData?) {
        viewHolder.binding.overlayBinding.ivShare.visibility = if (metaData != null && !metaData.isShareEnabled) View.GONE else View.VISIBLE
        viewHolder.binding.overlayBinding.ivShare.tag = post
        viewHolder.binding.overlayBinding.ivShare.setOnClickListener(feedsListener?.shareClick)
    }

    /**
     * Only two holder types come from onCreateViewHolder, so each bound holder takes one of these
     * branches.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, cursor: Cursor) {
        if (viewHolder is FeedViewHolder) {
            bindFeedItem(viewHolder, cursor)
        } else if (viewHolder is ViewAllViewHolder) {
            viewHolder.viewAllLayout.setOnClickListener {
                // Opens the feed source screen for a fixed source id, then logs the tap as an
                // analytics event.
                FeedSourceActivity.startBySourceId(context, 17)
                CleverTapUtils.sendEventWithExtra("discover_actions", "user_actions", "view_all_transformations_end_of_list")
            }
        }
    }

    /**
     * Both listeners are stored for later binds; holders that are already bound keep whatever
     * listeners they had.
     */
    fun setListeners(adapterListener: FeedEventListener, feedsListenerHelper: FeedItemClickListeners) {
        this.adapterListener = adapterListener
        feedsListener = feedsListenerHelper
    }

    /**
     * Changes only holders created after this call, since width is set once per holder.
     */
    fun setUserOwnStory(isUserOwnStory: Boolean) {
        this.userOwnStory = isUserOwnStory
    }

    // At most ten posts, followed by the "view all" card
    override fun getItemCount(): Int {
        // Copied into a local val so the null check and the count reads all use the same cursor
        // reference.
        val cursor = cursor
        return if (cursor == null) {
            0
        } else if (cursor.count < 11) {
            cursor.count
        } else {
            11
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Position 10 exists only when the cursor has at least 11 rows, so shorter lists contain
        // no view-all card.
        return if (position == 10) {
            1
        } else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 1) {
            return ViewAllViewHolder.create(inflater, parent)
        }
        val viewHolder = FeedViewHolder.inflate(inflater, parent)
        // A single item takes the full width unless userOwnStory is set. Otherwise each card is
        // the screen width divided by 1.2, so a 1080-pixel screen gives 900-pixel cards and leaves
        // part of the next card visible.
        if (!userOwnStory && itemCount <= 1) {
            viewHolder.itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            viewHolder.itemView.layoutParams.width = (context.resources.displayMetrics.widthPixels / 1.2).toInt()
        }
        return viewHolder
    }

    /**
     * The private constructor means holders are built only through inflate.
     */
    class FeedViewHolder private constructor(val binding: ItemTransformationFeedBinding) : RecyclerView.ViewHolder(binding.root) {
        private val cardImage: CardView = binding.cardImgTransformation

        fun setImageRatio(ratio: String) {
            // The cast assumes the image card's parent is a ConstraintLayout; the ratio is written
            // straight into its existing layout params.
            val layoutParams = cardImage.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.dimensionRatio = ratio
        }

        companion object ViewHolderFactory {
            fun inflate(inflater: LayoutInflater, viewGroup: ViewGroup?): FeedViewHolder {
                // Passing false leaves attaching the view to the RecyclerView itself.
                val itemBinding = ItemTransformationFeedBinding.inflate(inflater, viewGroup, false)
                return FeedViewHolder(itemBinding)
            }
        }
    }
}
