/*
 * Binds a WebviewConfigItem to a row with a square image, an HTML title and an HTML subtitle,
 * using BaseItemViewHolder helpers for the shared parts. bind fills the title, image and colors at
 * once and defers the subtitle to updateSubtitle, which runs after layout. Text colors and the
 * subtitle's max lines are read from the freshly inflated layout in field initializers, before any
 * bind, so every bind can return to them.
 */
package app.ui.items

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import app.binding2.ImageCardSecondaryBinding
import com.obvivio.basic.R
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import app.snap.events.SnapConfigListener
import app.config3.WebviewConfigItem
import kotlin.math.roundToInt

internal class VerticalItemViewHolder(
    layoutInflater: LayoutInflater,
    parent: ViewGroup,
    widthPixels: Int,
    listener: SnapConfigListener
) : BaseItemViewHolder(layoutInflater.inflate(R.layout.vertical_item, parent, false), listener) {

    private val binding = ImageCardSecondaryBinding.bind(itemView)

    private val imageView: ImageView = binding.ivVerticalListItem
    private val titleView: TextView = binding.tvIvVerticalListItemText
    private val subtitleView: TextView = binding.tvIvVerticalListItemSubText

    override val largeSize =
        itemView.resources.getDimensionPixelSize(R.dimen.large_size)
    override val smallSize =
        itemView.resources.getDimensionPixelSize(R.dimen.small_size)

    override val rootView: View
        get() = itemView

    override val smallPadding = smallSize
    override val largePadding = largeSize

    private val backgroundColor: Int =
        ContextCompat.getColor(itemView.context, R.color.card_background)

    private val defaultTitleColor: Int = titleView.currentTextColor
    private val defaultSubtitleColor: Int = subtitleView.currentTextColor
    private val defaultSubtitleMaxLines: Int = subtitleView.maxLines

    init {
        // Set image width and height based on percentage
        val imageSize = (widthPixels * 0.15).roundToInt()
        imageView.updateLayoutParams {
            width = imageSize
            height = imageSize
        }
    }

    override fun bind(config: WebviewConfigItem) {
        bindBase(config, itemView)
        val text = config.text
        titleView.text = HtmlUtils.fromHtml(text)
        text?.let {
            // CENTER_VERTICAL is ORed into getTextGravity's result for this text; when the text is
            // null, the gravity from an earlier bind stays.
            titleView.gravity = getTextGravity(it) or Gravity.CENTER_VERTICAL
        }

        val text1Empty = text.isNullOrBlank()
        titleView.isVisible = !text1Empty

        // Wait for layout to render, so that the title's line count is known
        titleView.post {
            // The lambda captures this bind's config, and posted runnables run in order, so after
            // quick rebinds the latest bind's subtitle is applied last.
            updateSubtitle(this@VerticalItemViewHolder, config)
        }

        val imgUrlEmpty = config.imgUrl.isNullOrBlank()
        imageView.isVisible = !imgUrlEmpty

        var context = imageView.context
        ImageLoader2.loadImage(context, config.imgUrl, imageView)
        bindImage(config.fgImgUrl, imageView)

        val bgColor = config.bgColor
        applyBackground(bgColor, itemView)
        // Title and subtitle fall back to the text colors the layout gave them.
        applyTextColor(config.textColor, titleView, defaultTitleColor)
        applyTextColor(config.textColor, subtitleView, defaultSubtitleColor)
    }

    /**
     * Takes the holder explicitly and wraps all of its work in try, so any exception while setting
     * the subtitle is logged to CrashReporter instead of escaping the posted runnable.
     */
    private fun updateSubtitle(holder: VerticalItemViewHolder, config: WebviewConfigItem) {
        try {
            // The max lines value is lowered here and restored to the layout's value otherwise.
            if (holder.titleView.lineCount > 1) {
                holder.subtitleView.maxLines = 1
            } else {
                holder.subtitleView.maxLines = holder.defaultSubtitleMaxLines
            }

            val subText = config.subText
            holder.subtitleView.text = HtmlUtils.fromHtml(subText)
            subText?.let {
                holder.subtitleView.gravity = getTextGravity(it) or Gravity.CENTER_VERTICAL
            }

            val text1Empty = subText.isNullOrBlank()
            holder.subtitleView.isVisible = !text1Empty
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }
}
