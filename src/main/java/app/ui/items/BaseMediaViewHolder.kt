/*
 * Holder for one full-width image with a clickable overlay view. The constructor sets the image's
 * shape once. Each bind loads config.imgUrl, tints the row background and applies only the
 * config's padding, since every default side is zero.
 */
package app.ui.items

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import snapbinding.FullWidthImageBinding
import app.config3.WebviewConfigItem
import app.snap.events.SnapConfigListener

internal abstract class BaseMediaViewHolder(
    layoutInflater: LayoutInflater,
    parent: ViewGroup,
    imageRatio: String?,
    listener: SnapConfigListener
) : BaseItemViewHolder(
    layoutInflater.inflate(snapui.R.layout.full_width_image, parent, false),
    listener
) {

    private val imageView: ImageView
    private val actionView: View

    private val binding: FullWidthImageBinding = FullWidthImageBinding.bind(itemView)

    init {
        imageView = binding.ivFullWidth
        actionView = binding.vFullWidthImageAction
        (imageView.layoutParams as ConstraintLayout.LayoutParams).apply {
            // A ratio string such as "2:1" becomes the ConstraintLayout dimensionRatio; with null
            // the height wraps the image instead. Reassigning layoutParams is what applies the
            // change.
            if (imageRatio != null) {
                dimensionRatio = imageRatio
            } else {
                height = ConstraintLayout.LayoutParams.WRAP_CONTENT
            }
            imageView.layoutParams = this
        }
    }

    /**
     * Clicks go to the overlay action view rather than to the image itself.
     */
    override val clickTarget: View?
        get() = actionView

    override val topPadding: Int
        get() = 0

    override val bottomPadding: Int
        get() = 0

    override val leftPadding: Int
        get() = 0

    override val rightPadding: Int
        get() = 0

    override fun bindContent(config: WebviewConfigItem) {
        ImageLoader2.loadImageWithOriginalSize(imageView.context, config.imgUrl, imageView)

        applyBackgroundTint(config.bgColor, itemView)

        checkAndSetPadding(config, imageView)
    }
}
