/*
 * Makes the card view clickable and forwards every click straight to the connect callback given at
 * construction. The listener is set once in init.
 */
package sleep.track.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.ProgressCardBinding

class TrackerConnectViewHolder(
    private val binding: ProgressCardBinding,
    onTrackerConnectClick: () -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.cardView.setOnClickListener { onConnectClicked(onTrackerConnectClick, it) }
    }

    private fun onConnectClicked(onTrackerConnectClick: () -> Unit, view: View) = onTrackerConnectClick()
}
