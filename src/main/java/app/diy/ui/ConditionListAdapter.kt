/*
 * Shows a checkable list of medical conditions in a RecyclerView, with a separate row layout for
 * entries tagged "other". The rows and the adapter's list of conditions keep their isSelected
 * flags in step. Every checkbox shares one checked-change listener: it finds its condition from
 * the position stored in the checkbox tag, updates the flag and passes the full current selection
 * to the constructor callback. Tapping anywhere on a row toggles its checkbox, which goes through
 * the same listener. updateData replaces the whole list and redraws it.
 */
package app.diy.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.databinding.DialogItemBinding
import app.databinding.OtherMedicalItemBinding
import medical.MedicalCondition

class ConditionListAdapter(
    context: Context,
    private val onItemCheckedUnchecked: (List<MedicalCondition>) -> Unit
) : RecyclerView.Adapter<ViewHolder>() {

    /**
     * Holds the same MedicalCondition objects it is given, so isSelected changes made here are
     * visible to anything else holding those objects.
     */
    private val conditions = mutableListOf<MedicalCondition>()
    private val inflater = LayoutInflater.from(context)
    /**
     * One listener serves all rows, and a tag that is not an Int is ignored. Each change filters
     * the whole list again: with position 0 already selected, checking position 2 sends [condition
     * 0, condition 2].
     */
    private val checkListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        val position = buttonView.tag as? Int
        if (position != null) {
            conditions[position].isSelected = isChecked
            val selected = conditions.filter { it.isSelected }
            onItemCheckedUnchecked(selected)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Only the exact tag "other" picks the alternate layout; any other tag, including null,
        // gets the main layout.
        return if (conditions[position].tag == "other") VIEW_TYPE_OTHER
        else VIEW_TYPE_MAIN
    }

    override fun getItemCount(): Int {
        return conditions.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val condition = conditions[position]
        if (holder is DialogItemViewHolder) {
            holder.label.text = condition.name
            holder.label.tag = condition
            with(holder.checkBox) {
                // The position tag is written before isChecked. A checked-change fired by this
                // reassignment, through the listener already attached, then updates this row's
                // condition.
                tag = position
                isChecked = condition.isSelected
                setOnCheckedChangeListener(checkListener)
            }
        } else if (holder is OtherItemViewHolder) {
            holder.label.text = condition.name
            holder.checkBox.isChecked = condition.isSelected
            holder.checkBox.tag = position
            holder.checkBox.setOnCheckedChangeListener(checkListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return if (viewType == VIEW_TYPE_OTHER) {
            // Row click handlers are attached once, when the holder is created, not on each bind.
            OtherMedicalItemBinding.inflate(inflater, parent, false)
                .let { OtherItemViewHolder(it).apply(::setOtherListener) }
        } else {
            DialogItemBinding.inflate(inflater, parent, false)
                .let { DialogItemViewHolder(it).apply(::setListener) }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(conditions: List<MedicalCondition>) {
        // Copies the entries into the adapter's own list rather than keeping the caller's list,
        // then redraws every row.
        this.conditions.clear()
        this.conditions.addAll(conditions)
        notifyDataSetChanged()
    }

    class DialogItemViewHolder(binding: DialogItemBinding) : ViewHolder(binding.root) {
        val label = binding.tvDialogItem
        val checkBox = binding.cbDialogItem
    }

    class OtherItemViewHolder(binding: OtherMedicalItemBinding) : ViewHolder(binding.root) {
        val label = binding.tvOtherMedical
        val checkBox = binding.cbOtherMedical
    }

    companion object {
        private const val VIEW_TYPE_MAIN = 2000
        private const val VIEW_TYPE_OTHER = 2002

        private fun setListener(viewHolder: DialogItemViewHolder) {
            // Toggling changes the checked state, so the shared checked-change listener set during
            // bind records the new selection.
            viewHolder.itemView.setOnClickListener { viewHolder.checkBox.toggle() }
        }

        private fun setOtherListener(viewHolder: OtherItemViewHolder) {
            viewHolder.itemView.setOnClickListener { viewHolder.checkBox.toggle() }
        }
    }
}
