/*
 * Binds each cursor row to an image card. A Post is built from the row, and posts without an image
 * URL are hidden. The rest get their image, an optional video play button, click handling through
 * FeedItemClickListeners, and analytics events. Card width depends on the item count, so a lone
 * post fills the row while several become narrower cards. Impression events are de-duplicated
 * through two in-memory collections that live as long as the adapter, so binding the same card
 * again does not resend them.
 */
package feeds.adapter

import app.adapters.CursorRecyclerAdapter
import android.content.Context
import android.database.Cursor
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.basic.R
import com.obvivio.basic.feeds.models.FeedObject
import com.obvivio.basic.feeds.models.Post
import com.obvivio.basic.utils.FeedsUtils
import com.obvivio.basic.utils.ObvivioUtils
import databinding.CardImageBinding
import app.feed.adapter.FeedItemClickListeners

class FeedPostCursorAdapter(
    private val context: Context,
    cursor: Cursor?,
) : CursorRecyclerAdapter<RecyclerView.ViewHolder>(cursor) {
    private var inflater: LayoutInflater
    private val linkHandler: FeedItemClickListeners
    /**
     * Holds both ad image URLs and sponsored article URLs already reported, so each URL is sent at
     * most once per adapter instance.
     */
    private val imageUrlsShown = ArrayList<String>(1)
    /**
     * Post ids already reported as custom-feed impressions.
     */
    private val customFeedIds = HashSet<String>(1)

    init {
        inflater = LayoutInflater.from(context)
        linkHandler = FeedItemClickListeners(context, null)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, cursor: Cursor) {
        bindPost(viewHolder as PostViewHolder, cursor)
    }

    override fun getItemViewType(position: Int): Int {
        // Type 0 when there are two or more posts and type 1 for a single post; the type only
        // selects the card width in onCreateViewHolder.
        return if (itemCount > 1) 0 else 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: PostViewHolder = PostViewHolder.create(inflater, parent)
        if (viewType == 0) {
            val metrics = context.resources.displayMetrics
            // Narrow cards are the screen width divided by 1.2; for example, 1080 px gives 900 px.
            viewHolder.itemView.layoutParams.width = (metrics.widthPixels / 1.2).toInt()
        } else {
            viewHolder.itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        return viewHolder
    }

    private fun bindPost(viewHolder: PostViewHolder, cursor: Cursor) {
        val post: Post = Post(cursor)

        val obj: FeedObject? = post.obj
        val isSponsored: Boolean = obj?.isSponsored == true
        val imageUrl: String? = obj?.imageUrl

        // A null URL hides the card but still passes it to trackCustomFeed, which applies its own
        // checks; an empty but non-null URL stays visible and is bound.
        if (imageUrl == null) {
            // Posts without an image are hidden
            viewHolder.itemView.visibility = View.GONE
            trackCustomFeed(post, obj)
            return
        }
        // Visibility is reset because a recycled holder may have been hidden by an earlier post
        // without an image.
        viewHolder.itemView.visibility = View.VISIBLE

        // Image and video play button
        bindVideoPlay(viewHolder, post, obj, imageUrl)

        // Click & tracking
        bindClickAndTracking(viewHolder, isSponsored, post, obj, imageUrl)

        // Ad impressions are keyed by image URL, so two ad posts sharing one image are reported
        // only once.
        if (post.isAd && !ObvivioUtils.isEmpty(imageUrl)) {
            if (!this.imageUrlsShown.contains(imageUrl)) {
                this.imageUrlsShown.add(imageUrl)
                CleverTapUtils.sendEventWithExtra(
                    "ad_infrastructure",
                    "feeds_ad_impression",
                    imageUrl
                )
            }
        }

        trackCustomFeed(post, obj)
    }

    private fun trackCustomFeed(post: Post, obj: FeedObject?) {
        val postId = post.id
        val imageUrl = obj?.imageUrl
        // The event carries the image URL but is de-duplicated by post id, so two posts with the
        // same image are each reported once.
        if (obj != null && !ObvivioUtils.isEmpty(imageUrl) && !postId.isNullOrBlank() && FeedsUtils.isCustomFeed(
                post
            )
        ) {
            if (!this.customFeedIds.contains(postId)) {
                this.customFeedIds.add(postId)
                CleverTapUtils.sendEventWithExtra(
                    "customized_feed",
                    "impression",
                    imageUrl
                )
            }
        }
    }

    private fun bindVideoPlay(
        holder: PostViewHolder,
        post: Post,
        obj: FeedObject?,
        imageUrl: String?
    ) {
        ImageLoader.loadImage(
            context,
            imageUrl,
            holder.binding.icon,
            R.drawable.feedImagePlaceholder
        )

        val type: String? = obj?.type
        // The type comparison ignores case, so "video" and "Video" also show the play button.
        if ("VIDEO".equals(type, ignoreCase = true)) {
            holder.binding.customFeedVideoPlay.setVisibility(View.VISIBLE)
            holder.binding.customFeedVideoPlay.setTag(post)
            holder.binding.customFeedVideoPlay.setOnClickListener(View.OnClickListener { view: View? -> this.onVideoPlayClick(this, view) })
        } else {
            holder.binding.customFeedVideoPlay.setVisibility(View.GONE)
            // The listener is cleared for non-video posts because the holder may be reused from a
            // video post.
            holder.binding.customFeedVideoPlay.setOnClickListener(null)
        }
    }

    private fun bindClickAndTracking(
        holder: PostViewHolder,
        isSponsored: Boolean,
        post: Post,
        obj: FeedObject?,
        imageUrl: String?
    ) {
        val type: String? = obj?.type
        // Video cards use the whole-card click for playback and skip the URL tags and the
        // sponsored tracking below.
        if ("VIDEO".equals(type, ignoreCase = true)) {
            holder.itemView.setTag(post)
            holder.itemView.setOnClickListener(View.OnClickListener { v: View? ->
                this.onArticleClick(
                    this,
                    v
                )
            })
            return
        }

        val url: String? = obj?.url
        if (!TextUtils.isEmpty(url)) {
            holder.itemView.setTag(post)
            holder.itemView.setTag(R.id.tagIsSponsored, isSponsored)
            holder.itemView.setTag(R.id.tagIsAd, post.isAd)
            // Ads store their image URL as the click target, while other posts store their article
            // URL.
            holder.itemView.setTag(
                R.id.tagUrl,
                if (!post.isAd) url else imageUrl
            )

            holder.itemView.setOnClickListener(this.linkHandler.contentClick)


            // Sponsored article suggestions share the impression list with ad images and are keyed
            // by article URL.
            if (!post.isAd && isSponsored && !this.imageUrlsShown.contains(url)) {
                if (url != null) {
                    this.imageUrlsShown.add(url)
                }
                CleverTapUtils.sendEventWithExtra(
                    "ad_infrastructure",
                    "feeds_sponsored_article_suggestion",
                    obj?.url
                )
            }
        } else {
            // Rows without a URL clear every tag and the listener, so a recycled holder keeps no
            // earlier post's click target.
            holder.itemView.setTag(null)
            holder.itemView.setTag(R.id.tagIsSponsored, null)
            holder.itemView.setTag(R.id.tagIsAd, null)
            holder.itemView.setTag(R.id.tagUrl, null)
            holder.itemView.setOnClickListener(null)
        }
    }

    /**
     * Both the whole-card click on a video and the play button call playVideo with the clicked
     * view, whose tag holds the Post.
     */
    private fun onArticleClick(adapter: FeedPostCursorAdapter, v: View?) {
        adapter.linkHandler.playVideo(v!!)
    }


    private fun onVideoPlayClick(adapter: FeedPostCursorAdapter, v: View?) {
        adapter.linkHandler.playVideo(v!!)
    }


    /**
     * Exposes the CardImageBinding for direct access to its views; instances come only from
     * create, which inflates without attaching to the parent.
     */
    class PostViewHolder private constructor(val binding: CardImageBinding) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            fun create(inflater: LayoutInflater, parent: ViewGroup): PostViewHolder {
                val binding: CardImageBinding =
                    CardImageBinding.inflate(inflater, parent, false)
                return PostViewHolder(binding)
            }
        }
    }

    companion object
}
