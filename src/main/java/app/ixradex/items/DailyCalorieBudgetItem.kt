/*
 * Renders the daily calorie budget total as a row with a title, a percentage value and a calorie
 * subtitle. Two constructor flags decide which numeric text is emphasised and whether that text
 * uses the error colour. bind works out both colours again on each call, styles the two views, and
 * then fills all three texts from the nullable total.
 */
package app.ixradex.items

import adapter.AdapterItem
import android.content.Context
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.obvivio.basic.R
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.mealtype.data.model.DailyCalorieBudgetTotal
import app.ui.binding4.GuidedTextBinding

class DailyCalorieBudgetItem(
    private val context: Context,
    private val dailyCalorieBudgetTotal: DailyCalorieBudgetTotal?,
    private val shouldShowCalEnabled: Boolean,
    private val shouldShowError: Boolean
) : AdapterItem<GuidedTextBinding>() {

    /**
     * This starting value is replaced at the top of every bind, so only the colours computed in
     * bind ever reach the views.
     */
    @ColorInt
    private var primaryColor: Int = ContextCompat.getColor(context, R.color.textPrimary)

    @ColorInt
    private var secondaryColor: Int = ContextCompat.getColor(context, R.color.textPrimary)

    override fun bind(viewBinding: GuidedTextBinding, position: Int) {

        // The error flag only affects the emphasised text. For example, with both flags true the
        // calorie subtitle turns to the error colour and the percentage stays secondary.
        primaryColor = if (shouldShowError) ContextCompat.getColor(context, R.color.textError) else ContextCompat.getColor(context, R.color.textPrimary)
        secondaryColor = ContextCompat.getColor(context, R.color.textSecondary)

        // Each branch sets the colour and appearance of both views, so a recycled view keeps no
        // styling from an earlier bind. setTextAppearance runs after setTextColor, so a text
        // colour defined in the style would override the colour just set.
        if (shouldShowCalEnabled) {
            viewBinding.subtitleText.setTextColor(primaryColor)
            viewBinding.subtitleText.setTextAppearance(context, R.style.highlightedText)
            viewBinding.valueText.setTextColor(secondaryColor)
            viewBinding.valueText.setTextAppearance(context, R.style.regularText)
        } else {
            viewBinding.valueText.setTextColor(primaryColor)
            viewBinding.valueText.setTextAppearance(context, R.style.highlightedText)
            viewBinding.subtitleText.setTextColor(secondaryColor)
            viewBinding.subtitleText.setTextAppearance(context, R.style.regularText)
        }

        viewBinding.titleText.text = HtmlUtils.fromHtml(dailyCalorieBudgetTotal?.title)
        viewBinding.valueText.text = HtmlUtils.fromHtml(dailyCalorieBudgetTotal?.totalPercentage)
        viewBinding.subtitleText.text = HtmlUtils.fromHtml(dailyCalorieBudgetTotal?.totalCal)

    }

    override fun createBinding(view: View): GuidedTextBinding {
        return GuidedTextBinding.bind(view)
    }

    override fun getLayoutId(): Int {
        return R.layout.dailyCalorieBudgetItem
    }
}
