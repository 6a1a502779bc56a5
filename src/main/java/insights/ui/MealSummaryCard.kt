/*
 * Shows a micro-nutrient card on top of the BaseInsightCard hooks: a caption, an HTML description
 * and a nested RecyclerView of nutrients fed by a MicroNutrientsAdapter. The lock flag drives both
 * the card and the adapter. On the card it blurs the texts, disables the CTA, hides the share icon
 * and reveals the lock overlay; in the adapter it blurs each nutrient row. The feedback, share and
 * CTA views are handed to the base card through the getter overrides.
 */
package insights.ui

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import app.cards.MicroNutrientsCard
import com.obvivio.basic.R
import app.ui.binding2.ListCardBinding
import app.ui.binding6.TripleTextBinding
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.riainsights.mealtype.MealType
import java.util.Calendar

class MealSummaryCard(
    context: Context,
    mealType: MealType,
    date: Calendar,
    shouldShowEmptyState: Boolean,
    private val shouldShowLockState: Boolean,
    private val param: MicroNutrientsCard,
) : BaseInsightCard<ListCardBinding>(
    context = context,
    mealType = mealType,
    date = date,
    shouldShowEmptyState = shouldShowEmptyState,
    params = param
) {
    /**
     * Built once per card with the same empty and lock flags, so the rows match the card. The
     * inherited blurMaskFilter is already set here, because the base class initialises before this
     * property.
     */
    private val nutrientAdapter = MicroNutrientsAdapter(
        context = context,
        nutrients = param.nutrients,
        shouldShowEmptyState = shouldShowEmptyState,
        shouldShowLockState = shouldShowLockState,
        blurFilter = blurMaskFilter
    )

    override fun getLayout(): Int = R.layout.microNutrientsCard

    override fun initializeViewBinding(view: View): ListCardBinding {
        // Software layers so the blur mask filter is drawn in the lock state
        return ListCardBinding.bind(view).apply {
            listSubcaption.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            cardTitle.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            tripleText.titleText.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            tripleText.secondText.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            tripleText.subtitleText.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
    }

    override fun bindCardContent(viewBinding: ListCardBinding) {
        viewBinding.listCaption.text = param.title
        viewBinding.listSubcaption.apply {
            text = HtmlUtils.fromHtml(param.description)
        }
        // The same adapter instance is reattached on every bind, so the list always comes from the
        // nutrients given at construction.
        viewBinding.recyclerView.adapter = nutrientAdapter
    }

    override fun bindLockState(viewBinding: ListCardBinding) {
        if (shouldShowLockState) {
            viewBinding.listSubcaption.paint.maskFilter = blurMaskFilter
            viewBinding.tripleText.titleText.paint.maskFilter = blurMaskFilter
            viewBinding.tripleText.secondText.paint.maskFilter = blurMaskFilter
            viewBinding.tripleText.subtitleText.paint.maskFilter = blurMaskFilter
            viewBinding.cardTitle.paint.maskFilter = blurMaskFilter
            // A locked CTA can't be tapped or focused, and the share icon is hidden.
            viewBinding.cardTitle.isClickable = false
            viewBinding.cardTitle.isFocusable = false
            viewBinding.cardIcon?.visibility = View.GONE
            // Any exception while showing the overlay containers is logged and skipped, so
            // bindLockOverlay still runs.
            try {
                viewBinding.frameContainer?.visibility = View.VISIBLE
                viewBinding.buttonImage.root?.visibility = View.VISIBLE
            } catch (e: Exception) {
                CrashReporter.logError(e)
            }
            bindLockOverlay(viewBinding.buttonImage, param.lockConfig)
        } else {
            // Each paint and click flag is reset explicitly, because recycled views keep the state
            // left by an earlier locked bind.
            viewBinding.listSubcaption.paint.maskFilter = null
            viewBinding.tripleText.titleText.paint.maskFilter = null
            viewBinding.tripleText.secondText.paint.maskFilter = null
            viewBinding.tripleText.subtitleText.paint.maskFilter = null
            viewBinding.cardTitle.paint.maskFilter = null
            viewBinding.cardTitle.isClickable = true
            viewBinding.cardTitle.isFocusable = true
            viewBinding.cardIcon?.visibility = View.VISIBLE
            viewBinding.frameContainer?.visibility = View.GONE
        }
    }

    override fun getFeedbackLayout(viewBinding: ListCardBinding): TripleTextBinding = viewBinding.tripleText

    override fun getShareView(viewBinding: ListCardBinding): ImageView = viewBinding.cardIcon

    override fun getCtaView(viewBinding: ListCardBinding): AppCompatTextView = viewBinding.cardTitle
}
