/*
 * Shows a button with an optional extra text line, styled from a WebviewConfigItem. When bound
 * through bindSelection, it uses the selection item's connectionItem as the config. It stores that
 * config in the button's tag, so a click can read it back and pass it to listener.onConfigChanged.
 * The insets put padding on the top and end, and the button is the click target.
 */
package app.ui.items

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.binding3.ButtonTextBinding
import app.config3.SelectionCardItem
import app.config3.WebviewConfigItem
import app.snap.events.SnapConfigListener
import com.google.android.material.button.MaterialButton
import com.obvivio.basic.R
import com.obvivio.base.utils.HtmlUtils

class Cta5Holder(layoutInflater: LayoutInflater, parent: ViewGroup, listener: SnapConfigListener) :
    BaseItemViewHolder(layoutInflater.inflate(R.layout.cta5, parent, false), listener) {

    private val paddingPx = itemView.resources.getDimensionPixelSize(R.dimen.ctaPadding)
    private val binding = ButtonTextBinding.bind(itemView)
    private val extraText: TextView = binding.text
    private val ctaButton: MaterialButton = binding.button
    private val textColor = ContextCompat.getColor(itemView.context, R.color.defaultButtonTextColor)
    /**
     * Created once and reused on every bind, so rebinding only changes the button's tag.
     */
    private val clickListener = View.OnClickListener { v -> onButtonClick(listener, v) }
    override val startInset: Int
        get() = 0
    override val topInset: Int
        get() = paddingPx
    override val endInset: Int
        get() = paddingPx
    override val bottomInset: Int
        get() = 0
    override val clickTargetView: View?
        get() = ctaButton

    override fun bindSelection(selectionCardItem: SelectionCardItem) {
        super.bindSelection(selectionCardItem)
        // With no connectionItem, this returns after the base binding. The button keeps any tag,
        // listener and enabled state from an earlier bind, and bindConfig is not called.
        val actionItem = selectionCardItem.connectionItem ?: return
        ctaButton.tag = actionItem
        ctaButton.setOnClickListener(clickListener)
        ctaButton.isEnabled = true
        // bindConfig runs last, after the tag and listener are set, so the button shows the same
        // config that a click will send.
        bindConfig(actionItem)
    }

    override fun bindConfig(config: WebviewConfigItem) {
        ctaButton.text = HtmlUtils.fromHtml(config.text)
        // A null or blank extraText hides the line. Otherwise it is shown as HTML.
        if (config.extraText?.isNotBlank() == true) {
            extraText.text = HtmlUtils.fromHtml(config.extraText)
            extraText.visibility = View.VISIBLE
        } else {
            extraText.visibility = View.GONE
        }
        applyItemStyle(config, itemView)
        config.text?.let { ctaButton.gravity = gravityOf(it) or Gravity.CENTER_VERTICAL }
        // actionColor colors the button, while bgColor colors the whole row.
        applyBackground(config.actionColor, ctaButton)
        applyBackground(config.bgColor, itemView)

        applyTextColor(config.textColor, ctaButton, textColor)
        // This is set after all the styling calls, so the button always ends up with zero
        // elevation.
        ctaButton.elevation = 0f
    }

    private fun onButtonClick(listener: SnapConfigListener, v: View) {
        // If the tag is not a WebviewConfigItem, for example when bindConfig was called directly
        // without bindSelection, the click is ignored.
        val config = v.tag as? WebviewConfigItem ?: return
        listener.onConfigChanged(config)
    }
}
