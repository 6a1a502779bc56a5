/*
 * Holds the views of one time-slot row: the clickable container, the slot name and timing texts,
 * and the radio button that shows the selection.
 */
package app.adapters

import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding3.RadioButtonBinding2 as RadioButtonBinding

internal class TimingViewHolder(binding: RadioButtonBinding) :
    RecyclerView.ViewHolder(binding.getRoot()) {
    val container: LinearLayout

    // Name of the slot
    val slotNameView: TextView

    // Timings of the slot
    val slotTimingsView: TextView
    val radioButton: RadioButton

    /**
     * The views are read once from the binding so the adapter can restyle them on each bind or
     * click without looking them up again.
     */
    init {
        container = binding.llContainer
        slotNameView = binding.tvSlotName
        slotTimingsView = binding.tvSlotTimings
        radioButton = binding.rbTiming
    }
}
