/*
 * Binds a config item to a card with an optional image, an HTML title and an HTML subtitle. Each
 * text view is set to GONE when its text is null or blank, and the image view is set to GONE when
 * imgUrl is null or blank, so an item with only a title collapses to that title. The item config
 * and the background are applied to the whole itemView, which is also what getImageView returns.
 */
package app.ui.items

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.binding2.ImageCardBinding
import app.config3.WebviewConfigItem
import com.obvivio.basic.R
import app.snap.events.SnapConfigListener
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
class VerticalImageItemViewHolder(
    layoutInflater: LayoutInflater,
    parent: ViewGroup,
    listener: SnapConfigListener
) : BaseItemViewHolder(layoutInflater.inflate(R.layout.verticalImageItem, parent, false), listener) {

    private val binding = ImageCardBinding.bind(itemView)
    private val imageView: ImageView = binding.ivVerticalListItem2
    private val titleView: TextView = binding.tvIvVerticalListItem2Text
    private val subTitleView: TextView = binding.tvIvVerticalListItem2SubText
    private val topSpacing = itemView.resources.getDimensionPixelSize(R.dimen.itemSpacing)
    private val bottomSpacing = itemView.resources.getDimensionPixelSize(R.dimen.itemVerticalSpacing)
    private val textColor = ContextCompat.getColor(itemView.context, R.color.defaultText)

    override fun getImageView(): View {
        return itemView
    }

    override fun getBottomPadding(): Int {
        return bottomSpacing
    }

    override fun getTopPadding(): Int {
        return bottomSpacing
    }

    /**
     * Start and end use itemSpacing through the field named topSpacing, while top and bottom both
     * use itemVerticalSpacing.
     */
    override fun getStartPadding(): Int = topSpacing

    override fun getEndPadding(): Int = topSpacing

    override fun bind(item: WebviewConfigItem) {
        item.applyItemConfig(itemView)

        val topContent = item.text
        titleView.text = HtmlUtils.fromHtml(topContent)
        topContent?.apply {
            titleView.gravity = Gravity.CENTER_VERTICAL or calculateGravity()
        }
        // Text that is only whitespace still gets its gravity set above, but the view is then
        // hidden. GONE removes the view from the layout, so it takes no space.
        titleView.visibility = if (topContent.isNullOrBlank()) View.GONE else View.VISIBLE

        val subContent = item.subText
        subTitleView.text = HtmlUtils.fromHtml(subContent)
        subContent?.apply {
            subTitleView.gravity = Gravity.CENTER_VERTICAL or calculateGravity()
        }
        subTitleView.visibility = if (subContent.isNullOrBlank()) View.GONE else View.VISIBLE

        // The loader is called even when imgUrl is null or blank; in that case the view is simply
        // hidden.
        imageView.visibility = if (item.imgUrl.isNullOrBlank()) View.GONE else View.VISIBLE
        ImageLoader2.loadImage(imageView.context, item.imgUrl, imageView)
        item.tintColor.applyIconTint(imageView)

        item.bgColor.applyBackgroundToView(itemView)
        item.textColor.applyTextColor(titleView, textColor)
        // The same item color and defaultText color are passed for both text views, so the title
        // and subtitle always share one color.
        item.textColor.applyTextColor(subTitleView, textColor)
    }
}
