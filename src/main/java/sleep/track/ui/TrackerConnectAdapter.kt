/*
 * Shows a single connect prompt card only while no tracker is connected, the opposite of the
 * tracker card's item count. The click callback is handed to the view holder when it is created,
 * so binding has nothing to set.
 */
package sleep.track.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ProgressCardBinding

class TrackerConnectAdapter(
    context: Context,
    private val onTrackerConnectClick: () -> Unit
) : RecyclerView.Adapter<TrackerConnectViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    private var connected = false

    @SuppressLint("NotifyDataSetChanged")
    fun setConnected(isConnected: Boolean, notify: Boolean = true) {
        connected = isConnected

        if (notify) {
            notifyDataSetChanged()
        }
    }

    /**
     * Connected gives zero items and hides the prompt; not connected gives one.
     */
    override fun getItemCount() = if (connected) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrackerConnectViewHolder {
        val binding = ProgressCardBinding.inflate(inflater, parent, false)
        return TrackerConnectViewHolder(binding, onTrackerConnectClick)
    }

    override fun onBindViewHolder(holder: TrackerConnectViewHolder, position: Int) = Unit
}
