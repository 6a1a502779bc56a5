/*
 * Renders an assistant message showing the day's macronutrient and calorie status. bindMessage
 * parses the native-view parameters into PfcfData, then fills four progress rows (protein, fat,
 * carbs, fiber) and a calorie donut. Each row's percentage is intake over budget. Its bar drawable
 * depends on a balance verdict from MacroBalanceCalculator, chosen by the row's label. The root
 * view registers this holder as its context-menu listener, and menuViewEnabled, refreshed from the
 * message on every bind, decides whether the two menu items are added.
 */
package com.obvivio.basic.assistant.views

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.binding3.DonutDashboardBinding
import app.binding3.ProgressRowBinding2
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.R
import com.obvivio.basic.assistant.model.MessageUIModel
import com.obvivio.basic.assistant.views.model.PfcfData
import com.obvivio.basic.constants.UtilityConstants
import com.obvivio.basic.helpers.MacroBalanceCalculator
import com.obvivio.basic.utils.ObvivioUtils
import json.GsonProvider

class PfcfMessageViewHolder(
    parent: ViewGroup,
    layoutInflater: LayoutInflater,
    linkMovement: LinkMovementMethod
) : BaseMessageViewHolder<DonutDashboardBinding>(
    DonutDashboardBinding.inflate(layoutInflater, parent, false),
    linkMovement
) {

    /**
     * A single bold span instance, reused for every calorie text this holder builds.
     */
    private val boldSpan = StyleSpan(Typeface.BOLD)
    private var menuViewEnabled: Boolean = true

    init {
        binding.root.setOnCreateContextMenuListener(this)
    }

    /**
     * Fills one progress row, where the percentage is current × 100 / budget; for example, 45 g of
     * a 60 g budget gives 75.0, which is rounded for both the bar and the percent text. The label
     * is compared case-insensitively with the same string resources bindMessage passes, and any
     * label matching none of them uses defaultBalance.
     */
    private fun ProgressRowBinding2.bindView(
        context: Context,
        label: String,
        currentValue: Double,
        budgetValue: Double
    ) {
        tvNutrientName.text = label
        val percentage = (currentValue * 100) / budgetValue

        val percentageValue =
            ObvivioUtils.roundedIntValue(percentage)

        // The balance rule depends on which nutrient this row shows
        val balance = label.run {
            when {
                equals(context.getString(R.string.fat), ignoreCase = true) -> MacroBalanceCalculator.fatBalance(percentage)
                equals(context.getString(R.string.carbs), ignoreCase = true) -> MacroBalanceCalculator.carbBalance(percentage)
                equals(context.getString(R.string.protein), ignoreCase = true) -> MacroBalanceCalculator.proteinBalance(percentage)
                else -> MacroBalanceCalculator.defaultBalance(percentage)
            }
        }
        // A zero budget makes the Double division above infinite or NaN. Rows with such a budget,
        // or a negative one, are hidden instead of drawn.
        if (budgetValue > 0.0) {
            when {
                balance == UtilityConstants.NutrientBalance.LOW -> {
                    progress.progressDrawable = ContextCompat.getDrawable(
                        context,
                        R.drawable.progress_nutrient_low
                    )
                }

                balance == UtilityConstants.NutrientBalance.BALANCED -> {
                    progress.progressDrawable = ContextCompat.getDrawable(
                        context,
                        R.drawable.progress_nutrient_balanced
                    )

                }

                else -> {
                    progress.progressDrawable = ContextCompat.getDrawable(
                        context,
                        R.drawable.progress_nutrient_default
                    )
                }
            }
            unit.text = context.getString(R.string.percentage_value, percentageValue)
            // Shows the intake in grams to one decimal, while unit shows the rounded percentage.
            this.label.text =
                "${ObvivioUtils.roundToSingleDecimals(currentValue)}g"
            progress.progress = percentageValue
            root.visibility = View.VISIBLE
        } else {
            // The row is shown again when the holder is rebound with a positive budget.
            root.visibility = View.GONE
        }
    }

    /**
     * Adds the two items only while the last bound message allowed rating; otherwise the menu is
     * left as super built it.
     */
    override fun onCreateContextMenu(
        menu: ContextMenu?,
        v: View?,
        menuInfo: ContextMenu.ContextMenuInfo?
    ) {
        super.onCreateContextMenu(menu, v, menuInfo)
        if (menuViewEnabled) {
            menu?.add(0, R.id.resIdMenuFirst, 0, R.string.stringMenuFirst)
            menu?.add(0, R.id.resIdMenuSecond, 0, R.string.stringMenuSecond)
        }
    }

    override fun bindMessage(
        message: MessageUIModel,
        prevMessage: MessageUIModel?,
        isLastMessage: Boolean
    ) {
        bindCommonMessage(binding.viewAssistantMsg, message)
        // Set on every bind, so a reused holder does not keep the previous message's menu setting.
        menuViewEnabled = message.shouldShowRating
        val extras =
            message.messageExtras?.extras?.nativeView

        val nutrientData: PfcfData
        // On a parse exception the error is logged, the content layout is hidden and the bind
        // stops; the common message part bound above stays.
        try {
            nutrientData =
                GsonProvider.gson()
                    .fromJson<PfcfData>(
                        extras?.parameters,
                        PfcfData::class.java
                    )
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            binding.contentLayout.visibility = View.GONE
            return
        }

        // Shown again here because an earlier failed bind may have hidden it.
        binding.contentLayout.visibility = View.VISIBLE
        val caloricBudget = nutrientData.calorieBudget
        val todayCaloricIntake = nutrientData.calorieConsumed

        with(binding.viewProtein) {
            bindView(
                context,
                context.getString(R.string.protein),
                nutrientData.protein,
                nutrientData.proteinBudget
            )
        }
        with(binding.viewFats) {
            bindView(
                context,
                context.getString(R.string.fat),
                nutrientData.fat,
                nutrientData.fatBudget
            )
        }
        with(binding.viewCarbs) {
            bindView(
                context,
                context.getString(R.string.carbs),
                nutrientData.carb,
                nutrientData.carbBudget
            )
        }
        with(binding.viewFiber) {
            bindView(
                context,
                context.getString(R.string.fiber),
                nutrientData.fibre,
                nutrientData.fibreBudget
            )
        }

        // The donut's max is the whole-number calorie budget and its progress is clamped to it.
        // With a 2000 budget and 2300 consumed the donut is full, while the texts below still read
        // 2300 and 115%.
        binding.donutProgress.max = caloricBudget.toInt()

        binding.donutProgress.progress =
            if (todayCaloricIntake > caloricBudget)
                caloricBudget.toInt()
            else {
                todayCaloricIntake.toInt()
            }

        // Without a positive budget, both texts are cleared instead of showing a percentage of
        // zero.
        if (caloricBudget > 0.0) {
            val current = todayCaloricIntake.toInt().toString()
            val total = caloricBudget.toInt().toString()

            // The consumed number is bolded, then the calorie_budget_suffix string formatted with
            // the total is appended outside the exclusive span.
            val calorieText = SpannableStringBuilder()
            calorieText.append(current)
            calorieText.setSpan(boldSpan, 0, current.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            calorieText.append(context.getString(R.string.calorie_budget_suffix, total))
            binding.secondText.text = calorieText

            val firstValue = "${((todayCaloricIntake * 100) / caloricBudget).toInt()}%"
            binding.firstText.text = firstValue
        } else {
            binding.secondText.text = ""
            binding.firstText.text = ""
        }
    }

    /**
     * Shows or hides only the assistant header inside the message view.
     */
    override fun setRootVisible(show: Boolean) {
        if (show) {
            binding.viewAssistantMsg.header.root.visibility = View.VISIBLE
        } else {
            binding.viewAssistantMsg.header.root.visibility = View.GONE
        }
    }
}
