/*
 * Always shows exactly one fixed reminder row and does nothing when binding it. Tapping the row
 * sends a "reminder_hook" click event and starts the reminder options screen, passing
 * "reminder_hook" as the tag.
 */
package app.dashboard.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import app.binding3.TwoImageTextBinding
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.basic.reminder.view.activity.ReminderOptionsActivityV2

@StabilityInferred(parameters = 0)
class ReminderHookAdapter : RecyclerView.Adapter<ReminderHookAdapter.ReminderHookViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReminderHookViewHolder {
        val binding = TwoImageTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ReminderHookViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ReminderHookViewHolder, position: Int) {}

    override fun getItemCount(): Int = 1

    /**
     * The listener is set once at creation because the row carries no per-position data.
     */
    inner class ReminderHookViewHolder(binding: TwoImageTextBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            itemView.setOnClickListener {
                CleverTapUtils2.sendEventWithExtra("reminder_hook", "user_action", "click")
                ReminderOptionsActivityV2.start(itemView.context, "reminder_hook")
            }
        }
    }
}
