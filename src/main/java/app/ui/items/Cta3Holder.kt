/*
 * Shows one call-to-action label as HTML-formatted text and styles it from a WebviewConfigItem.
 * The label is the click target. The row has padding insets on the top and end only. bindConfig
 * sets the text first, then applies the item style, gravity, background and text color.
 */
package app.ui.items

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.binding3.FrameButtonBinding
import app.config3.WebviewConfigItem
import app.snap.events.SnapConfigListener
import com.obvivio.basic.R
import com.obvivio.base.utils.HtmlUtils

class Cta3Holder(layoutInflater: LayoutInflater, parent: ViewGroup, listener: SnapConfigListener) :
    BaseItemViewHolder(layoutInflater.inflate(R.layout.cta3, parent, false), listener) {

    private val binding = FrameButtonBinding.bind(itemView)
    private val ctaText: TextView = binding.button
    /**
     * Read once at construction and used only for the top and end insets.
     */
    private val paddingPx = itemView.resources.getDimensionPixelSize(R.dimen.ctaPadding)
    private val textColor = ContextCompat.getColor(itemView.context, R.color.defaultTextColor)
    override val startInset: Int
        get() = 0
    override val topInset: Int
        get() = paddingPx
    override val endInset: Int
        get() = paddingPx
    override val bottomInset: Int
        get() = 0
    override val clickTargetView: View?
        get() = ctaText

    override fun bindConfig(config: WebviewConfigItem) {
        ctaText.text = HtmlUtils.fromHtml(config.text)
        applyItemStyle(config, ctaText)
        // Runs only when text is non-null, so a null text leaves the gravity the label already
        // had. Otherwise the gravity derived from the text is bitwise-or'ed with vertical
        // centering.
        config.text?.let { t ->
            ctaText.setGravity(gravityOf(t) or Gravity.CENTER_VERTICAL)
        }
        applyBackground(config.bgColor, itemView)
        // Passes the config color together with the default color loaded at construction.
        applyTextColor(config.textColor, ctaText, textColor)
    }
}
