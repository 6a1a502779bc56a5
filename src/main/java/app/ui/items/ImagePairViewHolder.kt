/*
 * Shows two image views, a foreground and a background, each loaded from its own URL in the config
 * item. For each present URL, the item's optional size is applied, the image is loaded, the row is
 * tinted with bgColor and the image view is padded. A blank URL only clears that view, so when
 * both URLs are blank no tint or padding is applied. The whole row is the click target, and the
 * holder adds no padding of its own.
 */
package app.ui.items

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding2.AvatarBinding
import app.config3.WebviewConfigItem
import app.extensions.TextUtils2
import com.obvivio.basic.R
import app.snap.events.SnapConfigListener
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
class ImagePairViewHolder(
    layoutInflater: LayoutInflater, parent: ViewGroup,
    listener: SnapConfigListener
) : BaseItemViewHolder(
    layoutInflater.inflate(R.layout.avatar,
        parent, false), listener
) {

    private val binding = AvatarBinding.bind(itemView)
    private val foregroundImage: ImageView = binding.ivFgCenterImage
    private val backgroundImage: ImageView = binding.ivBgCenterImage

    override fun getClickTarget(): View? {
        return binding.root
    }

    override fun getBottomPadding(): Int {
        return 0
    }

    override fun getTopPadding(): Int {
        return 0
    }

    override fun getRightPadding() = 0
    override fun getLeftPadding() = 0

    override fun bindContent(config: WebviewConfigItem) {
        // A blank or missing URL clears that view's image, so a recycled holder shows nothing
        // from its previous item.
        if (TextUtils2.isNotNullOrBlank(config.fgImgUrl)) {
            bindImage(config, foregroundImage, config.fgImgUrl)
        } else {
            foregroundImage.setImageDrawable(null)
        }
        if (TextUtils2.isNotNullOrBlank(config.bgImgUrl)) {
            bindImage(config, backgroundImage, config.bgImgUrl)
        } else {
            backgroundImage.setImageDrawable(null)
        }
    }

    /**
     * The size is overridden only when both imgWidth and imgHeight are set; for example, 48 and 32
     * become dpToPx(48) by dpToPx(32). If either is missing, the view keeps its current size. The
     * cast requires the image view's parent to be a ConstraintLayout.
     */
    private fun bindImage(config: WebviewConfigItem, imageView: ImageView, imgUrl: String?) {
        val width =  config.imgWidth
        val height = config.imgHeight
        val lp = imageView.layoutParams as ConstraintLayout.LayoutParams
        if (width != null && height != null) {
            lp.width = AppUtils2.dpToPx(width)
            lp.height = AppUtils2.dpToPx(height)
            // Reassigning layoutParams requests a new layout with the changed size.
            imageView.layoutParams = lp
        }
        ImageLoader2.loadImageWithOriginalSize(imageView.context, imgUrl, imageView)
        //applying style
        applyBackgroundTint(config.bgColor, itemView)
        checkAndSetPadding(
            config,
            imageView
        )
    }
}
