/*
 * Adapts a list of titles for a dropdown spinner, tinting the drop-down row at the selected
 * position and choosing an expanded or collapsed arrow for the closed view. Callers keep the
 * adapter's two state flags in step with the widget: setExpanded redraws at once, while a new
 * selected position only shows the next time drop-down rows are built.
 */
package insights.ui

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.obvivio.basic.R
import ui.theme.ThemeColors

class FilterDropdownAdapter(context: Context, resource: Int, titles: List<String>) :
    ArrayAdapter<String>(context, resource, titles) {
    private var selectedPosition = 0;
    private var expanded = false;

    fun getSelectedPosition() = selectedPosition

    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
        notifyDataSetChanged()
    }

    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
    }

    /**
     * Every row gets a tint, selected or not, so a recycled row never keeps the highlight of
     * another position.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val textView = super.getDropDownView(position, convertView, parent) as TextView
        val bgColorRes =
            if (position == selectedPosition) R.color.selectedItemBackground else R.color.unselectedItemBackground
        val bgTextColor = ContextCompat.getColor(context, bgColorRes)

        textView.text = getItem(position)
        textView.backgroundTintList = ColorStateList.valueOf(bgTextColor)

        return textView
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val textView = super.getView(position, convertView, parent) as TextView
        textView.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            if (expanded) R.drawable.expandedArrow else R.drawable.collapsedArrow,
            0
        )

        return textView
    }
}
