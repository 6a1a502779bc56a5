/*
 * Renders a config item as a capsule-shaped button with HTML text. The text is vertically centred
 * and aligned horizontally by getTextGravity, over a drawable built from the item's action color,
 * with black used when that color is blank or missing. The row behind the button is tinted with
 * bgColor. Each side is padded by 24dp, with no padding at the top or bottom.
 */
package app.ui.items

import android.content.res.ColorStateList
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.binding3.SecondaryButtonBinding
import app.config3.WebviewConfigItem
import com.obvivio.basic.R
import app.snap.events.SnapConfigListener
import com.obvivio.base.utils.ButtonDrawableFactory
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.ViewUtils2

/**
 * Binds a config item rendered as a capsule-shaped button.
 */
class CapsuleButtonViewHolder(
    layoutInflater: LayoutInflater, parent: ViewGroup,
    listener: SnapConfigListener
) : BaseItemViewHolder(
    layoutInflater.inflate(R.layout.secondary_button,
        parent, false), listener
) {
    /**
     * ARGB hex for black at alpha 0x4c (76 of 255, about 30% opaque), passed as the shadow of
     * every capsule drawable.
     */
    private val shadowColor = Color.parseColor("#4c000000")
    /**
     * 36dp converted to pixels for the current density and truncated by toInt; at density 2.0 this
     * gives 72px.
     */
    private val largeRadius = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        36f,
        itemView.context.resources.displayMetrics
    ).toInt()
    /**
     * 24dp in pixels, used only as the left and right padding and never as a corner radius.
     */
    private val smallRadius = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        24f,
        itemView.resources.displayMetrics
    ).toInt()

    private val binding = SecondaryButtonBinding.bind(itemView)
    private val buttonView = binding.tvCta2
    private val textColor = ContextCompat.getColor(itemView.context, R.color.button_text_color)

    override fun getClickTarget(): View? {
        return buttonView
    }

    override fun getBottomPadding(): Int {
        return 0
    }

    override fun getTopPadding(): Int {
        return 0
    }

    override fun getRightPadding() = smallRadius
    override fun getLeftPadding() = smallRadius

    override fun bindContent(config: WebviewConfigItem) {
        buttonView.text = HtmlUtils.fromHtml(config.text)
        checkAndSetPadding(
            config,
            buttonView
        )
        config.text?.let {
            buttonView.gravity = Gravity.CENTER_VERTICAL or getTextGravity(it)
        }

        // ifBlank turns an empty or whitespace-only string into null, so such a value takes the
        // black branch below instead of being parsed.
        val actionColor = config.actionColor?.ifBlank { null }?.let {
            ViewUtils2.getParsedColor(
                it, Color.BLACK
            )
        }
        if (actionColor != null) {
            // The tint list repeats the color given to the drawable, so both describe the same
            // fill color.
            buttonView.background = ButtonDrawableFactory.getInstance().createCapsuleButton(actionColor, shadowColor, largeRadius)
            buttonView.backgroundTintList = ColorStateList.valueOf(actionColor)
        } else {
            buttonView.background =  ButtonDrawableFactory.getInstance().createCapsuleButton(Color.BLACK, shadowColor, largeRadius)
            buttonView.backgroundTintList = ColorStateList.valueOf(Color.BLACK)
        }
        // Tints itemView, the row around the button, not the button itself.
        applyBackgroundTint(config.bgColor, itemView)
        applyTextColor(config.textColor, buttonView, textColor)
    }
}
