/*
 * Fills a card with up to four HTML text fields, an optional banner image and a card color, all
 * taken from one WebviewConfigItem. applyText shows or hides each text field on its own, and each
 * field has its own vertical gravity flag. Every inset is zero, and the inner linear layout is the
 * click target. Blank or missing values hide their views or clear the card color rather than
 * keeping an old value.
 */
package app.ui.items

import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import app.binding2.CardItemBinding
import app.config3.WebviewConfigItem
import app.snap.events.SnapConfigListener
import com.obvivio.basic.R
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.ImageLoader2

class Cta4Holder(layoutInflater: LayoutInflater, parent: ViewGroup, listener: SnapConfigListener) :
    BaseItemViewHolder(layoutInflater.inflate(R.layout.cta4, parent, false), listener) {

    private val textColor = ContextCompat.getColor(itemView.context, R.color.defaultTextColor)
    private val binding = CardItemBinding.bind(itemView)
    private val cardView: CardView = binding.card
    private val container: View = binding.linearLayout
    private val extraText: TextView = binding.title
    private val ctaText: TextView = binding.description
    private val subText: TextView = binding.price
    private val moreText: TextView = binding.subtitle
    private val backgroundImage: ImageView = binding.image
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
        // The style is applied to the whole item view, not to one child.
        applyItemStyle(config, itemView)

        // Main text is centred vertically, subText sits at the top, and extraText and moreText sit
        // at the bottom.
        applyText(config.text, ctaText, Gravity.CENTER_VERTICAL)
        applyText(config.subText, subText, Gravity.TOP)
        applyText(config.extraText, extraText, Gravity.BOTTOM)
        applyText(config.moreText, moreText, Gravity.BOTTOM)

        // If bannerImgUrl is null or blank, ifBlank yields null, the let block is skipped and the
        // whole expression is null, so the image is hidden. A non-blank URL runs the block, which
        // returns Unit rather than null, so the image stays visible.
        if (config.bannerImgUrl?.ifBlank { null }?.let { imgUrl ->
                ImageLoader2.loadImage(backgroundImage.context, imgUrl, backgroundImage, R.drawable.placeholder)
                backgroundImage.visibility = View.VISIBLE
            } == null
        ) {
            backgroundImage.visibility = View.GONE
        }

        // The elvis branch runs only when actionColor is null or blank, because
        // setCardBackgroundColor returns Unit and never null. That resets the card to transparent.
        config.actionColor?.ifBlank { null }?.let { actionColor ->
            cardView.setCardBackgroundColor(AppUtils2.getParsedColor(actionColor, 0))
        } ?: cardView.setCardBackgroundColor(Color.TRANSPARENT)

        applyBackground(config.bgColor, itemView)

        // The same textColor and default color are applied to all four text views, including
        // hidden ones.
        applyTextColor(config.textColor, ctaText, textColor)
        applyTextColor(config.textColor, subText, textColor)
        applyTextColor(config.textColor, extraText, textColor)
        applyTextColor(config.textColor, moreText, textColor)
    }

    /**
     * A null or blank string hides the view. Otherwise the HTML text is set and the view is shown.
     * Gravity is the text-derived gravity or'ed with gravityFlag, so for subText this gives
     * gravityOf(text) or TOP.
     */
    private fun applyText(textString: String?, view: TextView, gravityFlag: Int) {
        if (textString?.isNotBlank() == true) {
            view.text = HtmlUtils.fromHtml(textString)
            view.setGravity(gravityOf(textString) or gravityFlag)
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
    }
}
