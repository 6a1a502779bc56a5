/*
 * Lists plan reviews with an optional load-more row at the end. Rows map one-to-one onto the
 * reviews list, plus one extra last row while shouldShowLoadMore is set, and getItemViewType gives
 * that last position the LOAD_MORE type. addReviews appends a page, updates the flag and redraws
 * the whole list. Tapping a review row only reports an analytics click, and tapping the load-more
 * row invokes loadMoreClicked.
 */
package app.plandetail.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.view.binding.ReviewItemBinding
import app.view.binding.SimpleLayoutBinding
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.common_ui.CommonTypes
import com.ixvatia.plan_detail.data.model.Review
import plan.details.PlanDetailsAnalytics
import plandetail.R

class ReviewsAdapter(
    context: Context,
    private val isPitchedPlan: Boolean,
    private val isPitchedPlanTab: Boolean,
    private var reviews: MutableList<Review>,
    private var shouldShowLoadMore: Boolean,
    private val loadMoreClicked: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    private val onItemClickListener: View.OnClickListener = View.OnClickListener {
        PlanDetailsAnalytics.trackClick(isPitchedPlan, isPitchedPlanTab, "reviews")
    }

    private val loadMoreListener: View.OnClickListener = View.OnClickListener { loadMoreClicked.invoke() }

    // One extra row at the end for the "load more" item when enabled
    override fun getItemCount(): Int {
        return reviews.size + if (shouldShowLoadMore) 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        // Example: with 3 reviews and load-more on, itemCount is 4 and position 3 is LOAD_MORE.
        // With it off, itemCount is 3 and every position is ITEM.
        if (position == itemCount - 1 && shouldShowLoadMore) {
            return CommonTypes.LOAD_MORE.ordinal
        }
        return CommonTypes.ITEM.ordinal
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addReviews(reviews: List<Review>, shouldShowLoadMore: Boolean) {
        this.shouldShowLoadMore = shouldShowLoadMore
        this.reviews.addAll(reviews)
        // A full refresh is used because both the row count and whether a trailing load-more row
        // exists can change in one call.
        notifyDataSetChanged()
    }

    fun getReviewCount(): Int {
        // Counts reviews only and excludes the load-more row.
        return reviews.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type check skips the load-more row, whose position lies one past the end of reviews
        // and would otherwise index out of range.
        if (holder is ReviewViewHolder) {
            holder.bind(reviews[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == CommonTypes.LOAD_MORE.ordinal) {
            val binding = SimpleLayoutBinding.inflate(inflater, parent, false)
            return LoadMoreViewHolder(binding).apply {
                // Listeners are attached once at creation, so recycled holders keep them without
                // any work in onBindViewHolder.
                this.binding.root.setOnClickListener(loadMoreListener)
            }
        }

        val binding = ReviewItemBinding.inflate(inflater, parent, false)
        return ReviewViewHolder(binding).apply {
            this.binding.root.setOnClickListener(onItemClickListener)
        }
    }

    inner class ReviewViewHolder(
        val binding: ReviewItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        private val context = binding.root.context

        fun bind(reviewData: Review) {
            with(binding) {
                ImageLoader2.loadImage(context, reviewData.profilePic, profilePic)

                // A null or empty username falls back to the default reviewer name string.
                val username = if (reviewData.username.isNullOrEmpty()) {
                    context.getString(R.string.default_reviewer_name)
                } else {
                    reviewData.username
                }
                this.username.text = username

                // Both branches set visibility, so a recycled holder never keeps showing the
                // previous review's text. Non-empty text is rendered from HTML.
                if (reviewData.reviewText.isNullOrEmpty()) {
                    this.reviewText.visibility = View.GONE
                } else {
                    this.reviewText.text = HtmlUtils.fromHtml(reviewData.reviewText)
                    this.reviewText.visibility = View.VISIBLE
                }

                val ratings = reviewData.ratings
                // Only positive ratings are shown. For example, 4 sets the bar to 4.0f, while
                // null, zero or negative values hide the bar.
                if (ratings != null && ratings > 0) {
                    ratingBar.rating = ratings.toFloat()
                    ratingBar.visibility = View.VISIBLE
                } else {
                    ratingBar.visibility = View.GONE
                }
            }
        }
    }

    inner class LoadMoreViewHolder(val binding: SimpleLayoutBinding) : RecyclerView.ViewHolder(binding.root)
}
