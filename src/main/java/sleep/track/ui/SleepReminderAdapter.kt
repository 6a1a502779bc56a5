/*
 * Single-row adapter showing sleep reminder switches and times taken from a SleepGoal. setGoal
 * stores the goal and triggers a rebind; before that the row is left unbound. Each holder receives
 * the context and the state-change callback.
 */
package sleep.track.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.SwitchSettingsBinding
import com.obvivio.base.utils.DateUtils2
import app.sleep.data.SleepGoal

internal class SleepReminderAdapter(
        private val context: Context,
        private val onSleepReminderStateChange: (isStartEnabled: Boolean, isEndEnabled: Boolean, isStartSwitch: Boolean, state: Boolean)
        -> Unit
) : RecyclerView.Adapter<SleepReminderViewHolder>() {

        private val inflater = LayoutInflater.from(context)

        /**
         * Null until setGoal is called.
         */
        private var goal: SleepGoal? = null

        override fun onBindViewHolder(holder: SleepReminderViewHolder, position: Int) {
            goal?.let {
                holder.binding.run {
                    // The primary switch follows the start reminder and the secondary switch
                    // follows the end reminder.
                    primarySwitch.isChecked = it.isStartReminderEnabled
                    secondarySwitch.isChecked = it.isEndReminderEnabled

                    // The footer shows the start time and the title shows the end time, both
                    // formatted by DateUtils2.
                    footerText.text = DateUtils2.getTimeFormattedString(it.startTime)
                    titleText.text = DateUtils2.getTimeFormattedString(it.endTime)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SleepReminderViewHolder {
            val binding = SwitchSettingsBinding.inflate(inflater, parent, false)
            return SleepReminderViewHolder(context, binding, onSleepReminderStateChange)
        }

        fun setGoal(goal: SleepGoal) {
            this.goal = goal
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = 1
}
