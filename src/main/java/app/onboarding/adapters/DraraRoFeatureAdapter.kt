/*
 * Feeds a horizontal swipe list with feature cards. setFeatures replaces the whole list and
 * rebinds every card. onCreateViewHolder inflates a rounded card and hands its image and two text
 * views to FeatureViewHolder. onBindViewHolder lets the swipe base adapter run first, then the
 * holder fills the card. Each bind sets the texts and their visibility, either overrides or
 * restores the image's constraint aspect ratio, and chooses between loading an animated GIF and a
 * static image.
 */
package app.onboarding.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding3.RoundedCardBinding4
import app.extensions.applyGradientColors
import app.extensions.isNotNullOrBlank
import com.obvivio.basic.R
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.cgm.customview.HorizontalSwipeRV
import com.obvivio.basic.onboarding.model.DraraRoPermissionUIInfo

/**
 * Horizontal card list for DraraRo features, with the swipe base adapter's paging switched off.
 */
class DraraRoFeatureAdapter : HorizontalSwipeRV.HorizontalSwipeAdapter<DraraRoFeatureAdapter.FeatureViewHolder>() {

    private var features = listOf<DraraRoPermissionUIInfo.DraraRoFeature>()

    override fun isPagerEnabled(): Boolean {
        return false
    }

    override fun onBindViewHolder(holder: FeatureViewHolder, position: Int) {
        // The base call runs before the card content is bound, so whatever the swipe adapter sets
        // up for each item is already in place; position stays below features.size because
        // getItemCount reports that size.
        super.onBindViewHolder(holder, position)
        holder.bind(features[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeatureViewHolder {
        val binding = RoundedCardBinding4.inflate(LayoutInflater.from(parent.context), parent, false)
        return FeatureViewHolder(
            binding.root,
            binding.imageView,
            binding.firstText,
            binding.secondText
        )
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setFeatures(data: List<DraraRoPermissionUIInfo.DraraRoFeature>) {
        // The list reference is replaced wholesale with no diffing, so notifyDataSetChanged
        // rebinds every visible card; that is why the lint warning is suppressed.
        features = data
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return features.size
    }

    inner class FeatureViewHolder(
        private val root: View,
        private val ivImage: ImageView,
        private val tvTitle: TextView,
        private val tvSubTitle: TextView
    ) : RecyclerView.ViewHolder(root) {

        private val context = root.context
        private val titleColor by lazy { ContextCompat.getColor(context, R.color.gradientStartColor) }
        private val subtitleColor by lazy { ContextCompat.getColor(context, R.color.gradientEndColor) }
        /**
         * Captured once, when the holder is created and before any bind changes it, so a recycled
         * image view can later be reset to the layout's original ratio; it is null if the image is
         * not laid out with ConstraintLayout params.
         */
        private val defaultAspectRatio = (ivImage.layoutParams as? ConstraintLayout.LayoutParams)?.dimensionRatio

        /**
         * Unlike the reset path in bind, this cast is unchecked and throws if the image's params
         * are not ConstraintLayout params.
         */
        private fun applyAspectRatio(image: ImageView, aspectRatio: String) {
            (image.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = aspectRatio
        }

        fun bind(feature: DraraRoPermissionUIInfo.DraraRoFeature) {
            // The tag keeps the bound feature on the card view, so code holding only the view can
            // recover its item.
            root.tag = feature
            tvTitle.text = feature.title
            // GONE rather than INVISIBLE, so a null or blank title takes no space on the card.
            tvTitle.visibility = if (feature.title.isNotNullOrBlank()) View.VISIBLE else View.GONE
            // Title is drawn with a two-colour gradient
            tvTitle.applyGradientColors(titleColor, subtitleColor)
            tvSubTitle.text = feature.subtitle
            tvSubTitle.visibility = if (feature.subtitle.isNotNullOrBlank()) View.VISIBLE else View.GONE

            // A ratio such as "16:9" is applied as given, while null or "" puts back the inflated
            // default, so a recycled card never keeps the previous feature's ratio.
            val aspectRatio = feature.aspectRatio
            // A blank ratio restores the ratio the image was inflated with.
            if (!aspectRatio.isNullOrBlank()) {
                applyAspectRatio(ivImage, aspectRatio)
            } else {
                (ivImage.layoutParams as? ConstraintLayout.LayoutParams)?.dimensionRatio = defaultAspectRatio
            }

            // A non-blank gifUrl takes priority over imageUrl; the GIF path passes 0 where the
            // static path passes a placeholder drawable.
            if (feature.gifUrl.isNotNullOrBlank()) {
                ImageLoader2.loadGifImage(context, feature.gifUrl, ivImage, 0)
            } else {
                ImageLoader2.loadImage(context, feature.imageUrl, ivImage, R.drawable.placeholder)
            }
        }
    }
}
