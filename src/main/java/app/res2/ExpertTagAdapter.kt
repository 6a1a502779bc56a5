/*
 * Adapts a fixed list of ExpertTag items into rows built from ImageTwoTextBinding. Each row shows
 * the tag title rendered from HTML, the tag icon loaded from its URL with a placeholder, and a
 * count line that is shown only when the tag has one. Holders are inflated once and keep their
 * binding, and onBindViewHolder fills them by position.
 */
package app.res2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding4.ImageTwoTextBinding
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.onboarding_growth_flow.ExpertTag
import com.obvivio.basic.R

internal class ExpertTagAdapter(private val context: Context,
                                private val recommendedTags: List<ExpertTag>) :
        RecyclerView.Adapter<ExpertTagAdapter.ExpertTagViewHolder>() {
    /**
     * The inflater is created once from the constructor context and reused for every holder.
     */
    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExpertTagViewHolder {
        val imageTwoTextBinding: ImageTwoTextBinding =
            ImageTwoTextBinding.inflate(layoutInflater, parent, false)
        return ExpertTagViewHolder(imageTwoTextBinding)
    }

    override fun onBindViewHolder(holder: ExpertTagViewHolder, position: Int) {
        val recommendedTag: ExpertTag = recommendedTags[position]
        // If the HTML conversion yields null, the raw title string is shown instead.
        holder.binding.firstText.text = HtmlUtils.fromHtml(recommendedTag.title)
            ?: recommendedTag.title
        ImageLoader2.loadImage(
            context,
            recommendedTag.iconUrl,
            holder.binding.imageView,
            R.drawable.expertTagPlaceholder
        )
        val secondText: View? = holder.binding.secondText
        if (secondText != null) {
            // Visibility is set on both branches because holders are recycled. A row that hid the
            // count for one tag must show it again when it is rebound to a tag that has a count.
            if (recommendedTag.hasCount()) {
                secondText.visibility = View.VISIBLE
            } else {
                secondText.visibility = View.GONE
            }
        }
        holder.binding.secondText.text = recommendedTag.count
    }

    override fun getItemCount(): Int {
        return recommendedTags.size
    }

    internal class ExpertTagViewHolder(binding: ImageTwoTextBinding) :
            RecyclerView.ViewHolder(binding.root) {
        /**
         * The holder keeps the binding so that binding can reach the row's views without looking
         * them up again.
         */
        val binding: ImageTwoTextBinding

        init {
            this.binding = binding
        }
    }
}
