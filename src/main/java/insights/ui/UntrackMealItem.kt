/*
 * Shows the untracked-meal banner: header, body and call-to-action text parsed from HTML, with the
 * CTA tinted from the card's colour and a tap on it invoking the supplied callback.
 */
package insights.ui

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import app.cards.UntrackedBannerCard
import com.obvivio.basic.R
import app.ui.binding2.CardTextBinding
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.ViewUtils2
import com.xwray.groupie.viewbinding.BindableItem

internal class UntrackMealItem(
    private val context: Context,
    private val param: UntrackedBannerCard,
    private val onTrackClick: () -> Unit
) : BindableItem<CardTextBinding>() {

    override fun getLayout(): Int = R.layout.untrackMealItem

    override fun initializeViewBinding(view: View): CardTextBinding = CardTextBinding.bind(view)

    override fun bind(viewBinding: CardTextBinding, position: Int) {
        // Null texts become empty strings before HTML parsing, so a missing field leaves that view
        // blank.
        viewBinding.valueText.text = HtmlUtils.fromHtml(param.headerText ?: "")
        viewBinding.subtitleText.text = HtmlUtils.fromHtml(param.bodyText ?: "")
        viewBinding.titleText.text = HtmlUtils.fromHtml(param.ctaText ?: "")
        viewBinding.titleText.setTextColor(ViewUtils2.getParsedColor(
            param.ctaTextColor,
            ContextCompat.getColor(context, R.color.untrackCtaColor)
        ))
        // Setting the listener on each bind replaces any earlier one, so a reused view calls only
        // this item's callback.
        viewBinding.titleText.setOnClickListener {
            onTrackClick()
        }
    }
}
