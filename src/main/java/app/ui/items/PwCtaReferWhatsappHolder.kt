/*
 * Shows a row with an icon and an HTML label, styled from a WebviewConfigItem, in the same way as
 * PwCopyAndShareHolder but with its own layout and binding. The gravity derived from the text is
 * applied to the label and to the icon's foreground. The actionColor background and the item style
 * go on the container, which is also the click target. Every inset is zero.
 */
package app.ui.items

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.binding2.ImageRowAltBinding
import app.config3.WebviewConfigItem
import app.snap.events.SnapConfigListener
import com.obvivio.basic.R
import com.obvivio.base.utils.HtmlUtils

class PwCtaReferWhatsappHolder(layoutInflater: LayoutInflater, parent: ViewGroup, listener: SnapConfigListener) :
    BaseItemViewHolder(layoutInflater.inflate(R.layout.pwCtaReferWhatsapp, parent, false), listener) {

    private val binding = ImageRowAltBinding.bind(itemView)
    private val container: LinearLayout = binding.linearLayout
    private val textView: TextView = binding.label
    private val textColor = ContextCompat.getColor(itemView.context, R.color.defaultButtonTextColor)
    override val startInset: Int
        get() = 0
    override val topInset: Int
        get() = 0
    override val endInset: Int
        get() = 0
    override val bottomInset: Int
        get() = 0
    override val clickTargetView: View?
        get() = container

    override fun bindConfig(config: WebviewConfigItem) {
        textView.text = HtmlUtils.fromHtml(config.text)
        // The item style is applied to the container rather than the whole item view.
        applyItemStyle(config, container)
        // A null text skips both gravity updates and leaves the previous values in place.
        config.text?.let { text ->
            textView.gravity = gravityOf(text) or Gravity.CENTER_VERTICAL
            // foregroundGravity on the icon uses the label's combined gravity.
            binding.icon.foregroundGravity = gravityOf(text) or Gravity.CENTER_VERTICAL
        }

        // bgColor is ignored here, and only actionColor colors the container.
        applyBackground(config.actionColor, container)
        applyTextColor(config.textColor, textView, textColor)
    }
}
