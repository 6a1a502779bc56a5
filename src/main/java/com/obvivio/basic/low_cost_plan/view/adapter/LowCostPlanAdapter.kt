/*
 * Shows one card for each available month option of a single LowCostPlan and marks the selected
 * card with a stroke. A card click goes to onPlanClick, which first passes the option to the
 * caller's onPlanSelected callback. It then moves the selection and redraws both the old and the
 * new card. The option list and comparison map are read once at construction, and getSelection
 * returns the current plan and option pair.
 */
package com.obvivio.basic.low_cost_plan.view.adapter

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.binding3.MaterialCardDetailBinding

import com.obvivio.basic.R
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.low_cost_plan.model.LowCostAvailableMonthOption
import com.obvivio.basic.low_cost_plan.model.LowCostPlan
import com.obvivio.basic.low_cost_plan.model.LowCostPriceComparison

/**
 * The initial selectedPosition is not checked, so it must index the month options before
 * getSelection is called.
 */
internal class LowCostPlanAdapter(
    private val context: Context,
    private val plan: LowCostPlan,
    private val onPlanSelected: (Int, LowCostPlan, LowCostAvailableMonthOption) -> Unit,
    private var selectedPosition: Int,
    private val showTotalHighlighted: Boolean,
) : RecyclerView.Adapter<LowCostPlanAdapter.PlanViewHolder>() {

    /**
     * Falls back to an empty list when plan.info or its months are null, which gives zero cards.
     */
    private var availableMonthOptions: List<LowCostAvailableMonthOption> =
        plan.info?.availableMonths ?: emptyList()

    /**
     * Keyed by the month count as a string, for example "6" for a six-month option.
     */
    private val priceComparisons: Map<String, LowCostPriceComparison> =
        plan.baseInfo?.comparisonData ?: emptyMap()

    /**
     * Resolved on first use; defaultPlanColor is passed as the fallback for the plan's bgColor.
     */
    private val planColor: Int by lazy {
        val bgColor = plan.baseInfo?.bgColor
        ViewUtils2.getParsedColor(
            bgColor,
            ContextCompat.getColor(context, R.color.defaultPlanColor),
        )
    }

    private val defaultColor: Int by lazy {
        ContextCompat.getColor(context, R.color.defaultTextColor)
    }

    private val regularTypeface: Typeface by lazy {
        Typeface.create("sans-serif", Typeface.NORMAL)
    }

    private val mediumTypeface: Typeface by lazy {
        Typeface.create("sans-serif-medium", Typeface.NORMAL)
    }

    /**
     * Indexes the list directly, so an empty option list or an out-of-range selectedPosition
     * throws.
     */
    fun getSelection(): Pair<LowCostPlan, LowCostAvailableMonthOption> =
        plan to availableMonthOptions[selectedPosition]

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanViewHolder =
        PlanViewHolder(
            MaterialCardDetailBinding.inflate(LayoutInflater.from(context), parent, false)
        )

    override fun onBindViewHolder(holder: PlanViewHolder, position: Int) {
        val monthOption = availableMonthOptions[position]
        holder.bind(
            plan,
            planColor,
            monthOption,
            selectedPosition == position,
        ) { onPlanClick(it) }
    }

    override fun getItemCount(): Int = availableMonthOptions.size

    /**
     * The callback runs before the selection moves, so during it getSelection still returns the
     * previous option.
     */
    fun onPlanClick(position: Int) {
        onPlanSelected(position, plan, availableMonthOptions[position])
        setSelectedPosition(position)
    }

    /**
     * Notifying both indexes repaints the old card without its stroke and the new card with it;
     * clicking the selected card refreshes that one card twice.
     */
    fun setSelectedPosition(position: Int) {
        val oldPosition = selectedPosition
        selectedPosition = position
        notifyItemChanged(oldPosition)
        notifyItemChanged(selectedPosition)
    }

    inner class PlanViewHolder(
        private val binding: MaterialCardDetailBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(
            plan: LowCostPlan,
            planColor: Int,
            monthOption: LowCostAvailableMonthOption,
            isSelected: Boolean,
            onPlanClick: (Int) -> Unit,
        ) {
            // Without plan.info nothing is rebound, so the card keeps whatever it showed before.
            val lowCostInfo = plan.info ?: return

            // A width of zero hides the stroke on unselected cards.
            val strokeWidth =
                if (isSelected) context.resources.getDimensionPixelSize(R.dimen.selectedStrokeWidth) else 0

            binding.cardView.tag = "${monthOption.months} months plan"
            // The position is read when the card is clicked, not captured at bind time, so it
            // follows later moves of the item.
            binding.cardView.setOnClickListener { onPlanClick(bindingAdapterPosition) }
            binding.cardView.strokeColor = planColor
            binding.headerText.setBackgroundColor(planColor)
            binding.cardView.strokeWidth = strokeWidth

            binding.footerText.setText(monthOption.title)
            binding.valueText.setText(HtmlUtils.fromHtml(monthOption.priceText))
            binding.labelText.text =
                context.getString(
                    R.string.currencyAmountFormat,
                    lowCostInfo.currency,
                    monthOption.subscriptionAmount,
                )

            // In highlighted mode the total label becomes the emphasised line at 20sp medium in
            // the plan color, and the price drops to 18sp regular in the default color; otherwise
            // only the price takes the plan color.
            if (showTotalHighlighted){
                binding.valueText.setTextColor(defaultColor)
                binding.valueText.typeface = regularTypeface
                binding.valueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                binding.labelText.typeface = mediumTypeface
                binding.labelText.setTextColor(planColor)
                binding.labelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            }else{
                binding.valueText.setTextColor(planColor)
            }

            // Comparison for this duration, falling back to the plan's default one
            val priceComparison =
                if (priceComparisons.containsKey(monthOption.months.toString())) {
                    // For example, a 12-month option looks up "12", and the plan-wide
                    // comparisonDetails is used only when that key is absent.
                    priceComparisons[monthOption.months.toString()]
                } else {
                    lowCostInfo.comparisonDetails
                }

            if (priceComparison != null) {
                ImageLoader2.loadImage(context, priceComparison.icon, binding.iconImage)
                binding.subtitleText.setText(priceComparison.text)
            } else {
                // Cleared so a recycled card does not keep the previous duration's comparison
                // text or icon.
                binding.subtitleText.text = ""
                binding.iconImage.setImageDrawable(null)
            }
        }
    }

}
