/*
 * Fills a meal header card from a SummaryCard through the BaseInsightCard hooks. bindCardContent
 * loads the icon and sets the HTML title and description, while the lock, feedback, CTA and share
 * hooks are empty or return null, so this card supplies none of those views.
 */
package insights.ui

import android.content.Context
import android.view.View
import android.widget.TextView
import app.cards.SummaryCard
import com.obvivio.basic.R
import app.ui.binding2.CardImageBinding
import app.ui.binding6.TripleTextBinding
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.riainsights.mealtype.MealType
import java.util.Calendar
import android.widget.ImageView

internal class MealHeaderItem(
    context: Context,
    mealType: MealType,
    date: Calendar,
    shouldShowEmptyState: Boolean,
    private val param: SummaryCard
) : BaseInsightCard<CardImageBinding>(
    context = context,
    mealType = mealType,
    date = date,
    shouldShowEmptyState = shouldShowEmptyState,
    params = param
) {

    override fun getLayout(): Int = R.layout.mealHeaderItem

    override fun initializeViewBinding(view: View): CardImageBinding = CardImageBinding.bind(view)

    override fun bindCardContent(viewBinding: CardImageBinding) {
        ImageLoader2.loadImage(
            context,
            param.iconUrl,
            viewBinding.iconImage,
            R.drawable.placeholderImage
        )
        // Title and description are parsed as HTML, so markup in the card text shows as styling
        // rather than as literal tags.
        viewBinding.titleText.text = HtmlUtils.fromHtml(param.title)
        viewBinding.detailText.text = HtmlUtils.fromHtml(param.description)
    }

    /**
     * No lock styling here: the header looks the same whether or not the insight is locked.
     */
    override fun bindLockState(viewBinding: CardImageBinding) {}

    override fun getFeedbackLayout(viewBinding: CardImageBinding): TripleTextBinding? = null

    override fun getCtaView(viewBinding: CardImageBinding): TextView? = null

    override fun getShareView(viewBinding: CardImageBinding): ImageView? = null
}
