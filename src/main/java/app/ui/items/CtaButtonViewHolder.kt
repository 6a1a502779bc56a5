/*
 * Renders a config item as a call-to-action button with HTML text, vertically centred and aligned
 * horizontally by getTextGravity. The item's action color, not its bgColor, tints the whole row.
 * The holder adds no padding of its own on any side.
 */
package app.ui.items

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.binding2.PrimaryButtonBinding
import app.config3.WebviewConfigItem
import com.obvivio.basic.R
import app.snap.events.SnapConfigListener
import com.obvivio.base.utils.HtmlUtils

/**
 * Binds a config item rendered as a call-to-action button.
 */
class CtaButtonViewHolder(
    layoutInflater: LayoutInflater, parent: ViewGroup,
    listener: SnapConfigListener
) : BaseItemViewHolder(
    layoutInflater.inflate(R.layout.primary_button,
        parent, false), listener
) {
    private val binding = PrimaryButtonBinding.bind(itemView)
    private val ctaView = binding.tvCta1
    private val textColor = ContextCompat.getColor(itemView.context, R.color.button_text_color)

    override fun getClickTarget(): View? {
        return ctaView
    }

    override fun getBottomPadding(): Int {
        return 0
    }

    override fun getTopPadding(): Int {
        return 0
    }

    override fun getRightPadding() = 0
    override fun getLeftPadding() = 0

    override fun bindContent(config: WebviewConfigItem) {
        ctaView.text = HtmlUtils.fromHtml(config.text)
        checkAndSetPadding(
            config,
            ctaView
        )
        config.text?.let {
            // Bitwise or merges the vertical centring flag with the horizontal flag from
            // getTextGravity, giving, for example, a label that is both vertically centred and
            // start-aligned.
            ctaView.gravity = Gravity.CENTER_VERTICAL or getTextGravity(it)
        }
        // This holder passes actionColor where the other holders pass bgColor.
        applyBackgroundTint(config.actionColor, itemView)
        applyTextColor(config.textColor, ctaView, textColor)
    }
}
