/*
 * A RecyclerView adapter that shows exactly one static reminder suggestion row. Each holder
 * attaches its click listener once, when it is created. A click sends a "reminder_hook" analytics
 * event and opens ReminderOptionsActivityV2 with the same source tag.
 */
package com.obvivio.basic.dashboard.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.utils.CleverTapUtils2 as BaseClevertapUtils
import com.obvivio.basic.databinding.FoodReminderSuggestionBinding
import com.obvivio.basic.reminder.view.activity.ReminderOptionsActivityV2

class FoodReminderSuggestionAdapter : RecyclerView.Adapter<FoodReminderSuggestionAdapter.SuggestionViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionViewHolder {
        return SuggestionViewHolder(
            FoodReminderSuggestionBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /**
     * Nothing is bound per position, because the single row has no data.
     */
    override fun onBindViewHolder(holder: SuggestionViewHolder, position: Int) {}

    override fun getItemCount(): Int {
        // Fixed at one row regardless of any data.
        return 1
    }

    inner class SuggestionViewHolder(binding: FoodReminderSuggestionBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // Set once in init, so recycled holders keep the same listener without rebinding.
            itemView.setOnClickListener(this::onItemClick)
        }

        private fun onItemClick(view: View) {
            BaseClevertapUtils.sendEventWithExtra(
                "reminder_hook",
                "user_action",
                "click"
            )
            val activity = ReminderOptionsActivityV2.Companion
            activity.start(
                itemView.context, "reminder_hook"
            )
        }
    }
}
