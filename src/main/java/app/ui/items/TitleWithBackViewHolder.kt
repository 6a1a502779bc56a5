/*
 * Binds a config item to a title row with a back icon. The icon's visibility follows hideNavBar.
 * After that, the title text, gravity, icon tint, icon image and colors are applied, with the
 * bundled backIcon drawable used when imgUrl is blank. End padding is zero, while top, start and
 * bottom use itemSpacing.
 */
package app.ui.items

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ui.binding4.IconTextRowBinding
import app.config3.WebviewConfigItem
import com.obvivio.basic.R
import app.snap.events.SnapConfigListener
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
class TitleWithBackViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, listener: SnapConfigListener) :
    BaseItemViewHolder(layoutInflater.inflate(R.layout.titleWithBackItem, parent, false), listener) {

    private val binding = IconTextRowBinding.bind(itemView)
    private val titleView: TextView = binding.tvTitle1
    private val backImageView: ImageView = binding.ivTitle1Back
    private val defaultSpacing = itemView.resources.getDimensionPixelSize(R.dimen.itemSpacing)
    private val textColor = ContextCompat.getColor(itemView.context, R.color.defaultText)

    override fun getImageView(): View {
        return backImageView
    }

    override fun getTopPadding(): Int = defaultSpacing
    override fun getStartPadding(): Int = defaultSpacing
    override fun getEndPadding(): Int = 0
    override fun getBottomPadding(): Int = defaultSpacing

    override fun bind(item: WebviewConfigItem) {

        // Only an explicit true hides the icon, and null or false shows it. INVISIBLE keeps the
        // icon's space in the layout. The else branch is needed so a reused holder does not stay
        // hidden from an earlier item.
        if (item.hideNavBar == true) {
            backImageView.visibility = View.INVISIBLE
        } else {
            backImageView.visibility = View.VISIBLE
        }
        // Default enabled
        backImageView.isEnabled = true

        titleView.text = HtmlUtils.fromHtml(item.text)
        item.applyItemConfig(titleView)

        item.text?.apply {
            titleView.gravity = Gravity.CENTER_VERTICAL or calculateGravity()
        }

        item.tintColor.applyIconTint(backImageView)

        // A null or blank imgUrl skips the loader and sets backIcon directly. With a URL, backIcon
        // is still passed to the loader along with it.
        val resourceUrl = item.imgUrl?.takeIf { it.isNotBlank() }
        if (resourceUrl != null) {
            ImageLoader2.loadImage(backImageView.context, resourceUrl, backImageView, R.drawable.backIcon)
        } else {
            backImageView.setImageResource(R.drawable.backIcon)
        }

        item.bgColor.applyBackgroundToView(itemView)
        item.textColor.applyTextColor(titleView, textColor)

    }
}
