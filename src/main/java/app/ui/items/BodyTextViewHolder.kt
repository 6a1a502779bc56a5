/*
 * Shows a config item's text as a body paragraph, parsed from HTML and aligned by getTextGravity.
 * The item's background and text colors are applied to the text view. The same dimension resource
 * pads all four sides, and the text view is the click target.
 */
package app.ui.items

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ui.binding6.TextViewBinding
import app.config3.WebviewConfigItem
import com.obvivio.basic.R
import app.snap.events.SnapConfigListener
import com.obvivio.base.utils.HtmlUtils

class BodyTextViewHolder(
    layoutInflater: LayoutInflater,
    parent: ViewGroup,
    listener: SnapConfigListener
) : BaseItemViewHolder(
    layoutInflater.inflate(R.layout.text_view,
        parent, false), listener
) {

    private val binding = TextViewBinding.bind(itemView)
    private val bodyView: TextView = binding.tvBody
    /**
     * Read once per holder and reused by all four padding overrides.
     */
    private val paddingPx = itemView.resources.getDimensionPixelSize(R.dimen.body_padding)
    private val textColor = ContextCompat.getColor(itemView.context, R.color.body_text_color)

    override val clickTarget: View?
        get() = bodyView

    override val bottomPadding: Int
        get() = paddingPx

    override val topPadding: Int
        get() = paddingPx

    override val rightPadding get() = paddingPx
    override val leftPadding get() = paddingPx

    override fun bindContent(config: WebviewConfigItem) {
        bodyView.text = HtmlUtils.fromHtml(config.text)
        checkAndSetPadding(
            config,
            bodyView
        )
        // With null text the gravity is not touched and keeps whatever value was set last.
        config.text?.let {
            bodyView.gravity = getTextGravity(it)
        }
        // The tint goes on bodyView itself, whereas the capsule, CTA and image holders tint
        // itemView.
        applyBackgroundTint(config.bgColor, bodyView)
        applyTextColor(config.textColor, bodyView, textColor)
    }
}
