/*
 * Lists user reviews as cards, one per UserReview, showing the review text and the formatted user
 * line. When the HTML parse of a review returns null, its card is hidden and its texts are left
 * untouched.
 */
package app.res2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding4.MaterialCardTextBinding
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.onboarding_growth_flow.UserReview

class ReviewAdapter(context: Context, private val userReviews: List<UserReview>) :
    RecyclerView.Adapter<ReviewAdapter.ReviewViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewViewHolder {
        val binding = MaterialCardTextBinding.inflate(inflater, parent, false)
        return ReviewViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ReviewViewHolder, position: Int) {
        val review = userReviews[position]
        val reviewText = HtmlUtils.fromHtml(review.review)
        // Both branches set visibility because a recycled holder may have been hidden for an
        // earlier position and must be shown again.
        if (reviewText == null) {
            // cardView is nullable in the binding, so the safe call skips the visibility change
            // when that view is absent.
            holder.binding.cardView?.visibility = View.GONE
            return
        } else {
            holder.binding.cardView?.visibility = View.VISIBLE
        }
        holder.binding.firstText.text = reviewText
        // The user line is set as plain text, without HTML parsing.
        holder.binding.secondText.text = review.formattedUser
    }

    override fun getItemCount(): Int {
        return userReviews.size
    }

    class ReviewViewHolder(val binding: MaterialCardTextBinding) :
        RecyclerView.ViewHolder(binding.root)
}
