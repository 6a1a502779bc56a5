/*
 * Shows each month option of one LorneVik plan as a selectable card in a RecyclerView and reports
 * the chosen option to the caller. The option list, comparison map and colors are read from the
 * plan when the adapter is built, and only the selected position changes afterwards. A tap runs
 * from the card's listener through onPlanClick, which fires onPlanSelected and then moves the
 * selection. Only the old and new cards are rebound, so the stroke follows the choice.
 */
package com.obvivio.basic.diy.view.adapter.diyplansv5

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.R
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.diy.data.model.AvailableMonthOption
import com.obvivio.basic.diy.data.model.LorneVik
import com.obvivio.basic.diy.data.model.PriceComparison
import app.binding3.MaterialCardStatsBinding

class PlanAdapter(
    private val context: Context,
    private val lorneVik: LorneVik,
    private val onPlanSelected: (planPosition: Int, LorneVik, AvailableMonthOption) -> Unit,
    private var selectedPlanPosition: Int,
    private val showTotalHighlighted: Boolean
) : RecyclerView.Adapter<PlanAdapter.PlanViewHolder>() {

    /**
     * Empty when info or availableMonths is null, which gives zero items; every position in this
     * adapter is an index into this list.
     */
    private var monthOptions = lorneVik.info?.availableMonths.orEmpty()
    /**
     * Keyed by month count as text, so a 6-month option looks up "6"; empty when baseInfo or
     * comparisonData is null.
     */
    private val priceComparisons = lorneVik.baseInfo?.comparisonData.orEmpty()
    /**
     * Resolved on first use from bgColor, with defaultPlanColor passed to getParsedColor as the
     * fallback.
     */
    private val planColor: Int by lazy {
        ViewUtils2.getParsedColor(
            lorneVik.baseInfo?.bgColor, ContextCompat.getColor(context, R.color.defaultPlanColor)
        )
    }
    private val highlightColor: Int by lazy {
        ContextCompat.getColor(context, R.color.highlightTextColor)
    }

    @Suppress("DEPRECATION")
    private val regularTypeface: Typeface by lazy {
        Typeface.create("sans-serif", Typeface.NORMAL)
    }

    @Suppress("DEPRECATION")
    private val mediumTypeface: Typeface by lazy {
        Typeface.create("sans-serif-medium", Typeface.NORMAL)
    }

    /**
     * Indexes monthOptions directly, so selectedPlanPosition must be a valid index; with an empty
     * list or an out-of-range start position this throws IndexOutOfBoundsException.
     */
    fun getSelectedPlanAndOption() = lorneVik to monthOptions[selectedPlanPosition]

    override fun onBindViewHolder(holder: PlanViewHolder, position: Int) {
        holder.bind(
            lorneVik,
            planColor,
            monthOptions[position],
            selectedPlanPosition == position,
            ::onPlanClick
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanViewHolder {
        val itemBinding =
            MaterialCardStatsBinding.inflate(LayoutInflater.from(context), parent, false)
        return PlanViewHolder(itemBinding)
    }

    /**
     * The callback runs before the selection moves, so inside onPlanSelected
     * getSelectedPlanAndOption still returns the previous choice.
     */
    fun onPlanClick(position: Int) {
        onPlanSelected(position, lorneVik, monthOptions[position])
        setSelectedPlanPosition(position)
    }

    fun setSelectedPlanPosition(position: Int) {
        val oldPosition = selectedPlanPosition
        selectedPlanPosition = position
        // Both positions are notified; tapping the already selected card makes both calls hit the
        // same item, which is simply rebound.
        notifyItemChanged(oldPosition)
        notifyItemChanged(selectedPlanPosition)
    }

    override fun getItemCount(): Int = monthOptions.size

    inner class PlanViewHolder(
        private val binding: MaterialCardStatsBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(
            plan: LorneVik,
            planColor: Int,
            monthOption: AvailableMonthOption,
            selected: Boolean,
            onClick: (adapterPosition: Int) -> Unit
        ) {
            val planInfo = plan.info ?: return

            // Set on every bind, with 0 when unselected, so a recycled card that was selected
            // loses its border.
            val strokeWidth =
                if (selected) context.resources.getDimensionPixelSize(R.dimen.selectedStrokeWidth) else 0

            binding.secondaryCard.apply {
                tag = "${monthOption.months} months plan"
                setOnClickListener {
                    // Reads bindingAdapterPosition at tap time instead of the bound position, so
                    // the index matches the card's current place in the adapter.
                    onClick(bindingAdapterPosition)
                }
                setStrokeColor(planColor)
                binding.titleText.setBackgroundColor(planColor)
                setStrokeWidth(strokeWidth)
            }

            binding.valueFour.text = monthOption.title
            binding.valueOne.text = HtmlUtils.fromHtml(monthOption.priceText)
            binding.valueTwo.text =
                context.getString(R.string.currencyAmount, planInfo.currency, monthOption.subscriptionAmount)

            // The flag is fixed per adapter, so every holder takes the same branch and recycled
            // views never carry the other branch's typeface or size.
            if (showTotalHighlighted) {
                binding.valueOne.apply {
                    setTextColor(highlightColor)
                    typeface = regularTypeface
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                }
                binding.valueTwo.apply {
                    setTextColor(planColor)
                    typeface = mediumTypeface
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
                }
            } else {
                binding.valueOne.setTextColor(planColor)
            }


            val months = monthOption.months.toString()
            // A month-specific entry wins, and planInfo.comparisonDetails is the fallback; null
            // from both clears the row below.
            val priceComparison: PriceComparison? =
                if (priceComparisons.containsKey(months)) priceComparisons[months] else planInfo.comparisonDetails
            if (priceComparison != null) {
                ImageLoader2.loadImage(context, priceComparison.icon, binding.iconView)
                binding.valueThree.text = priceComparison.text
            } else {
                // Cleared explicitly so a recycled view doesn't show another option's text or
                // icon.
                binding.valueThree.text = ""
                binding.iconView.setImageDrawable(null)
            }
        }
    }
}
