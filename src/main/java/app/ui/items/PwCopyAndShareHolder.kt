/*
 * Shows a row with an icon and an HTML label, styled from a WebviewConfigItem. The gravity derived
 * from the label text is used for both the label and the icon's foreground. The style and the
 * actionColor background go on the inner container, not the item view. bgColor is not read here,
 * and the container is the click target with zero insets.
 */
package app.ui.items

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.layout.binding.ImageRowBinding
import app.config3.WebviewConfigItem
import app.snap.events.SnapConfigListener
import com.obvivio.basic.R
import com.obvivio.base.utils.HtmlUtils

class PwCopyAndShareHolder(layoutInflater: LayoutInflater, parent: ViewGroup, listener: SnapConfigListener) :
    BaseItemViewHolder(layoutInflater.inflate(R.layout.pwCopyAndShare, parent, false), listener) {

    private val binding = ImageRowBinding.bind(itemView)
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
        // The style targets the container, not itemView.
        applyItemStyle(config, container)
        // When text is null, neither gravity is updated, so both views keep their earlier values.
        config.text?.let { text ->
            textView.gravity = gravityOf(text) or Gravity.CENTER_VERTICAL
            // The icon uses the same combined gravity as the label, so they line up on the same
            // side.
            binding.icon.foregroundGravity = gravityOf(text) or Gravity.CENTER_VERTICAL
        }

        // Only actionColor is used as a background, and it is applied to the container.
        applyBackground(config.actionColor, container)
        applyTextColor(config.textColor, textView, textColor)
    }
}
