/*
 * Binds one config item as a full-width image with up to three optional HTML text lines. The image
 * is loaded at its original size, and each text view is shown only when its config string is
 * non-blank; each shown view gets its rendered text, padding and gravity. Hiding happens in the
 * else branches, so every bind sets each view's visibility one way or the other. The image
 * background is tinted last. Padding is horizontal only.
 */
package app.ui.items

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.obvivio.basic.R
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import app.config3.WebviewConfigItem
import app.binding4.ImageTextsBinding
import app.snap.events.SnapConfigListener

class FullWidthImageHolder(layoutInflater: LayoutInflater, parent: ViewGroup, listener: SnapConfigListener):
    BaseItemViewHolder(layoutInflater.inflate(R.layout.image_texts, parent, false), listener) {

    /**
     * Resolved once per holder and reused for both left and right padding; top and bottom stay 0
     * so the image meets the neighbouring items vertically.
     */
    private val sidePadding : Int = itemView.resources.getDimensionPixelSize(R.dimen.image_side_padding)
    private val binding = ImageTextsBinding.bind(itemView)
    private val imageView: ImageView = binding.ivFullWidth
    private val actionView: View = binding.vFullWidthImageAction
    private val titleText: TextView = binding.tvDynamicCardText
    private val subtitleText: TextView = binding.tvDynamicCardSubText
    private val extraText: TextView = binding.tvDynamicCardExtraText

    /**
     * Clicks attach to the separate action view, not to the image itself.
     */
    override fun getClickTarget(): View = actionView

    override val bottomPadding : Int = 0
    override val rightPadding: Int = sidePadding
    override val leftPadding: Int = sidePadding
    override val topPadding: Int = 0

    override fun bindContent(config: WebviewConfigItem) {
        ImageLoader2.loadImageWithOriginalSize(imageView.context, config.imgUrl, imageView)

        if (!config.extraText.isNullOrBlank()) {
            extraText?.isVisible = true
            extraText.text = HtmlUtils.fromHtml(config.extraText)
            // The extra text drops bottom padding, the title drops both vertical edges, and the
            // subtitle drops top padding, so only the outer edges of the three text lines get
            // vertical spacing.
            checkAndSetPadding(config, extraText, applyBottomPadding = false)
            // Gravity is derived from the raw HTML string, not the rendered text, and is always
            // combined with vertical centering.
            extraText.gravity = Gravity.CENTER_VERTICAL or getTextGravity(config.extraText)
        } else {
            extraText?.isVisible = false
        }

        if (!config.text.isNullOrBlank()) {
            titleText?.isVisible = true
            titleText.text = HtmlUtils.fromHtml(config.text)
            checkAndSetPadding(config, titleText, applyTopPadding = false, applyBottomPadding = false)
            titleText.gravity = Gravity.CENTER_VERTICAL or getTextGravity(config.text)
        } else {
            titleText?.isVisible = false
        }

        if (!config.subText.isNullOrBlank()) {
            subtitleText?.isVisible = true
            subtitleText.text = HtmlUtils.fromHtml(config.subText)
            checkAndSetPadding(config, subtitleText, applyTopPadding = false)
            subtitleText.gravity = Gravity.CENTER_VERTICAL or getTextGravity(config.subText)
        }else {
            subtitleText?.isVisible = false
        }

        applyBackgroundTint(config.bgColor, imageView)
    }


}
