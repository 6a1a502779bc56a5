/*
 * Lists time slot models, each as a row with a title, a date-time line and a button. Rows are
 * diffed by id and equality as new lists are submitted. Each holder wires its button once, at
 * creation, to the optional listener. The listener receives no item data, so a click only signals
 * that a change was asked for.
 */
package app.coach.ui2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding3.ButtonRowBinding4 as ButtonRowBinding
import app.coach.ui.TimeSlotUiModel

class TimeSlotAdapter(context: Context, private val onTimeSlotChangeClickListener: TimeSlotClickListener?) :
    ListAdapter<TimeSlotUiModel, TimeSlotAdapter.TimeSlotViewHolder>(TimeSlotAdapter.TimeSlotDiffCallback) {
    private val inflater: LayoutInflater

    init {
        inflater = LayoutInflater.from(context)
    }

    override fun onBindViewHolder(holder: TimeSlotViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeSlotViewHolder {
        val binding =
            ButtonRowBinding.inflate(inflater, parent, false)
        return TimeSlotViewHolder(binding)
    }

    inner class TimeSlotViewHolder(private val binding: ButtonRowBinding) :
        RecyclerView.ViewHolder(binding.getRoot()) {
        init {
            // Set in init rather than bind, so a recycled holder keeps a single listener.
            binding.button.setOnClickListener(View.OnClickListener { v -> this.onRemoveClick(v) })
        }

        private fun onRemoveClick(v: View) {
            // With no listener, the click is ignored.
            if (onTimeSlotChangeClickListener != null) {
                onTimeSlotChangeClickListener.onTimeSlotChangeClick()
            }
        }

        fun bind(timeSlotUiModel: TimeSlotUiModel) {
            binding.titleText.setText(timeSlotUiModel.coachCallTextWithName)
            binding.detailText.setText(timeSlotUiModel.dateTime)
        }
    }

    fun interface TimeSlotClickListener {
        fun onTimeSlotChangeClick()
    }

    object TimeSlotDiffCallback : DiffUtil.ItemCallback<TimeSlotUiModel>() {
        override fun areItemsTheSame(
            oldItem: TimeSlotUiModel,
            newItem: TimeSlotUiModel
        ): Boolean {
            // Identity is the id, so equal ids with unequal models cause that row to be rebound.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: TimeSlotUiModel,
            newItem: TimeSlotUiModel
        ): Boolean {
            return oldItem == newItem
        }
    }
}
