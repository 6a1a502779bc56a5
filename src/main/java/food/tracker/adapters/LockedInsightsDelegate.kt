/*
 * Shows a locked insights card whose button carries the first action's CTA in its tag. The
 * listener is attached once, when the view binding is created. A tap forwards the tagged deeplink
 * to the caller.
 */
package food.tracker.adapters

import android.content.Context
import android.view.View
import app.ui.binding4.CardRowBinding
import com.obvivio.base.utils.HtmlUtils.fromHtml
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.lanletor.experiments.R
import lanletor.items.InsightsLockedItem
import com.xwray.groupie.viewbinding.BindableItem

internal class LockedInsightsDelegate(
    private val context: Context,
    private val lockedInsightsItem: InsightsLockedItem,
    private val onClick: (action: String) -> Unit
) : BindableItem<CardRowBinding>() {

    override fun getLayout() = R.layout.card_row

    override fun initializeViewBinding(view: View) = CardRowBinding.bind(view).apply {
        btnGetUnlockedPlan.setOnClickListener(clickListener)
    }

    override fun bind(viewBinding: CardRowBinding, position: Int) {
        val summaryCard = lockedInsightsItem.summaryCardParameters
        val insightsButton = summaryCard.actions?.firstOrNull()
        viewBinding.tvLockedInsightsTitle.text = fromHtml(summaryCard.headerText)
        ImageLoader2.loadImage(context, summaryCard.iconUrl, viewBinding.icon)
        viewBinding.tvLockedInsightsDescription.text = fromHtml(summaryCard.summaryText)
        viewBinding.btnGetUnlockedPlan.text = fromHtml(insightsButton?.actionText)
        // Null when there are no actions; the tag is overwritten on every bind, so a recycled view
        // keeps no stale CTA.
        viewBinding.btnGetUnlockedPlan.tag = insightsButton?.actionCta
    }

    private val clickListener = View.OnClickListener { v ->
        val deeplink = v.tag as? String ?: return@OnClickListener
        onClick(deeplink)
    }
}
