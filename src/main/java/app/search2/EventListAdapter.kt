/*
 * Shows search results as rows of text and sub-text, leaving list updates to ListAdapter, which
 * diffs old and new lists with EventDiffCallback. Each row keeps its deeplink in the root view's
 * tag for the single shared click listener.
 */
package app.search2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import databinding.EventListItemBinding
import app.cgm.CgmEventHistorySearchResponse

class EventListAdapter(
    private val onItemClickListener: View.OnClickListener
) : ListAdapter<CgmEventHistorySearchResponse, EventListAdapter.EventItemViewHolder>(EventListAdapter.EventDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventItemViewHolder {
        val binding = EventListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return EventItemViewHolder(onItemClickListener, binding)
    }

    override fun onBindViewHolder(holder: EventItemViewHolder, position: Int) = holder.bind(getItem(position))

    class EventItemViewHolder(
        onItemClickListener: View.OnClickListener,
        private val binding: EventListItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener(onItemClickListener)
        }

        fun bind(data: CgmEventHistorySearchResponse) {
            binding.textView.text = data.text
            binding.subTextView.text = data.subText
            // The tag is rewritten on every bind so a recycled row carries the current result's
            // deeplink.
            binding.root.tag = data.deeplink
        }
    }

    class EventDiffCallback : DiffUtil.ItemCallback<CgmEventHistorySearchResponse>() {
        /**
         * Identity is the text alone, so two results with equal text are treated as one row and
         * only their contents are compared.
         */
        override fun areItemsTheSame(oldItem: CgmEventHistorySearchResponse, newItem: CgmEventHistorySearchResponse) = oldItem.text == newItem.text
        /**
         * Uses the response's equals, so any difference it detects rebinds the row in place.
         */
        override fun areContentsTheSame(oldItem: CgmEventHistorySearchResponse, newItem: CgmEventHistorySearchResponse) = oldItem == newItem
    }
}
