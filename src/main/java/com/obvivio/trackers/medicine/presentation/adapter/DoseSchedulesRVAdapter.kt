/*
 * Backs a RecyclerView of dose timings for a medicine schedule, followed by one trailing row with
 * an add-reminder button. The timings live in an insertion-ordered set. addDose, removeDose and
 * swapData change that set and then redraw the whole list. Each dose row's menu button carries its
 * timing as a view tag, so the popup menu can remove that dose here or pass it to onEditDose.
 */
package com.obvivio.trackers.medicine.presentation.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemAddReminderBinding
import databinding.ItemDoseBinding
import com.obvivio.basic.R
import viewholder.AddReminderViewHolder
import viewholder.DoseViewHolder

internal class DoseSchedulesRVAdapter(
    private val context: Context,
    private val onEditDose: (Int) -> Unit,
    private val onAddReminderClicked: () -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Built with mutableSetOf, which keeps insertion order, so elementAt(position) gives a stable
     * row order. Adding a timing that is already present still yields one row.
     */
    private var doseTimings: MutableSet<Int> = mutableSetOf()

    /**
     * One listener is shared by every dose row. It reads the timing from the clicked view's tag
     * instead of capturing a position.
     */
    private val itemClickListener = View.OnClickListener { showDoseMenu(it) }

    @SuppressLint("NotifyDataSetChanged")
    fun addDose(doseTiming: Int) {
        doseTimings.add(doseTiming)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun removeDose(doseTiming: Int) {
        doseTimings.remove(doseTiming)
        notifyDataSetChanged()
    }

    fun getDoseTimings(): Set<Int> {
        return doseTimings
    }

    @SuppressLint("NotifyDataSetChanged")
    fun swapData(doseTimingList: Set<Int>) {
        // The set is cleared in place, so the same instance that getDoseTimings returns is
        // refilled rather than replaced.
        doseTimings.removeAll { true }
        doseTimings.addAll(doseTimingList)
        notifyDataSetChanged()
    }

    // One extra row at the end for the add-reminder button
    override fun getItemCount(): Int {
        return doseTimings.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // Type 1 is the add-reminder row and type 0 a dose. With two timings, positions 0 and 1
        // are doses and position 2 is the button.
        return if (position == doseTimings.size) 1 else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is DoseViewHolder) {
            val ctx = holder.itemView.context
            val doseTiming = doseTimings.elementAt(position)
            // Headers are numbered by position, so position 0 shows dose number 1, and the numbers
            // shift after a removal.
            val header = ctx.getString(R.string.dose_number, position + 1)

            holder.bind(header, doseTiming)

            holder.getMenuButton().setOnClickListener(itemClickListener)
            // The tag is set on every bind because a recycled holder still carries the previous
            // row's tag.
            holder.getMenuButton().tag = doseTiming
        }

        if (holder is AddReminderViewHolder) {
            holder.getAddReminderButton().setOnClickListener { onAddReminderClick(it) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder = if (viewType == 0) {
            DoseViewHolder(ItemDoseBinding.inflate(layoutInflater, parent, false))
        } else {
            AddReminderViewHolder(ItemAddReminderBinding.inflate(layoutInflater, parent, false))
        }
        return viewHolder
    }

    private fun onAddReminderClick(v: View?) {
        onAddReminderClicked()
    }

    private fun showDoseMenu(v: View) {
        // A missing tag falls back to timing 0.
        val doseTiming = v.tag as Int? ?: 0
        val popupMenu = PopupMenu(context, v, Gravity.END)
        popupMenu.inflate(R.menu.dose_options)
        popupMenu.setOnMenuItemClickListener(DoseTimingMenuListener(doseTiming))
        popupMenu.show()
    }

    inner class DoseTimingMenuListener(private val doseTiming: Int) : PopupMenu.OnMenuItemClickListener {

        override fun onMenuItemClick(item: MenuItem): Boolean {
            when (item.itemId) {
                R.id.action_remove_dose -> {
                    removeDose(doseTiming)
                }
                R.id.action_edit_dose -> {
                    onEditDose(doseTiming)
                }
            }
            // Returns true for every item, including ids that neither branch handles.
            return true
        }
    }
}
