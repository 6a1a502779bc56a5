/*
 * RecyclerView adapter that draws a row of DayOfWeek items as day-of-month, short month name and
 * weekday label, tinting each by its color and bolding the selected one. setDays swaps in a list
 * and redraws every row. A click reads the position tag written during bind, clears isSelected on
 * every item, sets it on the clicked one, redraws, then passes the index to onDaySelected.
 * Selection state lives in the DayOfWeek objects themselves, so the caller's list items are
 * changed in place.
 */
package app.calendar3

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.R
import com.obvivio.basic.utils.CalendarUtils
import java.util.Calendar

class WeekDaysAdapter(private val context: Context, private val onDaySelected: (Int) -> Unit) :
    RecyclerView.Adapter<WeekDaysAdapter.DayViewHolder>() {

    private var days = listOf<DayOfWeek>()
    /**
     * One drawable instance, loaded once and reused for every day drawn in selectedColor.
     */
    private val selectedBackground: Drawable? = ContextCompat.getDrawable(context, R.drawable.selectedDayBackground)

    /**
     * Resolved color int; a day's color equal to it selects the shared background instead of a
     * tinted one.
     */
    private val selectedColor = ContextCompat.getColor(context, R.color.selectedDayColor)

    /**
     * Keeps the given list itself, not a copy; the click handler later mutates its items.
     */
    fun setDays(days: List<DayOfWeek>) {
        this.days = days
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(viewHolder: DayViewHolder, position: Int) {
        val day = days[position]
        val cal = DateUtils2.getCalendar(day.date)

        viewHolder.dateText?.text = cal.get(Calendar.DAY_OF_MONTH).toString()
        viewHolder.monthText?.text = CalendarUtils.getMonthFormatterShort().format(cal.time)

        val dayOfWeek = cal.get(Calendar.DAY_OF_WEEK)
        viewHolder.weekdayText?.text = DateUtils2.getDayString(context, dayOfWeek)

        // Example: a day whose color equals selectedColor gets the shared drawable; any other
        // color gets a fresh dayBackground, and mutate() keeps its tint from spreading to other
        // rows using the same drawable state.
        if (day.color == selectedColor) {
            viewHolder.weekdayText?.background = selectedBackground
        } else {
            val background = ContextCompat.getDrawable(context, R.drawable.dayBackground)?.mutate()
            background?.setTint(day.color)
            viewHolder.weekdayText?.background = background
        }

        viewHolder.weekdayText?.setTextColor(day.color)

        if (day.isSelected) {
            viewHolder.weekdayText?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            viewHolder.dateText?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            // Both branches set typeface and selection state explicitly because a recycled holder
            // may still carry the previous day's bold style.
            viewHolder.itemView.isSelected = true
        } else {
            viewHolder.weekdayText?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            viewHolder.dateText?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            viewHolder.itemView.isSelected = false
        }

        // Written on every bind so the listener, created once per view, always reads the row's
        // current position.
        viewHolder.itemView.setTag(R.id.positionTag, position)

    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): DayViewHolder {
        return DayViewHolder(
            LayoutInflater
                .from(viewGroup.context)
                .inflate(
                    R.layout.weekDayItem,
                    viewGroup,
                    false
                )
                .also {
                    // Attached once when the view is inflated; the position is taken from the tag
                    // rather than captured here.
                    it.setOnClickListener { v: View ->
                        val selectedPosition = (v.getTag(R.id.positionTag) as Int)

                        //deselect everything
                        days.forEach { it.isSelected = false }
                        //select new day
                        days[selectedPosition].isSelected = true

                        //update selection
                        notifyDataSetChanged()

                        //call callback
                        onDaySelected(selectedPosition)
                    }
                }
        )
    }

    /**
     * Row count follows the list last passed to setDays; empty before the first call.
     */
    override fun getItemCount() = days.size

    inner class DayViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val dateText: TextView? = itemView.findViewById(R.id.dateText)
        val weekdayText: TextView? = itemView.findViewById(R.id.weekdayText)
        val monthText: TextView? = itemView.findViewById(R.id.monthText)
    }
}
