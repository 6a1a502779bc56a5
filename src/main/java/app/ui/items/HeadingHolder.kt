/*
 * Shows a single large heading from a config item's HTML text. The text size is fixed at
 * construction, and the padding comes from the text side and vertical dimensions. Each bind sets
 * the text, padding, gravity, background tint and text color, with the resolved default text color
 * passed in alongside the config value.
 */
package app.ui.items

import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.obvivio.basic.R
import com.obvivio.base.utils.HtmlUtils
import app.config3.WebviewConfigItem
import app.ui.binding6.SingleTextBinding
import app.snap.events.SnapConfigListener

class HeadingHolder(layoutInflater: LayoutInflater, parent: ViewGroup, listener: SnapConfigListener) :
    BaseItemViewHolder(layoutInflater.inflate(R.layout.single_text, parent, false), listener) {

    private val binding = SingleTextBinding.bind(itemView)
    private val textView: TextView = binding.tvHeading
    private val startOffset: Int = itemView.resources.getDimensionPixelSize(R.dimen.text_side_padding)
    private val topOffset: Int = itemView.resources.getDimensionPixelSize(R.dimen.text_vertical_padding)
    /**
     * Resolved once from resources at construction, then passed to applyTextColor on every bind
     * next to the config's own color.
     */
    private val textColor = ContextCompat.getColor(itemView.context, R.color.default_text_color)

    init {
        // DIP units ignore the user's font scale, unlike SP, so the heading stays 28dp at any
        // system text size.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28f)
    }

    override fun getClickTarget(): View = textView

    override val bottomPadding: Int = topOffset
    override val rightPadding: Int = startOffset
    override val leftPadding: Int = startOffset
    override val topPadding: Int = topOffset

    override fun bindContent(config: WebviewConfigItem) {
        textView.text = HtmlUtils.fromHtml(config.text)
        checkAndSetPadding(config, textView)
        // When text is null, gravity is not touched and keeps whatever value the view already had.
        config.text?.let { textView.gravity = Gravity.CENTER_VERTICAL or getTextGravity(it) }

        applyBackgroundTint(config.bgColor, textView)
        applyTextColor(config.textColor, textView, textColor)
    }
}
