/*
 * Renders a calorie-progress insight card with four macro rows below it. bindCardContent works out
 * the share of the budget consumed and keeps two values: a rounded raw one for the label, colour
 * and status icon, and one clamped to 0..100 for the ring, the separator position and the layout
 * tweaks. Colours come from server strings through getParsedColor with resource fallbacks, and the
 * empty state forces the neutral colour. Lock handling runs last, and in the lock state a tap on
 * the action row's progress bar opens the lock deep link or shows a fallback toast.
 */
package insights.ui

import android.content.Context
import android.content.res.ColorStateList
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.cards.MacroNutrientsCard
import com.obvivio.base.BaseApplication
import com.obvivio.basic.R
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.ViewUtils2 as ColorUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.riainsights.mealtype.MealType
import databinding.ItemProgressCardBinding
import databinding.ItemProgressTextBinding
import app.ui.binding6.TripleTextBinding
import insights.util.BlurFilters.getMacroColor as getFallbackColor
import insights.util.BlurFilters.getMacroPercent as getProgress
import insights.util.BlurFilters.getMacroPercentText as getProgressText
import insights.util.BlurFilters.formatMacroInfo as getValueText
import app.insights.card.MacroInfo
import java.util.Calendar
import kotlin.math.roundToInt

class MacroCardItem(
    context: Context,
    mealType: MealType,
    date: Calendar,
    private val shouldShowLockState: Boolean,
    shouldShowEmptyState: Boolean,
    private val param: MacroNutrientsCard,
    private val onUnlockCtaClicked: (String) -> Unit,
) : BaseInsightCard<ItemProgressCardBinding>(
    context,
    mealType,
    date,
    shouldShowEmptyState,
    param
) {

    /** The neutral colour every progress element takes in the empty state. */
    @ColorInt
    private val defaultCardColor: Int = ContextCompat.getColor(context, R.color.defaultCardColor)

    override fun getLayout(): Int {
        return R.layout.itemProgressCard
    }

    override fun initializeViewBinding(view: View): ItemProgressCardBinding {
        return ItemProgressCardBinding.bind(view)
    }

    /**
     * Picks the card's accent colour from the unclamped percentage; in the empty state every band
     * yields the neutral colour instead.
     */
    @ColorInt
    private fun getProgressColor(percentage: Int): Int {
        if (shouldShowEmptyState) {
            return defaultCardColor
        }
        // Both ranges include 80, and when takes the first match, so exactly 80 counts as under;
        // 81 to 110 is on track and anything above 110, such as 125, is over.
        val colorResId = when (percentage) {
            in 0..80 -> R.color.progressUnder
            in 80..110 -> R.color.progressOnTrack
            else -> R.color.progressOver
        }
        // The band colour is only the fallback passed to getParsedColor along with the card's
        // calorieColor string.
        return ColorUtils.getParsedColor(param.calorieColor, ContextCompat.getColor(context, colorResId))
    }

    override fun bindCardContent(viewBinding: ItemProgressCardBinding) {
        // Example: 900 consumed of a 1200 budget gives 75.0. A zero budget short-circuits to 0
        // instead of dividing, and any throwable is reported and also treated as 0.
        val percentage = try {
            if (param.calorieBudget != 0.0) {
                param.calorieConsumed.toFloat() / param.calorieBudget.toFloat() * 100
            } else {
                0f
            }
        } catch (e: Throwable) {
            CrashReporter.logThrowable(e)
            0f
        }
        // progress keeps any overshoot for the label, colour and icon, while safeProgress is
        // clamped for geometry; 1500 of 1200 gives 125 and 100.
        val progress = percentage.roundToInt()
        val safeProgress = percentage.coerceIn(0f, 100f).roundToInt()

        with(viewBinding) {
            tvCardTitle.text = param.title
            tvMacroDescription.text = HtmlUtils.fromHtml(param.description)
            detailText.text = param.subtitle
            tvCardCta.text = param.ctaText
            progressCircle.setProgress(safeProgress)
            // The label uses the unclamped value, so it can read above 100 while the ring stays
            // full.
            titleText.text = context.getString(com.obvivio.base.StringIds.percentValue, progress)
            // get mealtype calorie budget and consumed and show
            valueText.text = context.getString(
                com.obvivio.base.StringIds.consumedOfBudget,
                param.calorieConsumed, param.calorieBudget
            )
            (viewBinding.valueText.layoutParams as? ConstraintLayout.LayoutParams)?.let {
                // Above half full the value text sits below the separator, otherwise above it; the
                // opposite constraint is set to UNSET so one left over from an earlier bind can't
                // conflict. Example: 50 stays above, 51 moves below.
                if (safeProgress > 50) {
                    it.bottomToTop = ConstraintLayout.LayoutParams.UNSET
                    it.topToBottom = viewBinding.separator.id
                } else {
                    it.topToBottom = ConstraintLayout.LayoutParams.UNSET
                    it.bottomToTop = viewBinding.separator.id
                }
            }

            (viewBinding.progressCircle.layoutParams as? ConstraintLayout.LayoutParams)?.let {
                // Above 85 the ring takes the larger top-margin dimension.
                it.topMargin = if (safeProgress > 85) {
                    context.resources.getDimensionPixelSize(R.dimen.progressTopMarginFull)
                } else {
                    context.resources.getDimensionPixelSize(R.dimen.progressTopMargin)
                }
            }

            val calorieColor = getProgressColor(progress)

            // Same overlapping bands as the colour: 80 picks the first icon, and anything above
            // 110 the over icon.
            val statusIcon = when (progress) {
                in 0..80 -> R.drawable.statusIconIncrease
                in 80..110 -> R.drawable.statusIconIncreaseNeutral
                else -> R.drawable.statusIconIncreaseOver
            }
            leftIcon.setImageDrawable(ContextCompat.getDrawable(context, statusIcon))

            // rightIcon is nullable in the binding, so this block is skipped when the layout lacks
            // it; INVISIBLE keeps its space. It shows only below 80 and outside the empty state.
            viewBinding.rightIcon?.run {
                val showUpArrow = safeProgress.toDouble() < 80 && !shouldShowEmptyState
                if (showUpArrow) {
                    visibility = View.VISIBLE
                } else {
                    visibility = View.INVISIBLE
                }
            }

            titleText.setTextColor(calorieColor)
            separator.setBackgroundColor(calorieColor)
            progressCircle.setFinishedColor(calorieColor)

            (viewBinding.separator.layoutParams as? ConstraintLayout.LayoutParams)?.let {
                // The bias is the unfilled share: 30 percent gives 0.7, toward the bottom, and 100
                // gives 0, the top.
                it.verticalBias = ((100 - safeProgress) / 100f)
            }

            actionRow.tvDiyLockTitle.text = HtmlUtils.fromHtml(param.lockConfig?.title)
        }
        viewBinding.viewProtein.bindMacro(
            param.proteinInfo
        )
        viewBinding.viewFats.bindMacro(
            param.fatsInfo
        )
        viewBinding.viewCarbs.bindMacro(
            param.carbInfo
        )
        viewBinding.viewFiber.bindMacro(
            param.fibreInfo
        )
        // Runs after all text and colours are set; bindLockState is empty, so this call is where
        // the lock overlay is shown or hidden.
        applyLockState(viewBinding, shouldShowLockState)
    }

    override fun bindLockState(viewBinding: ItemProgressCardBinding) {
    }

    private fun ItemProgressTextBinding.bindMacro(macro: MacroInfo) {
        val macroColor = getFallbackColor(context, macro)
        // The colour from getFallbackColor is only the fallback passed to getParsedColor with
        // macro.color, and the empty state replaces both with the neutral colour. The bar tint and
        // the percent text share this colour.
        val progressColor =
            if (shouldShowEmptyState) defaultCardColor else ColorUtils.getParsedColor(
                macro.color, macroColor
            )
        val progressBackground =
            ContextCompat.getDrawable(context, R.drawable.backgroundRingProgressMacro)
        subtitleText.setText(context.getString(macro.nameRes))
        subtitleText.setCompoundDrawablesRelativeWithIntrinsicBounds(
            macro.imageRes,
            0,
            0,
            0
        )
        titleText.text = getValueText(context, macro)

        progressBar.progressDrawable = progressBackground
        progressBar.progressTintList =
            ColorStateList.valueOf(progressColor)
        progressBar.progress = getProgress(macro)

        valueText.text = getProgressText(macro)
        valueText.setTextColor(progressColor)
    }

    /**
     * In the lock state it shows the overlay and action row and wires the row's progress bar to
     * the unlock listener, recording any exception instead of throwing. Otherwise only the overlay
     * frame is hidden, and the action row's visibility stays as it was.
     */
    private fun applyLockState(viewBinding: ItemProgressCardBinding, shouldShowLockState: Boolean) {
        if (shouldShowLockState) {
            try {
                viewBinding.frameLayout?.visibility = View.VISIBLE
                viewBinding.actionRow.root.visibility = View.VISIBLE
                viewBinding.actionRow.progressBar.setOnClickListener(onClickListener)
            } catch (e: Exception) {
                CrashReporter.recordException(e)
            }
        } else {
            viewBinding.frameLayout?.visibility = View.GONE
        }
    }

    override fun getShareView(viewBinding: ItemProgressCardBinding): ImageView {
        return viewBinding.ivShare
    }

    override fun getFeedbackLayout(viewBinding: ItemProgressCardBinding): TripleTextBinding {
        return viewBinding.llFeedbackQuestion
    }

    override fun getCtaView(viewBinding: ItemProgressCardBinding): AppCompatTextView {
        return viewBinding.tvCardCta
    }

    /**
     * Opens the lock config's deep link when one exists, else shows a fallback toast; either way
     * the card title then goes to onUnlockCtaClicked.
     */
    private val onClickListener = View.OnClickListener {
        val ctaUrl = param.lockConfig?.ctaUrl
        if (ctaUrl != null) {
            BaseApplication.getInstance().openDeepLink(context, ctaUrl, null)
        } else {
            try {
                Toast.makeText(context, StringResourceIds.fallbackMessage, Toast.LENGTH_SHORT).show()
                // This only logs when the toast is raised off the main thread; the toast is still
                // attempted.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.reportException(e, true)
            }
        }

        onUnlockCtaClicked(param.title)
    }
}
