/*
 * Shows a list of features under one fixed header row: adapter position 0 is the header and
 * position p shows features[p - 1]. getItemViewType picks the row kind, onCreateViewHolder builds
 * the matching holder, and onBindViewHolder fills feature rows through FeatureViewHolder.bind.
 * Clicks report the zero-based feature index and message to onClick.
 */
package adapters2

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding3.ImageTextBinding
import app.onboarding.model.ImageMessageData
import android.utils.parseHtml
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.basic.R

class FeatureAdapter(
    context: Context,
    private val features: List<ImageMessageData>,
    private val onClick: (Int, String?) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class FeatureViewHolder(
        private val binding: ImageTextBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        private val context = binding.root.context

        fun bind(feature: ImageMessageData, position: Int) {
            // The bound adapter position is stored on the row view so the click handler can read
            // it later. If the tag is not an Int, bindingAdapterPosition is used instead.
            binding.root.setTag(R.id.position_tag, position)
            binding.root.setOnClickListener { view ->
                val adapterPosition = view.getTag(R.id.position_tag) as? Int
                    ?: bindingAdapterPosition
                // Subtracting one skips the header row, so a click on adapter position 3 reports
                // feature index 2, which matches features[2].
                onClick(adapterPosition - 1, feature.message)

            }
            // A tintColor of 0 means no tint, and the else branch clears any filter left from a
            // recycled row. SRC_IN paints the tint over the image's opaque pixels.
            if (feature.tintColor != 0) {
                binding.firstImage.setColorFilter(
                    feature.tintColor,
                    PorterDuff.Mode.SRC_IN
                )
            } else {
                binding.firstImage.clearColorFilter()
            }

            binding.tvText.text = feature.message?.parseHtml()
            ImageLoader.loadImage(
                context,
                feature.imgUrl,
                binding.firstImage,
                ContextCompat.getDrawable(context, R.drawable.placeholder)
            )
        }
    }

    inner class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view)

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * An empty list gives zero rows, so the header never shows alone. Otherwise 4 features give 5
     * rows.
     */
    private fun countRows(): Int = if (features.isEmpty()) 0 else features.size + 1

    private fun isHeaderPosition(position: Int): Boolean = position == 0

    override fun getItemCount(): Int {
        return countRows()
    }

    // 2222 marks the header row, 3333 a feature row
    override fun getItemViewType(position: Int): Int {
        return if (isHeaderPosition(position)) {
            2222
        }
        else {
            3333
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (isHeaderPosition(position)) {
            // Binding is not required. Header is hardcoded
            return
        }

        // The cast works because onCreateViewHolder creates a FeatureViewHolder for every view
        // type other than 2222.
        val featurePosition = position - 1
        (holder as FeatureViewHolder).bind(features[featurePosition], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 2222) {
            val headerView = inflater.inflate(
                R.layout.feature_header,
                parent,
                false
            )
            HeaderViewHolder(headerView)
        }
        else {
            val binding =
                ImageTextBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            FeatureViewHolder(binding)
        }
    }
}
