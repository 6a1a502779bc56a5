/*
 * Shows month-based payment plans as a RecyclerView list of cards and tracks which plan is
 * selected. The adapter holds the selected option and its label. When a row binds, the adapter
 * passes the row's option, whether it is the selected one, and a click callback to the view
 * holder. The holder styles the card for its state and divides the option's totals by its month
 * count to show per-month prices, using the formatters in its companion object. A click logs an
 * analytics event, stores the new selection and rebinds every row.
 */
package com.obvivio.basic.low_cost_plan.view.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding3.WebPaymentPlanOptionBinding
import com.google.android.material.card.MaterialCardView
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.MapBuilder
import com.obvivio.basic.R
import com.obvivio.basic.low_cost_plan.model.LowCostAvailableMonthOption

/**
 * Adapter for Web payment plans
 */
class LowCostWebPaymentPlanAdapter(
    context: Context,
    private val currency: String,
    private val monthOptions: List<LowCostAvailableMonthOption>
) : RecyclerView.Adapter<LowCostWebPaymentPlanAdapter.LowCostPlanViewHolder>() {

    /**
     * Defaults to the first option, or null when the list is empty.
     */
    var selectedOption: LowCostAvailableMonthOption? = monthOptions.firstOrNull()
        private set

    /**
     * Uses the same plural resource and arguments as formatMonthsLabel, so it matches the label a
     * later click passes in. With no options it is built for quantity 0.
     */
    var selectedSku: String = context.resources.getQuantityString(R.plurals.months_plural, selectedOption?.months ?: 0, selectedOption?.months ?: 0)
        private set

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LowCostPlanViewHolder {
        return LowCostPlanViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: LowCostPlanViewHolder, position: Int) {
        val item = monthOptions[position]
        holder.bind(
            item,
            // With no selection the comparison falls back to false, so nothing is selected
            isSelected = item.webPlanId == (selectedOption?.webPlanId ?: false),
            currency
        ) { planName, option ->
            onPlanSelected(planName, option)
        }
    }

    override fun getItemCount(): Int = monthOptions.size

    /**
     * The header is the months label built in bind. The event is sent before the state changes,
     * and it is sent again if the same card is clicked twice.
     */
    private fun onPlanSelected(header: String, option: LowCostAvailableMonthOption) {
        // send Event
        CleverTapUtils.sendEventWithMap(
            "low_cost_web_payment",
            MapBuilder.create(2)
                .put("sku_selected", header)
                .put("version", "v2")
                .build()
        )

        selectedOption = option
        selectedSku = header
        // Rebinds all rows so the old card loses its highlight and the new one gains it, without
        // needing the old row's index.
        notifyDataSetChanged()
    }

    /**
     * Caches the binding's views once, so each rebind only updates their properties.
     */
    class LowCostPlanViewHolder(binding: WebPaymentPlanOptionBinding) : RecyclerView.ViewHolder(binding.root) {

        private val context: Context = binding.root.context
        private val rootFrame: FrameLayout = binding.flRoot
        private val cardRoot: MaterialCardView = binding.mcvRoot
        private val recommendText: TextView = binding.tvRecommend
        private val selectedRadio: RadioButton = binding.rbSelected
        private val monthsText: TextView = binding.tvMonths
        private val saveText: TextView = binding.tvSave
        private val strikedAmountText: TextView = binding.tvPlanAmountStriked
        private val monthAmountText: TextView = binding.tvPlanAmountMonth
        private val totalAmountText: TextView = binding.tvPlanAmountTotal
        private val topGuideline: Guideline = binding.glTop
        private val bottomGuideline: Guideline = binding.glBottom

        init {
            // Set once because the flag stays on the view across rebinds. OR-ing it in keeps the
            // paint flags already set.
            strikedAmountText.paintFlags = strikedAmountText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }

        fun bind(
            option: LowCostAvailableMonthOption,
            isSelected: Boolean,
            currency: String,
            onPlanClick: (String, LowCostAvailableMonthOption) -> Unit
        ) {
            // Every value is assigned in both branches below, which Kotlin requires before the
            // values are read.
            val cardStrokeColor: Int
            val backgroundColor: Int
            val recommendTextColor: Int
            val monthsTextColor: Int
            val savingsColor: Int
            val radioButtonChecked: Boolean

            if (isSelected) {
                cardStrokeColor = ContextCompat.getColor(context, R.color.product_highlight)
                backgroundColor = ContextCompat.getColor(context, R.color.card_highlight)
                recommendTextColor = ContextCompat.getColor(context, R.color.sky_blue)
                monthsTextColor = ContextCompat.getColor(context, R.color.plan_months_selected)
                savingsColor = ContextCompat.getColor(context, R.color.product_success)
                radioButtonChecked = true
            } else {
                cardStrokeColor = ContextCompat.getColor(context, R.color.lettuce_grey)
                backgroundColor = ContextCompat.getColor(context, R.color.white)
                recommendTextColor = ContextCompat.getColor(context, R.color.mid_grey)
                monthsTextColor = ContextCompat.getColor(context, R.color.mid_grey)
                savingsColor = ContextCompat.getColor(context, R.color.positive_green)
                radioButtonChecked = false
            }

            cardRoot.strokeColor = cardStrokeColor
            cardRoot.setCardBackgroundColor(backgroundColor)
            // The badge tint reuses the stroke color, so the badge follows the border's selected
            // or unselected color.
            recommendText.backgroundTintList = ColorStateList.valueOf(cardStrokeColor)
            recommendText.setTextColor(recommendTextColor)
            selectedRadio.isChecked = radioButtonChecked
            monthsText.setTextColor(monthsTextColor)
            // The monthly amount shares the months label color, while the total uses the savings
            // color.
            monthAmountText.setTextColor(monthsTextColor)
            totalAmountText.setTextColor(savingsColor)

            val monthsCount = option.months
            val totalAmountInt = option.subscriptionAmount
            // Integer division truncates. For example, 1000 over 3 months gives 333. If the month
            // count is 0, this Int division throws ArithmeticException.
            val amountPerMonth = (option.subscriptionAmount.div(monthsCount))
            val strikeAmountPerMonth = (option.strikeAmount.div(monthsCount))

            recommendText?.let { rtv ->
                rtv.visibility = if (option.isRecommended) View.VISIBLE else View.GONE
            }

            // The same dimension sets the top guideline's begin offset and the bottom guideline's
            // end offset, chosen by whether the plan is recommended.
            val margin = (if (option.isRecommended) context.resources.getDimension(R.dimen.recommendedGuideline)
            else context.resources.getDimension(R.dimen.defaultGuideline)).toInt()

            topGuideline.setGuidelineBegin(margin)
            bottomGuideline.setGuidelineEnd(margin)

            // The recommended top margin applies only after the first row. At position 0, or at
            // NO_POSITION (-1), the default is used.
            val defaultPageMargin = (if (bindingAdapterPosition > 0 && option.isRecommended) {
                context.resources.getDimension(R.dimen.recommendedTopMargin)
            } else context.resources.getDimension(R.dimen.defaultTopMargin)).toInt()
            (rootFrame.layoutParams as RecyclerView.LayoutParams).apply {
                topMargin = defaultPageMargin
            }

            // This label is also the header handed to the click callback, so selectedSku ends up
            // holding the displayed text.
            val months = formatMonthsLabel(context, monthsCount)
            monthsText.text = months
            monthAmountText.text = formatMonthlyAmount(context, currency, amountPerMonth)
            // Becomes an empty string when the per-month strike amount is 0 or below.
            strikedAmountText.text = formatStrikePrice(currency, strikeAmountPerMonth)
            totalAmountText.text = formatTotalAmount(context, currency, monthsCount, totalAmountInt)
            // Savings is the per-month strike minus the per-month price. For example, 1200/3 −
            // 900/3 = 400 − 300 = 100. It is negative when the strike amount is lower.
            saveText.text = formatSavingsText(context, currency, strikeAmountPerMonth, amountPerMonth)

            // The listener is replaced on every bind, so it always captures the option from this
            // bind, not one from a recycled row.
            itemView.setOnClickListener {
                onPlanClick(months, option)
            }
        }

        companion object {
            fun create(parent: ViewGroup): LowCostPlanViewHolder {
                val binding =
                    WebPaymentPlanOptionBinding.inflate(LayoutInflater.from(parent.context),
                        parent, false)
                return LowCostPlanViewHolder(binding)
            }

            @VisibleForTesting
            fun formatMonthsLabel(context: Context, totalMonths: Int): String {
                // totalMonths is used both to pick the plural form and as the format argument.
                return context.resources.getQuantityString(R.plurals.months_plural, totalMonths, totalMonths)
            }

            @VisibleForTesting
            fun formatMonthlyAmount(context: Context, currency: String, monthlyAmount: Int): String {
                return context.getString(R.string.monthly_price_format, currency, monthlyAmount)
            }

            @VisibleForTesting
            fun formatSavingsText(
                context: Context,
                currency: String,
                monthlyStrikeAmount: Int,
                monthlyAmount: Int
            ): String {
                return context.getString(
                    R.string.savings_format,
                    currency,
                    monthlyStrikeAmount - monthlyAmount
                )
            }

            @VisibleForTesting
            fun formatStrikePrice(currency: String, monthlyStrikeAmount: Int): String {
                // Joins the currency and the amount with no separator or resource. For example,
                // "$" and 400 give "$400".
                return if (monthlyStrikeAmount > 0) {
                    "${currency}${monthlyStrikeAmount}"
                } else {
                    ""
                }
            }

            @VisibleForTesting
            fun formatTotalAmount(
                context: Context,
                currency: String,
                totalMonths: Int,
                totalAmount: Int
            ): String = if (totalMonths > 1) {
                // Only counts above 1 show a total. A count of 1, 0 or below shows the fixed
                // one-month text instead.
                context.getString(R.string.total_amount_format, currency, totalAmount)
            } else context.getString(R.string.one_month_text)
        }
    }
}
