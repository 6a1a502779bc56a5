/*
 * Shows a meal-suggestion insight as a list card with an HTML title and description, a calorie
 * budget line and a food list. It plugs into the base bind flow with no share view, with
 * actionText as the CTA and the footer as the feedback question. When showLock is true,
 * bindLockState blurs the texts, disables the CTA, pins the list height and fills the lock header.
 * Otherwise it reverses each of those steps, because the shared layout may come from a locked
 * bind.
 */
package insights.ui

import app.food.ui.MealSuggestionsAdapter
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import app.cards.MealSuggestionCard
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.riainsights.mealtype.MealType
import app.ui.binding2.CardListBinding
import app.ui.binding6.TripleTextBinding
import insights.util.MealTextFormatter
import resources.R
import java.util.Calendar

class MealSuggestionsCard(
    context: Context,
    mealType: MealType,
    date: Calendar,
    shouldShowEmptyState: Boolean,
    private val showLock: Boolean,
    private val params3: MealSuggestionCard
) : BaseInsightCard<CardListBinding>(context, mealType, date, shouldShowEmptyState, params3) {
    override fun getLayout(): Int {
        return R.layout.card_list
    }

    override fun initializeViewBinding(view: View): CardListBinding {
        // Software layers so the blur mask filter is drawn on these texts
        return CardListBinding.bind(view).apply {
            // These are the same five views that bindLockState blurs, so the two lists have to
            // stay in step.
            subtitleText.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            actionText.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            footerBinding.titleText.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            footerBinding.secondText.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            footerBinding.subtitleText.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
    }

    /**
     * Returning null means the base never wires a share listener or share event for this card.
     */
    override fun getShareView(viewBinding: CardListBinding): ImageView? {
        return null
    }

    override fun getCtaView(viewBinding: CardListBinding): AppCompatTextView {
        return viewBinding.actionText
    }

    override fun getFeedbackLayout(viewBinding: CardListBinding): TripleTextBinding {
        return viewBinding.footerBinding
    }

    override fun bindCardContent(viewBinding: CardListBinding) {
        // Marks the card view with a fixed tag string for this card kind.
        viewBinding.cardView.tag = "insight_v3_tag_meal_suggestions"
        viewBinding.detailText.text = HtmlUtils.fromHtml(params3.title)
        viewBinding.subtitleText.text = HtmlUtils.fromHtml(params3.description)
        // Uses the same params object as bindCta, which has already chosen between CTA and
        // feedback before this runs.
        viewBinding.actionText.text = params3.ctaText
        viewBinding.titleText.text = MealTextFormatter.formatCalorieBudget(
            context, params3.calorieBudget
        )
        // A new adapter is built on every bind, so the current foods and showLock apply each time
        // and the previous adapter is dropped.
        viewBinding.recyclerView.adapter =
            MealSuggestionsAdapter(context, params3.foods, showLock)
    }

    override fun bindLockState(viewBinding: CardListBinding) {
        if (showLock) {
            viewBinding.subtitleText.paint.maskFilter = blurMaskFilter
            viewBinding.actionText.paint.maskFilter = blurMaskFilter
            viewBinding.footerBinding.titleText.paint.maskFilter = blurMaskFilter
            viewBinding.footerBinding.secondText.paint.maskFilter = blurMaskFilter
            viewBinding.footerBinding.subtitleText.paint.maskFilter = blurMaskFilter
            // Turned off here because the setOnClickListener call in bindCta, which ran earlier in
            // bind, made the view clickable.
            viewBinding.actionText.isClickable = false
            viewBinding.actionText.isFocusable = false
            // The dimension is converted to whole pixels and used both as the minimum height and
            // as a fixed layout height. Assigning layoutParams again makes the new height take
            // effect.
            val minHeight = context.resources.getDimensionPixelOffset(R.dimen.pd_195)
            viewBinding.recyclerView.minimumHeight = minHeight
            viewBinding.recyclerView.let {
                val lp = it.layoutParams
                lp.height = minHeight
                it.layoutParams = lp
            }
            // A failure while showing the overlay is logged, and the header is still filled in
            // below.
            try {
                viewBinding.frameLayout.visibility = View.VISIBLE
                viewBinding.headerBinding.root.visibility = View.VISIBLE
            } catch (e: Exception) {
                ErrorLogger.logError(e)
            }
            // A null lockConfig falls back to the default title, button text and route inside
            // bindLockOverlay.
            bindLockOverlay(viewBinding.headerBinding, params3.lockConfig)
        } else {
            // Clears the blur and restores clicks, since views may be recycled from a locked bind.
            // The pinned list height and the header overlay are reset as well.
            viewBinding.subtitleText.paint.maskFilter = null
            viewBinding.footerBinding.titleText.paint.maskFilter = null
            viewBinding.footerBinding.secondText.paint.maskFilter = null
            viewBinding.footerBinding.subtitleText.paint.maskFilter = null
            viewBinding.actionText.paint.maskFilter = null
            viewBinding.actionText.isClickable = true
            viewBinding.actionText.isFocusable = true
            // Zero removes the minimum, and WRAP_CONTENT lets the list size itself to its items
            // again.
            viewBinding.recyclerView.minimumHeight = 0
            viewBinding.recyclerView.let {
                val lp = it.layoutParams
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                it.layoutParams = lp
            }
            viewBinding.frameLayout.visibility = View.GONE
            viewBinding.headerBinding.root.visibility = View.GONE
        }
    }
}
