/*
 * Binds a config item to a row with an HTML title and a tintable action icon. bind re-enables the
 * icon and sets the title text and gravity. It then tints the icon and loads it from imgUrl, using
 * the bundled actionIcon drawable when there is no URL. Finally it colors the whole row background
 * and the title text. All four paddings use the same itemSpacing dimension.
 */
package app.ui.items

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.binding2.IconTextRowAltBinding
import app.config3.WebviewConfigItem
import com.obvivio.basic.R
import app.snap.events.SnapConfigListener
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
class TitleWithActionViewHolder(
    layoutInflater: LayoutInflater,
    parent: ViewGroup,
    listener: SnapConfigListener
) : BaseItemViewHolder(layoutInflater.inflate(R.layout.titleWithActionItem, parent, false), listener) {

    private val binding = IconTextRowAltBinding.bind(itemView)
    private val titleView: TextView = binding.tvTitle2
    private val actionImageView: ImageView = binding.ivTitle2Action
    
    private val defaultSpacing = itemView.resources.getDimensionPixelSize(R.dimen.itemSpacing)
    private val textColor = ContextCompat.getColor(itemView.context, R.color.defaultText)

    override fun getImageView(): View {
        return actionImageView
    }

    override fun getTopPadding(): Int = defaultSpacing

    override fun getStartPadding(): Int = defaultSpacing

    override fun getEndPadding(): Int = defaultSpacing

    override fun getBottomPadding(): Int = defaultSpacing

    override fun bind(item: WebviewConfigItem) {

        // Set on every bind, so the icon starts enabled whatever state it was left in before.
        actionImageView.isEnabled = true
        
        titleView.text = HtmlUtils.fromHtml(item.text)
        item.applyItemConfig(titleView)

        item.text?.apply {
            titleView.gravity = Gravity.CENTER_VERTICAL or calculateGravity()
        }
        
        item.tintColor.applyIconTint(actionImageView)

        // Null, empty and whitespace-only URLs all take the else branch, so for example "  "
        // starts no load and shows the bundled drawable directly.
        val resourceUrl = item.imgUrl?.takeIf { it.isNotBlank() }
        if (resourceUrl != null) {
            ImageLoader2.loadImage(actionImageView.context, resourceUrl, actionImageView, R.drawable.actionIcon)
        } else {
            actionImageView.setImageResource(R.drawable.actionIcon)
        }

        item.bgColor.applyBackgroundToView(itemView)
        item.textColor.applyTextColor(titleView,textColor)
    }
}
