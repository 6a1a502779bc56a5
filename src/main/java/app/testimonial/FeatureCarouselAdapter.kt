/*
 * Shows FeatureItem entries as fixed-width cards. Each holder is inflated from CardItemBinding,
 * and its content layout width is forced to itemWidth when it is created. Each holder is then
 * bound per position with an HTML-parsed title and description and an image loaded from the item's
 * URL. The features list passed in is read directly, so its size and order decide the item count
 * and what each position shows.
 */
package app.testimonial

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.coach.ui.FeatureItem
import app.binding3.CardItemBinding
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.basic.R

internal class FeatureCarouselAdapter(
        private val context: Context,
        private val features: MutableList<FeatureItem>,
        private val itemWidth: Float,
) : RecyclerView.Adapter<FeatureCarouselAdapter.FeatureCarouselViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Looks up the four views that the bind step writes to once, at creation, so binding does not
     * search for them again.
     */
    inner class FeatureCarouselViewHolder(private val binding: CardItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val container: ConstraintLayout = binding.contentLayout
        val icon: ImageView = binding.iconImage
        val title: TextView = binding.valueText
        val detail: TextView = binding.labelText
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeatureCarouselViewHolder {
        val binding = CardItemBinding.inflate(inflater, parent, false)
        return FeatureCarouselViewHolder(binding).apply {
            // The width is set here rather than on bind because every card shares itemWidth. toInt
            // truncates, so 312.7 becomes a width of 312 pixels.
            container.layoutParams.width = itemWidth.toInt()
        }
    }

    override fun onBindViewHolder(holder: FeatureCarouselViewHolder, position: Int) {
        val item = features[position]
        holder.title.text = HtmlUtils.fromHtml(item.title)
        holder.detail.text = HtmlUtils.fromHtml(item.description)
        // The old drawable is cleared first, so a recycled holder does not keep showing the
        // previous item's image if the new load does not finish at once.
        holder.icon.setImageDrawable(null)
        ImageLoader.loadImage(context, item.imageUrl, holder.icon, R.drawable.placeholderImage)
    }

    override fun getItemCount(): Int {
        return features.size
    }

}
