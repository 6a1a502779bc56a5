/*
 * Shows a locked-insights card with an icon, lock info text on a colored strip, title, description
 * and an action button. The same click listener is attached to the strip and the button once, when
 * the view binding is created. bind refreshes the texts and stores the first action's CTA in the
 * button layout's tag. On a tap the listener reads the tapped view's tag, substitutes a fixed
 * insights deeplink when it is missing or empty, and passes the result to the caller.
 */
package food.tracker.adapters

import android.content.Context
import android.view.View
import app.ui.binding4.CardItemBinding3
import com.obvivio.base.utils.HtmlUtils.fromHtml
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.ViewUtils2.getParsedColor
import com.obvivio.lanletor.experiments.R
import lanletor.items.LockInsightsAfterSomeDaysItem
import androidx.core.content.ContextCompat
import com.xwray.groupie.viewbinding.BindableItem

internal class LockInsightsAfterDaysDelegate(
    private val context: Context,
    private val lockInsightsAfterSomeDaysItem: LockInsightsAfterSomeDaysItem,
    private val onClick: (action: String) -> Unit
) : BindableItem<CardItemBinding3>() {

    override fun getLayout() = R.layout.card_item3

    override fun initializeViewBinding(view: View) = CardItemBinding3.bind(view).apply {
        // bind never sets a tag on this strip, so a tap here always takes the fixed-deeplink path.
        separatorTop.setOnClickListener(clickListener)
        header.viewInsightsLayout.setOnClickListener(clickListener)
    }

    override fun bind(viewBinding: CardItemBinding3, position: Int) {
        val summaryCard = lockInsightsAfterSomeDaysItem.summaryCardParameters
        // Null when actions is null or empty; the button text and tag below then receive null.
        val insightsButton = summaryCard.actions?.firstOrNull()
        ImageLoader2.loadImage(context, summaryCard.iconUrl, viewBinding.image)
        viewBinding.tvFreemiumInsightsHeader.text = fromHtml(summaryCard.lockInfoBodyText)
        // The color string from the card and the resolved primary color are both handed to
        // getParsedColor, which picks the strip color.
        viewBinding.separatorTop.setBackgroundColor(getParsedColor(summaryCard.lockInfoBgColor, ContextCompat.getColor(context, R.color.primary_color)))
        viewBinding.tvFreemiumInsightsTitle.text = fromHtml(summaryCard.headerText)
        viewBinding.tvFreemiumInsightsDescription.text = fromHtml(summaryCard.summaryText)
        viewBinding.header.tvViewInsights.text = fromHtml(insightsButton?.actionText)
        viewBinding.header.viewInsightsLayout.tag = insightsButton?.actionCta
    }

    private val clickListener = View.OnClickListener { v ->
        var deeplink = v.tag as? String
        // Without an action deeplink the insights screen is opened
        if (deeplink.isNullOrEmpty()) {
            deeplink = "hmein://activity/RiaInsightsV3?"
        }
        onClick.invoke(deeplink)
    }
}
