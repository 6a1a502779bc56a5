/*
 * Shows a fixed list of items as image-plus-title cells, each sized to the width and height passed
 * in. onCreateViewHolder inflates and sizes a cell. onBindViewHolder hands the item at that
 * position to the holder, which fills in the text, the accessibility label and the image.
 */
package premium.challenge.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding3.ImageTextBinding21
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.premium_transform_challenge.data.model.Item

class BenefitsAdapter(context: Context,
                      private val items: List<Item>,
                      private val itemHeight: Int,
                      private val itemWidth: Int) : RecyclerView.Adapter<BenefitsAdapter.ItemViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) = holder.bind(items[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = ImageTextBinding21.inflate(inflater, parent, false)
        // Replaces the inflated layout's own size with fixed dimensions, so every cell has the
        // same width and height.
        binding.root.layoutParams = ConstraintLayout.LayoutParams(itemWidth, itemHeight)
        return ItemViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    class ItemViewHolder constructor(private val binding: ImageTextBinding21) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Item) {
            binding.text.text = item.title
            // The title also serves as the image's content description for screen readers.
            binding.image.contentDescription = item.title
            // Image loading is delegated to ImageLoader2, using the cell's own context.
            ImageLoader2.loadImage(binding.root.context, item.image, binding.image)
        }
    }
}
