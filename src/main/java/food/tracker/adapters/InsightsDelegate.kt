/*
 * Shows an insights summary card: HTML header and summary text plus a button labelled by the first
 * action. The click listener is wired once, when the view binding is created. bind stores the
 * first action's CTA in the button layout's tag, and a tap reads that tag and hands a deeplink
 * string to the caller.
 */
package food.tracker.adapters

import android.content.Context
import android.view.View
import app.ui.binding4.GroupCardBinding
import com.obvivio.base.utils.HtmlUtils.fromHtml
import com.obvivio.lanletor.experiments.R
import lanletor.items.InsightsItem
import com.xwray.groupie.viewbinding.BindableItem

internal class InsightsDelegate(
    private val context: Context,
    private val insightsItem: InsightsItem,
    private val insightsItemClick: (action: String) -> Unit
) : BindableItem<GroupCardBinding>() {

    override fun getLayout() = R.layout.group_card

    /**
     * Ids come from the header text's hash, so two cards with equal header text share an id.
     */
    override fun getId(): Long = insightsItem.summaryCardParameters.headerText.hashCode().toLong()

    override fun initializeViewBinding(view: View) = GroupCardBinding.bind(view).apply {
        included.viewInsightsLayout.setOnClickListener(clickListener)
    }

    override fun bind(viewBinding: GroupCardBinding, position: Int) {
        val summaryCard = insightsItem.summaryCardParameters
        viewBinding.tvInsightsTitle.text = fromHtml(summaryCard.headerText)
        viewBinding.tvInsightsDescription.text = fromHtml(summaryCard.summaryText)
        // Only the first action is used; the string resource is shown when there are no actions or
        // that action has null text.
        val buttonText = summaryCard.actions?.firstOrNull()?.actionText ?: context.getString(R.string.know_more)
        viewBinding.included.tvViewInsights.text = fromHtml(buttonText)
        // The tag is rewritten on every bind, including to null, so a reused view never keeps an
        // earlier card's CTA.
        viewBinding.included.viewInsightsLayout.tag = summaryCard.actions?.firstOrNull()?.actionCta
    }

    private val clickListener = View.OnClickListener {
        var deeplink = it.tag as? String
        // Without an action deeplink the insights screen is opened
        if (deeplink.isNullOrEmpty()) {
            deeplink = "hmein://activity/RiaInsightsV3?"
        }
        insightsItemClick(deeplink)
    }
}
