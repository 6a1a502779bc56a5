/*
 * Backs a spinner-style picker that lists a plan's available month options as text such as months,
 * currency and a per-month price. The factory builds the labels and passes the options in the same
 * order, so a row index is also an option index. The caller stores the chosen row with
 * setSelectedIndex and reads selectedPair to get the plan with that option. Drop-down rows are
 * shaped by their position and tinted by whether they are selected, while the closed view shows an
 * arrow that setShowArrow switches.
 */
package adapters2

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import com.obvivio.basic.R
import com.obvivio.basic.low_cost_plan.model.LowCostAvailableMonthOption
import com.obvivio.basic.low_cost_plan.model.LowCostPlan
import kotlin.Pair

/**
 * Private so that instances come only from Factory.create, which keeps titles and monthOptions the
 * same length and order.
 */
@StabilityInferred(parameters = 0)
class MonthOptionAdapter private constructor(
    context: Context,
    resource: Int,
    titles: List<String>,
    private val plan: LowCostPlan, private val monthOptions: List<LowCostAvailableMonthOption>
) : ArrayAdapter<String>(context, resource, titles) {
    /**
     * Any int is accepted; out-of-range values simply make selectedPair null and leave every row
     * unselected.
     */
    private var selectedIndex = 0
    private var showArrow = false

    /**
     * With three options and index 1 this yields the plan with the second option; an empty list,
     * or an index of -1 or 3, yields null.
     */
    val selectedPair: Pair<LowCostPlan, LowCostAvailableMonthOption>?
        get() = if (this.monthOptions.isEmpty() || this.selectedIndex < 0 || this.selectedIndex >= this.monthOptions.size)
            null
        else Pair<LowCostPlan, LowCostAvailableMonthOption>(
            this.plan,
            this.monthOptions.get(this.selectedIndex)
        )

    fun setShowArrow(showArrow: Boolean) {
        this.showArrow = showArrow
        // Rebinding redraws the closed view with the matching arrow.
        notifyDataSetChanged()
    }

    fun setSelectedIndex(selectedIndex: Int) {
        // There is no notify here; the new tint shows when drop-down rows are next built.
        this.selectedIndex = selectedIndex
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getDropDownView(position, convertView, parent) as TextView

        val isSelected = position == this.selectedIndex
        val indicatorColor = if (isSelected) R.color.selected_option_tint else R.color.unselected_option_tint
        var drawable: Int
        // The first check wins, so a single option gets the first-row background.
        if (position == 0) {
            drawable = R.drawable.bg_option_first
        } else if (position == this.monthOptions.size - 1) {
            drawable = R.drawable.bg_option_last
        } else {
            drawable = R.drawable.bg_option_middle
        }

        val background = ContextCompat.getDrawable(this.getContext(), drawable)

        view.setText(this.getItem(position))
        view.setBackground(background)
        val colorListTint = ColorStateList
            .valueOf(ContextCompat.getColor(this.getContext(), indicatorColor))
        // The tint recolours the shaped background to mark the selected row.
        view.setBackgroundTintList(colorListTint)

        return view
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent) as TextView

        // Only the end-side drawable is set, which puts the arrow after the text.
        view.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0, if (this.showArrow) R.drawable.ic_dropdown_open else R.drawable.ic_dropdown_closed, 0
        )
        return view
    }

    companion object Factory {
        @JvmStatic
        fun create(
            context: Context,
            resource: Int,
            lowCostPlan: LowCostPlan
        ): MonthOptionAdapter {
            // Missing info or durations give an empty list, so the adapter has no rows and
            // selectedPair is null.
            val availableDurations: List<LowCostAvailableMonthOption> =
                lowCostPlan.info?.availableDurations ?: emptyList()

            // convert List<LowCostAvailableMonthOption> to List<String>
            val titles: MutableList<String> =
                ArrayList<String>(availableDurations.size)
            for (option in availableDurations) {
                // A zero or negative month count is shown as 1 month and divides by 1; months 6
                // with amount 1200 shows 200/month.
                val labelText = if (option.months > 0) option.months else 1
                val text = formatMonths(context, labelText)
                val currency = lowCostPlan.info?.currency ?: ""
                val displayText =
                    text + " @ " + currency + " " + (option.subscriptionAmount / labelText) + "/month"
                titles.add(displayText)
            }

            return MonthOptionAdapter(context, resource, titles, lowCostPlan, availableDurations)
        }

        @VisibleForTesting
        fun formatMonths(context: Context, totalMonths: Int): String {
            return context.resources
                .getQuantityString(R.plurals.months_count, totalMonths, totalMonths)
        }
    }
}
