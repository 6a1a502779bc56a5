/*
 * Shows a fixed list of Description items as cards in a RecyclerView. Each holder's container gets
 * the given width once, when the holder is created. Each bind renders the HTML title and subtitle
 * and reloads the left image.
 */
package description.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.view.binding.CardItemBinding
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.basic.diy.data.model.Description

class DescriptionAdapter(val context: Context,
                         private val color: Int,
                         private val descriptionList: List<Description>,
                         private val itemWidth: Float)

    : RecyclerView.Adapter<DescriptionAdapter.DescriptionViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DescriptionViewHolder {
        val binding = CardItemBinding.inflate(inflater, parent, false)
        return DescriptionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DescriptionViewHolder, position: Int) {
        // Positions index descriptionList directly, which matches getItemCount because the list is
        // fixed at construction.
        holder.bind(descriptionList[position])
    }

    override fun getItemCount() = descriptionList.size

    inner class DescriptionViewHolder(private val binding: CardItemBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            // Runs once per created holder, not on each bind; toInt truncates, so 120.7f gives a
            // 120-pixel width.
            binding.container.layoutParams.width = itemWidth.toInt()
        }

        fun bind(data: Description) {
            with(binding) {
                subtitleText.text = HtmlUtils.fromHtml(data.description)
                titleText.text = HtmlUtils.fromHtml(data.title)
                // Cleared first so a recycled holder does not show the previous item's picture
                // before or instead of the new one.
                imageLeft.setImageDrawable(null)
                ImageLoader.loadImage(context, data.imageUrl, imageLeft)
                // Nothing is loaded into imageRight, so it stays empty after every bind.
                imageRight.setImageDrawable(null)
            }
        }
    }
}
