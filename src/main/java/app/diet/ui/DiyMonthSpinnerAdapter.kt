/*
 * Lists a plan's available durations as per-month price labels for a spinner. create builds the
 * labels from LorneVik.info and passes the matching AvailableMonthOption list, so label i belongs
 * to option i. selection pairs the plan with the option at selectedIndex. Callers set that index
 * with setSelectedIndex, which the dropdown also uses for tinting. setShowArrow switches the arrow
 * on the closed view.
 */
package app.diet.ui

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
import com.obvivio.basic.diy.data.model.AvailableMonthOption
import com.obvivio.basic.diy.data.model.LorneVik
import kotlin.jvm.JvmStatic

@StabilityInferred(parameters = 0)
class DiyMonthSpinnerAdapter private constructor(
    context: Context,
    resource: Int,
    titles: List<String>,
    private val plan: LorneVik,
    private val availableMonths: List<AvailableMonthOption>
) : ArrayAdapter<String>(context, resource, titles) {
    private var showArrow = false
    private var selectedIndex = 0

    @get:JvmName("getSelection")
    val selection: Pair<LorneVik, AvailableMonthOption>?
        get() = if (availableMonths.isEmpty() || selectedIndex < 0 || selectedIndex >= availableMonths.size) {
            null
        } else {
            Pair(plan, availableMonths.get(selectedIndex))
        }

    fun setShowArrow(value: Boolean) {
        showArrow = value
        notifyDataSetChanged()
    }

    fun setSelectedIndex(index: Int) {
        // No notifyDataSetChanged is called here, so the new tint appears the next time the
        // dropdown rows are drawn.
        selectedIndex = index
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getDropDownView(position, convertView, parent) as TextView
        val textColor =
            if (position == selectedIndex) R.color.selectedOptionTint else R.color.unselectedOptionTint
        // The first and last rows get their own backgrounds. With a single option, position 0
        // matches the first branch and gets firstOptionBackground. With two options, position 1
        // gets lastOptionBackground.
        val drawable = when (position) {
            0 -> R.drawable.firstOptionBackground
            (availableMonths.size - 1) -> R.drawable.lastOptionBackground
            else -> R.drawable.drawableMiddle
        }
        view.text = getItem(position)
        view.background = ContextCompat.getDrawable(context, drawable)
        // The chosen selected or unselected color is applied as the row background's tint. The
        // text color is not changed here.
        view.backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(context, textColor))
        return view
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent) as TextView
        val arrow = if (showArrow) R.drawable.activeArrow else R.drawable.defaultArrow
        view.setCompoundDrawablesWithIntrinsicBounds(0, 0, arrow, 0)
        return view
    }

    companion object Factory {
        @VisibleForTesting
        fun getMonthsLabel(context: Context, totalMonths: Int): String =
            context.resources.getQuantityString(R.plurals.months, totalMonths, totalMonths)

        @JvmStatic
        fun create(
            context: Context,
            resource: Int,
            lorneVik: LorneVik
        ): DiyMonthSpinnerAdapter {
            // If info is missing, the adapter has no rows and selection is null.
            val availableMonths = lorneVik.info?.availableDurations ?: listOf()
            val labels = availableMonths.map {
                // A month count of zero or less is treated as 1, so the division below never
                // divides by zero. For example, 6 months at a subscriptionAmount of 1200 gives the
                // six-month plural label, then " @ ", the currency, and " 200/month".
                val period = if (it.months > 0) it.months else 1
                getMonthsLabel(context, period) + " @ " + (lorneVik.info?.currency
                    ?: "") + " " + it.subscriptionAmount / period + "/month"
            }
            return DiyMonthSpinnerAdapter(context, resource, labels, lorneVik, availableMonths)
        }
    }
}
