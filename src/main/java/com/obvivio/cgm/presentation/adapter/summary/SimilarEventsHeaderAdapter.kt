/*
 * Shows a one-row header with a title and an optional subtitle above a RecyclerView list.
 * updateHeader stores both values and refreshes the list. The row exists only while title is
 * non-null. Each bind copies the stored values into the views, so the header always shows the
 * latest update.
 */
package com.obvivio.cgm.presentation.adapter.summary

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.cgm.databinding.SimilarEventsHeaderBinding

class SimilarEventsHeaderAdapter : RecyclerView.Adapter<SimilarEventsHeaderAdapter.HeaderViewHolder>() {

    private var title: String? = null
    private var subtitle: String? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder {
        val binding = SimilarEventsHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return HeaderViewHolder(binding)
    }

    override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) {
        holder.bind()
    }

    /**
     * A null title removes the row; an empty string still shows it.
     */
    override fun getItemCount(): Int = if (title != null) 1 else 0

    @SuppressLint("NotifyDataSetChanged")
    fun updateHeader(title: String?, subtitle: String?) {
        this.title = title
        this.subtitle = subtitle
        notifyDataSetChanged()
    }

    inner class HeaderViewHolder(private val binding: SimilarEventsHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            // Bound on every onBindViewHolder call, so updateHeader values also reach a reused
            // holder.
            binding.tvHeader.text = title
            // A null or blank subtitle, for example "  ", sets tvSubHeader to GONE through the run
            // branch. Any other text is shown and made VISIBLE.
            subtitle?.takeIf { it.isNotBlank() }?.let {
                binding.tvSubHeader.text = subtitle
                binding.tvSubHeader?.visibility = View.VISIBLE
            } ?: kotlin.run {
                binding.tvSubHeader?.visibility = View.GONE
            }
        }
    }
}
