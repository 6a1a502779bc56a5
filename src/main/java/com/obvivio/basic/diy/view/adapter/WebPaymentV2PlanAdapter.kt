/*
 * Shows subscription month options as selectable cards in a RecyclerView, with exactly one option
 * marked as selected at a time. The first option starts selected, and its header is built from the
 * months plural resource. Each bind passes onPlanSelected to the holder as the click callback; it
 * logs an analytics event, stores the new option and header, and rebinds every row so the
 * highlight moves. PlanViewHolder.bind picks the selected or unselected colour set, moves the
 * guidelines and top margin for recommended options, and derives per-month prices by integer
 * division. The companion helpers turn those numbers into the displayed strings.
 */
package com.obvivio.basic.diy.view.adapter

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
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding3.WebPaymentPlanOptionBinding
import com.google.android.material.card.MaterialCardView
import com.obvivio.basic.R
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.MapBuilder
import com.obvivio.basic.diy.data.model.AvailableMonthOption

@StabilityInferred(parameters = 0)
class WebPaymentV2PlanAdapter(
    context: Context,
    private val currency: String,
    private val monthOptions: List<AvailableMonthOption>
) : RecyclerView.Adapter<WebPaymentV2PlanAdapter.PlanViewHolder>() {

    // Members
    private var selectedOption: AvailableMonthOption? = null
    /**
     * Holds the months label of the current choice, built with the same plural resource as
     * tvMonths, so getSelectedHeader matches what the card shows.
     */
    private var selectedHeader: String?

    init {
        // With an empty list the option is null and the month count falls back to 0, so the header
        // becomes the plural text for 0 months.
        selectedOption = monthOptions.firstOrNull()
        val optionMonth = selectedOption?.months ?: 0
        selectedHeader = context.resources.getQuantityString(R.plurals.months, optionMonth, optionMonth)
    }

    @Suppress("NotifyDataSetChanged")
    private fun onPlanSelected(header: String, monthOption: AvailableMonthOption) {
        // The event is sent before the selection changes, and it carries the header that was
        // clicked.
        CleverTapUtils.sendEventWithMap("diy_web_payments", MapBuilder.create(2)
            .put("sku_selected", header)
            .put("version", "v2")
            .build())
        selectedOption = monthOption
        selectedHeader = header
        // Both the previously selected row and the new one change their look, so every row is
        // rebound rather than a single item.
        notifyDataSetChanged()
    }

    fun getSelectedHeader(): String? = selectedHeader

    fun getSelectedOption(): AvailableMonthOption? = selectedOption

    override fun getItemCount(): Int = monthOptions.size

    override fun onBindViewHolder(holder: PlanViewHolder, position: Int) {
        val optionItem = monthOptions[position]
        // A row counts as selected when its webPlanId equals that of the selected option, so
        // selection follows the option's id, not its list position.
        holder.bind(optionItem, optionItem.webPlanId == (selectedOption?.webPlanId ?: false), currency, ::onPlanSelected)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanViewHolder = PlanViewHolder.create(parent)

    class PlanViewHolder(binding: WebPaymentPlanOptionBinding) : RecyclerView.ViewHolder(binding.root) {

        // Members
        private val context = binding.root.context
        private val flRoot: FrameLayout = binding.flRoot
        private val mcvRoot: MaterialCardView = binding.mcvRoot
        private val tvRecommend: TextView = binding.tvRecommend
        private val rbSelected: RadioButton = binding.rbSelected
        private val tvMonths: TextView = binding.tvMonths
        private val tvSave: TextView = binding.tvSave
        private val tvPlanAmountStriked: TextView = binding.tvPlanAmountStriked
        private val tvPlanAmountMonth: TextView = binding.tvPlanAmountMonth
        private val tvPlanAmountTotal: TextView = binding.tvPlanAmountTotal
        private val glTop: Guideline = binding.glTop
        private val glBottom: Guideline = binding.glBottom

        init {
            // The strikethrough flag is set once per holder; bind never clears it, so it stays on
            // when the holder is reused for other options.
            tvPlanAmountStriked.paintFlags = tvPlanAmountStriked.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }

        fun bind(option: AvailableMonthOption, isSelected: Boolean, currency: String, onPlanClick: (String, AvailableMonthOption) -> Unit) {
            val strokeColor: Int
            val backgroundColor: Int
            val caption: Int
            val title: Int
            val value: Int
            val caseIsSelected: Boolean

            // In the selected state the caption and title get separate colours; in the unselected
            // state both use unselectedText.
            if (isSelected) {
                strokeColor = ContextCompat.getColor(context, R.color.selectedStroke)
                backgroundColor = ContextCompat.getColor(context, R.color.selectedBackground)
                caption = ContextCompat.getColor(context, R.color.selectedCaption)
                title = ContextCompat.getColor(context, R.color.selectedTitle)
                value = ContextCompat.getColor(context, R.color.selectedValue)
                caseIsSelected = true
            } else {
                strokeColor = ContextCompat.getColor(context, R.color.unselectedStroke)
                backgroundColor = ContextCompat.getColor(context, R.color.unselectedBackground)
                caption = ContextCompat.getColor(context, R.color.unselectedText)
                title = ContextCompat.getColor(context, R.color.unselectedText)
                value = ContextCompat.getColor(context, R.color.unselectedValue)
                caseIsSelected = false
            }
            mcvRoot.strokeColor = strokeColor
            mcvRoot.setCardBackgroundColor(backgroundColor)
            // The recommend badge is tinted with the stroke colour so that it matches the card
            // border in both states.
            tvRecommend.backgroundTintList = ColorStateList.valueOf(strokeColor)
            tvRecommend.setTextColor(caption)
            rbSelected.isChecked = caseIsSelected
            tvMonths.setTextColor(title)
            tvPlanAmountMonth.setTextColor(title)
            tvPlanAmountTotal.setTextColor(value)

            val totalMonths = option.months
            val totalAmount = option.subscriptionAmount
            // Integer division truncates. For example, an amount of 1000 and a strike amount of
            // 1500 over 3 months give 333 and 500 per month. A months value of 0 makes this throw
            // ArithmeticException.
            val monthlyAmount = option.subscriptionAmount / totalMonths
            val monthlyStrikeAmount = option.strikeAmount / totalMonths

            if (option.isRecommended) {
                tvRecommend.visibility = View.VISIBLE
            } else {
                tvRecommend.visibility = View.GONE
            }
            // The same offset sets the top guideline's begin and the bottom guideline's end, so a
            // recommended card gets equal space at its top and bottom.
            val dimenId = if (option.isRecommended) R.dimen.recommendedGuidelineOffset else R.dimen.defaultGuidelineOffset
            val topMargin = context.resources.getDimension(dimenId).toInt()
            glTop.setGuidelineBegin(topMargin)
            glBottom.setGuidelineEnd(topMargin)

            // The extra margin applies only to recommended rows below the first; a recommended
            // option at position 0 gets the default margin.
            val dimenId2 = if (bindingAdapterPosition > 0 && option.isRecommended) R.dimen.recommendedTopMargin else R.dimen.defaultTopMargin
            val addTopMargin = context.resources.getDimension(dimenId2).toInt()
            // The cast assumes the RecyclerView lays out flRoot directly; any other type of layout
            // params would throw ClassCastException.
            val cardParams = flRoot.layoutParams as RecyclerView.LayoutParams
            cardParams.topMargin = addTopMargin

            // The same label is passed to the click callback, so selectedHeader always equals the
            // text shown on the card.
            val labelMonths = formatMonthsLabel(context, totalMonths)
            tvMonths.text = labelMonths
            tvPlanAmountMonth.text = formatMonthlyAmount(context, currency, monthlyAmount)
            tvPlanAmountStriked.text = formatStrikePrice(currency, monthlyStrikeAmount)
            tvPlanAmountTotal.text = formatTotalAmount(context, currency, totalMonths, totalAmount)
            tvSave.text = formatSavings(context, currency, monthlyStrikeAmount, monthlyAmount)

            // The listener is replaced on each bind, so a reused holder reports the option it
            // currently shows.
            itemView.setOnClickListener { onPlanClick.invoke(labelMonths, option) }
        }

        companion object {

            fun create(parent: ViewGroup): PlanViewHolder {
                // Passing false leaves the new view detached, because the RecyclerView attaches
                // item views itself.
                val binding = WebPaymentPlanOptionBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )

                return PlanViewHolder(binding)
            }

            // Formatting helper methods
            @VisibleForTesting
            internal fun formatMonthsLabel(context: Context, totalMonths: Int): String = context.resources.getQuantityString(R.plurals.months, totalMonths, totalMonths)

            @VisibleForTesting
            internal fun formatMonthlyAmount(context: Context, currency: String, monthlyAmount: Int): String = context.getString(
                R.string.monthlyAmountFormat,
                currency,
                monthlyAmount
            )

            /**
             * A single-month plan shows a fixed string instead of a total amount. For example,
             * months 3 with total 1000 uses the format string with 1000, while months 1 uses
             * singleMonthTotal.
             */
            @VisibleForTesting
            internal fun formatTotalAmount(context: Context, currency: String, totalMonths: Int, totalAmount: Int): String = if (totalMonths > 1) {
                context.getString(R.string.totalAmountFormat, currency, totalAmount)
            } else {
                context.getString(R.string.singleMonthTotal)
            }

            /**
             * The saving is the per-month strike price minus the per-month price, e.g. 500 - 333 =
             * 167, and it is negative when the strike price is lower.
             */
            @VisibleForTesting
            internal fun formatSavings(context: Context, currency: String, monthlyStrikeAmount: Int, monthlyAmount: Int): String = context.getString(
                R.string.savingsFormat,
                currency,
                monthlyStrikeAmount - monthlyAmount
            )

            @VisibleForTesting
            internal fun formatStrikePrice(currency: String, monthlyStrikeAmount: Int): String = if (monthlyStrikeAmount > 0) "$currency$monthlyStrikeAmount" else ""
        }
    }
}
