/*
 * Shows the selected dose timings in a RecyclerView, followed by one trailing add row. The timings
 * live in an insertion-ordered set, and every change to it triggers a full rebind. Each summary
 * row stores its timing in the overflow icon's tag. Tapping that icon opens a popup menu whose
 * listener either deletes the timing here or passes it to onEditDose. Taps on the trailing row go
 * to onAddReminderClicked.
 */
package viewholder

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageTextPairBinding
import app.binding.LabelBinding
import com.obvivio.basic.R

class DoseAdapter(private val context: Context, private val onEditDose: (Int) -> Unit, private val onAddReminderClicked: () -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    /**
     * Insertion order decides the row order and the numbered labels; adding a timing that is
     * already present leaves the set unchanged.
     */
    private val selectedDoseTimings = LinkedHashSet<Int>()

    private val onItemClickListener = View.OnClickListener { onItemClick(it) }

    @SuppressLint("NotifyDataSetChanged")
    fun addSelectedTiming(doseTiming: Int) {
        selectedDoseTimings.add(doseTiming)
        // Notifies even when the timing was already in the set.
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun removeSelectedTiming(doseTiming: Int) {
        selectedDoseTimings.remove(doseTiming)
        notifyDataSetChanged()
    }

    fun getSelectedTimings(): Set<Int> {
        // Returns the backing set itself, so later adds and removes show through to the caller.
        return selectedDoseTimings
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateSelectedTimings(doseTimingList: Set<Int>) {
        // acceptTiming accepts every value, so this empties the set, then adds the new timings in
        // the given set's iteration order.
        selectedDoseTimings.removeAll { acceptTiming(it) }
        selectedDoseTimings.addAll(doseTimingList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // One extra row for the add entry; with two timings there are three rows.
        return selectedDoseTimings.size + 1
    }

    private fun onAddClick(view: View) {
        onAddReminderClicked.invoke()
    }

    private fun acceptTiming(timing: Int): Boolean {
        return true
    }

    private fun onItemClick(view: View) {
        // A view with no tag falls back to timing 0.
        val doseTiming = view.tag as Int? ?: 0
        val menu = PopupMenu(context, view, Gravity.END)
        menu.inflate(R.menu.DOSE_MENU)
        val onMenuItemClickListener = DoseMenuListener(doseTiming)
        menu.setOnMenuItemClickListener(onMenuItemClickListener)
        menu.show()
    }

    override fun getItemViewType(position: Int): Int {
        // A position equal to the set size is the last row, e.g. position 2 when there are two
        // timings.
        return if (position == selectedDoseTimings.size) {
            DOSE_VIEW_TYPE_SCHEDULE
        } else {
            DOSE_VIEW_TYPE_SUMMARY
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is DoseSummaryViewHolder) {
            val binding = holder.itemView.context
            // elementAt walks the set in insertion order to find this row's timing.
            val doseTime = selectedDoseTimings.elementAt(position)
            // Labels count from 1, so position 0 shows dose 1.
            val label = binding.getString(R.string.DOSE_LABEL_FORMAT, position + 1)
            holder.bind(label, doseTime)
            holder.overflowMenuIcon.setOnClickListener(onItemClickListener)
            // onItemClick reads this tag back to know which timing was tapped.
            holder.overflowMenuIcon.tag = doseTime
        }
        if(holder is DoseTimeViewHolder) {
            holder.doseTimeView.setOnClickListener { onAddClick(it) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            DOSE_VIEW_TYPE_SUMMARY -> {
                val binding = ImageTextPairBinding.inflate(inflater, parent, false)
                DoseSummaryViewHolder(binding)
            }
            DOSE_VIEW_TYPE_SCHEDULE -> {
                val binding = LabelBinding.inflate(inflater, parent, false)
                DoseTimeViewHolder(binding)
            }
            else -> {
                // Any unknown view type falls back to the add-row layout.
                val binding = LabelBinding.inflate(inflater, parent, false)
                DoseTimeViewHolder(binding)
            }
        }
    }

    inner class DoseMenuListener(private val doseTiming: Int) :
        PopupMenu.OnMenuItemClickListener {
        override fun onMenuItemClick(item: MenuItem): Boolean {
            when (item.itemId) {
                R.id.DELETE_DOSE -> {
                    removeSelectedTiming(doseTiming)
                }
                R.id.EDIT_DOSE -> {
                    onEditDose(doseTiming)
                }
            }
            // Every menu click is reported as handled, including ids other than delete and edit.
            return true
        }
    }

    private companion object {
        /**
         * Summary rows are type 0; the trailing add row is type 1.
         */
        const val DOSE_VIEW_TYPE_SUMMARY = 0
        const val DOSE_VIEW_TYPE_SCHEDULE = 1
    }
}
