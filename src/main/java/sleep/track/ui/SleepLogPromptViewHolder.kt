/*
 * Holds the prompt card binding and, when its content area is tapped, launches the sleep tracker
 * feedback flow through TrackerFeedbackHelper.
 */
package sleep.track.ui

import androidx.recyclerview.widget.RecyclerView
import app.binding.CardItemBinding
import tracker.feedback.TrackerFeedbackHelper
import com.obvivio.basic.R

class SleepLogPromptViewHolder(val binding: CardItemBinding) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.contentLayout.setOnClickListener { view ->
            TrackerFeedbackHelper.launch(view.context, "sleep_tracker", R.string.sleepTracker)
        }
    }
}
