/*
 * Lists FeatureItem entries as tappable rows, each with an HTML-parsed title and a theme-tinted
 * icon on a tinted background. Each bound row stores its position in the root view's tag. One
 * shared click listener reads that tag back and passes the position to the OnFeatureClickListener
 * supplied by the caller. The features list is read directly for the count and for binding.
 */
package app.testimonial

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import app.coach.ui.FeatureItem
import app.databinding.AvatarItemBinding
import app.ui.style.ViewStyles
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader

/**
 * Adapter class for list of features [FeatureItem]
 */
internal class FeatureListAdapter(
        private val context: Context,
        private val features: MutableList<FeatureItem>,
        private val listener: OnFeatureClickListener,
        @ColorInt private val themeColor: Int,
) : RecyclerView.Adapter<FeatureListAdapter.FeatureViewHolder>() {

    /**
     * Implemented by the owner to react to taps. It receives the position read from the tapped
     * row's tag.
     */
    interface OnFeatureClickListener {
        fun onFeatureSelected(position: Int)
    }

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * One listener instance serves every row, so the tag set in onBindViewHolder is the only way
     * to tell rows apart. A missing, non-Int or out-of-range tag falls back to 0. With 3 features,
     * a tag of 2 reports 2, while a tag of 5 reports 0.
     */
    private val clickListener: View.OnClickListener = View.OnClickListener { view ->
        val selectedPos = (view?.tag as? Int)?.takeIf { it < features.size } ?: 0
        listener.onFeatureSelected(selectedPos)
    }

    class FeatureViewHolder(val binding: AvatarItemBinding) :
            RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeatureViewHolder {
        val binding = AvatarItemBinding.inflate(inflater, parent, false)
        return FeatureViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FeatureViewHolder, position: Int) {
        val feature = features[position]
        val binding = holder.binding
        binding.root.setOnClickListener(clickListener)
        // The tag is reset on every bind because recycled holders move between positions, and a
        // stale tag would report the wrong feature.
        binding.root.tag = position
        binding.label.text = HtmlUtils.fromHtml(feature.title)
        ImageLoader.loadImage(context, feature.iconUrl, binding.photo)
        // set color to icon image.
        binding.photo.setColorFilter(themeColor)
        // set tinted background to icon view.
        binding.photo.background = ViewStyles.createTintedBackground(themeColor, 20)
    }

    override fun getItemCount(): Int {
        return features.size
    }
}
