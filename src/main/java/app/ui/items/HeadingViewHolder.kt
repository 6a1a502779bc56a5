/*
 * Binds one config item to a single heading TextView. The item's text is parsed as HTML, then the
 * item's config, gravity, background color and text color are applied to that same view. Padding
 * values come from two dimension resources read once, when the holder is built.
 */
package app.ui.items

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ui.binding6.SingleTextBinding
import app.config3.WebviewConfigItem
import com.obvivio.basic.R
import app.snap.events.SnapConfigListener
import com.obvivio.base.utils.HtmlUtils

class HeadingViewHolder(
    layoutInflater: LayoutInflater,
    parent: ViewGroup,
    listener: SnapConfigListener
):
    BaseItemViewHolder(layoutInflater.inflate(R.layout.headingItem, parent, false), listener) {

    private val binding = SingleTextBinding.bind(itemView)
    private val headingView: TextView = binding.tvHeading

    private val topSpacing = itemView.resources.getDimensionPixelSize(R.dimen.itemSpacing)
    private val bottomSpacing = itemView.resources.getDimensionPixelSize(R.dimen.itemVerticalSpacing)
    private val textColor = ContextCompat.getColor(itemView.context, R.color.defaultText)

    override fun getImageView(): View {
        return headingView
    }

    /**
     * Top and bottom both return itemVerticalSpacing, while start and end return itemSpacing
     * through the field named topSpacing.
     */
    override fun getTopPadding(): Int {
        return bottomSpacing
    }

    override fun getBottomPadding(): Int {
        return bottomSpacing
    }

    override fun getStartPadding(): Int = topSpacing

    override fun getEndPadding(): Int = topSpacing

    override fun bind(item: WebviewConfigItem) {
        headingView.text = HtmlUtils.fromHtml(item.text)
        item.applyItemConfig(headingView)

        // calculateGravity runs with the non-null text as its receiver; when text is null the
        // gravity is left untouched, so a reused holder keeps the gravity from its previous item.
        item.text?.apply {
            headingView.gravity = Gravity.CENTER_VERTICAL or calculateGravity()
        }

        // The background goes on the heading view itself rather than on itemView.
        item.bgColor.applyBackgroundToView(headingView)
        item.textColor.applyTextColor(headingView,textColor)
    }
}
