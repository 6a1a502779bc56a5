/*
 * Holder for an HTML section title. Each bind renders config.text, pads the title, derives its
 * horizontal gravity from the HTML and applies the background and text colours. All four default
 * paddings share one dimension.
 */
package app.ui.items

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.obvivio.base.utils.HtmlUtils
import snapbinding.SectionTitleBinding
import app.config3.WebviewConfigItem
import app.snap.events.SnapConfigListener

internal class SectionTitleViewHolder(
    layoutInflater: LayoutInflater,
    parent: ViewGroup,
    listener: SnapConfigListener
) : BaseItemViewHolder(
    layoutInflater.inflate(snapui.R.layout.section_title, parent, false),
    listener
) {

    private val titleView: TextView
    private val binding: SectionTitleBinding = SectionTitleBinding.bind(itemView)
    private val sectionPadding: Int =
        itemView.resources.getDimensionPixelSize(
            com.obvivio.base.R.dimen.special_offset_description_margin_transparent
        )

    private val titleColor: Int =
        ContextCompat.getColor(itemView.context, com.obvivio.base.R.color.default_title_text_color)

    init {
        titleView = binding.tvSectionTitle
    }

    override val clickTarget: View
        get() = titleView

    override val topPadding: Int
        get() = sectionPadding

    override val bottomPadding: Int
        get() = sectionPadding

    override val leftPadding: Int
        get() = sectionPadding

    override val rightPadding: Int
        get() = sectionPadding

    override fun bindContent(config: WebviewConfigItem) {
        titleView.text = HtmlUtils.fromHtml(config.text)
        checkAndSetPadding(config, titleView)
        // When text is null the gravity is left untouched, so a recycled holder keeps the previous
        // item's alignment; otherwise the cached gravity is combined with vertical centring.
        config.text?.let {
            titleView.gravity = getTextGravity(it) or Gravity.CENTER_VERTICAL
        }
        // The tint goes on the title view rather than the row, and a null or blank text colour
        // falls back to the default title colour.
        applyBackgroundTint(config.bgColor, titleView)
        applyTextColor(config.textColor, titleView, titleColor)
    }
}
