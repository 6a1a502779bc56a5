/*
 * Shows ImageMessageData features in a RecyclerView, with one header row that exists only when the
 * list is non-empty. Adapter positions sit one above list indices: binding reads features[position
 * - 1] and clicks report position - 1, so callers get indices into their own list. Each row stores
 * its adapter position as a view tag at bind time and reads it back on click. The click callback
 * also receives the feature's raw message.
 */
package app.diy.ui2

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.basic.R
import databinding.ImagePairBinding
import app.onboarding.model.ImageMessageData
import android.utils.parseHtml

class FeaturesAdapter(
    context: Context,
    private val features: List<ImageMessageData>,
    private val onClick: (position: Int, title: String?) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    override fun getItemCount(): Int = countItems()

    override fun getItemViewType(position: Int): Int {
        return if (isHeaderPosition(position)) TYPE_HEADER else TYPE_ITEM
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return if (viewType == TYPE_HEADER) {
            val view = inflater.inflate(R.layout.features_header, parent, false)
            HeaderViewHolder(view)
        } else {
            val binding = ImagePairBinding.inflate(inflater, parent, false)
            FeatureViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Header rows only show the inflated layout, so nothing is bound. Item rows map one index
        // lower, so position 3 binds features[2].
        if (isHeaderPosition(position)) return
        (holder as FeatureViewHolder).bind(features[position - 1], position)
    }

    inner class FeatureViewHolder(
        private val binding: ImagePairBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        private val context: Context = binding.root.context

        fun bind(feature: ImageMessageData, position: Int) {
            binding.root.run {
                setTag(R.id.item_position, position)
                setOnClickListener { v -> onItemClick(this@FeaturesAdapter, feature, v) }
            }
            // A tint of 0 means no tint. Clearing the filter matters because a recycled row could
            // still carry an earlier row's filter.
            if (feature.tintColor != 0) {
                binding.firstImage.setColorFilter(feature.tintColor, PorterDuff.Mode.SRC_IN)
            } else {
                binding.firstImage.clearColorFilter()
            }
            binding.tvText.text = feature.message?.parseHtml()
            val url = feature.imgUrl
            ImageLoader.loadImage(context, url, binding.firstImage, ContextCompat.getDrawable(context, R.drawable.image_placeholder))
        }

        private fun onItemClick(adapter: FeaturesAdapter, feature: ImageMessageData, v: View) {
            // Uses the position saved at bind time and falls back to the live
            // bindingAdapterPosition if the tag is missing, then removes the header offset.
            val position = v.getTag(R.id.item_position) as? Int ?: bindingAdapterPosition
            adapter.onClick.invoke(position - 1, feature.message)
        }
    }

    inner class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    }

    private fun isHeaderPosition(position: Int): Boolean {
        return position == 0
    }

    private fun countItems(): Int {
        // An empty list gets no header at all; three features give four rows.
        return if (features.isEmpty()) 0 else features.size + 1
    }

    companion object {
        private const val TYPE_HEADER = 2222
        private const val TYPE_ITEM = 3333
    }
}
