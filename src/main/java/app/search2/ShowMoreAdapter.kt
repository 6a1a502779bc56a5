/*
 * Shows a single show-more button row only while the flag is on, toggled by setShowMoreVisible.
 * The button's clicks go to the listener passed at construction, attached once per holder.
 */
package app.search2

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.ShowMoreLayoutBinding

class ShowMoreAdapter(
    private val onShowMoreClickListener: View.OnClickListener
) : RecyclerView.Adapter<ShowMoreAdapter.ShowMoreViewHolder>() {

    private var showMoreVisible = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShowMoreViewHolder {
        val binding = ShowMoreLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ShowMoreViewHolder(binding)
    }

    /**
     * Nothing to bind: the row holds no data and its listener is set when the holder is created.
     */
    override fun onBindViewHolder(holder: ShowMoreViewHolder, position: Int) {
        // No Operation
    }

    override fun getItemCount() = if (showMoreVisible) 1 else 0

    @SuppressLint("NotifyDataSetChanged")
    fun setShowMoreVisible(value: Boolean) {
        this.showMoreVisible = value
        notifyDataSetChanged()
    }

    inner class ShowMoreViewHolder(binding: ShowMoreLayoutBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.showMoreButton.setOnClickListener(onShowMoreClickListener)
        }
    }
}
