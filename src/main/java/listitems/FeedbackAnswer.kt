package listitems

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.screens.RatingCardBinding
import bravero.PlayStoreReviewItem
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.HtmlUtils

/**
 * The users' Play Store reviews on the rating nudge, one card each. Tapping a card hands its
 * Play Store review link and the card's position (as the CTA id) to onReviewClicked.
 */
class FeedbackAnswer(
    private val context: Context,
    private val onReviewClicked: (packageName: String?, ctaId: String) -> Unit,
) : ListAdapter<PlayStoreReviewItem, FeedbackAnswer.ReviewHolder>(DIFF) {

    class ReviewHolder(val binding: RatingCardBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewHolder =
        ReviewHolder(RatingCardBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: ReviewHolder, position: Int) {
        val item = getItem(position)
        with(holder.binding) {
            tvTag.text = HtmlUtils.fromHtml(item.categories?.firstOrNull() ?: "")
            tvReviewTitle.text = HtmlUtils.fromHtml(item.reviewTitle ?: "")
            tvFeedback.text = HtmlUtils.fromHtml(item.review ?: "")
            ratingBar.rating = item.rating.toFloat()
            tvUserName.text = HtmlUtils.fromHtml(" - ${item.userName}")
            ImageLoader2.loadImage(root.context, item.userImage, coverImage)
            root.setOnClickListener {
                onReviewClicked(item.playStoreReviewUrl, holder.bindingAdapterPosition.toString())
            }
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<PlayStoreReviewItem>() {
            override fun areItemsTheSame(oldItem: PlayStoreReviewItem, newItem: PlayStoreReviewItem) =
                oldItem.playStoreReviewUrl == newItem.playStoreReviewUrl && oldItem.userName == newItem.userName

            override fun areContentsTheSame(oldItem: PlayStoreReviewItem, newItem: PlayStoreReviewItem) =
                oldItem == newItem
        }
    }
}
