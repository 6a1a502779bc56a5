/*
 * Builds one titled section that wraps the review list. Its single item shows a header and an
 * inner RecyclerView fed by a ReviewAdapter. All wiring happens in onCreateViewHolder, so
 * onBindViewHolder is empty and the item count stays one.
 */
package app.res2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding4.RecyclerHeaderBinding2
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.R
import com.obvivio.onboarding_growth_flow.UserReview

class ReviewSectionAdapter(context: Context, private val title: String?, private val userReviews: List<UserReview>) :
    RecyclerView.Adapter<ReviewSectionAdapter.SectionViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val context: Context = context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
        val binding = RecyclerHeaderBinding2.inflate(inflater, parent, false)
        val holder = SectionViewHolder(binding)
        val sectionTitle = HtmlUtils.fromHtml(title)
        var finalTitle = sectionTitle

        // A null or empty parsed title falls back to the default reviews title string resource.
        if (sectionTitle.isNullOrEmpty()) {
            finalTitle = context.getString(R.string.default_reviews_title)
        }
        holder.binding.textView.text = finalTitle

        // The inner adapter takes the same review list, so each review's visibility rule applies
        // inside this section.
        val nestedAdapter = ReviewAdapter(context, userReviews)
        val recyclerView = holder.binding.recyclerView
        recyclerView.adapter = nestedAdapter

        return holder
    }

    override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
        // No need to bind data here as the nested adapter already has the data
    }

    override fun getItemCount(): Int = 1

    class SectionViewHolder(val binding: RecyclerHeaderBinding2) : RecyclerView.ViewHolder(binding.root)
}
