/*
 * Wires the two buttons of a sleep-track card. Each click first logs its own analytics action and
 * then runs the callback passed in by the adapter: the first button edits and the second saves.
 * The listeners are set once in init, so a recycled holder keeps the same callbacks.
 */
package sleep.track.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.ButtonStatsBinding
import norlefen.NorleFenAnalytics

class NorleFenViewHolder(
    onSleepLogEditClick: () -> Unit,
    onSleepLogSaveClick: () -> Unit,
    val binding: ButtonStatsBinding
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.buttonFirst.setOnClickListener { onEditClicked(onSleepLogEditClick, it) }
        binding.buttonSecond.setOnClickListener { onSaveClicked(onSleepLogSaveClick, it) }
    }

    private fun onEditClicked(onSleepLogEditClick: () -> Unit, it: View) {
        NorleFenAnalytics.trackUserAction("clicked_edit_on_sleep_track_card")
        onSleepLogEditClick()
    }

    private fun onSaveClicked(onSleepLogSaveClick: () -> Unit, it: View) {
        NorleFenAnalytics.trackUserAction("clicked_yes_on_sleep_track_card")
        onSleepLogSaveClick()
    }
}
