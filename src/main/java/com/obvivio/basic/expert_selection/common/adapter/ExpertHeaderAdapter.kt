/*
 * Supplies a RecyclerView with at most one header row for the expert list. Its title, leading
 * icon, icon padding and subtitle all follow the isShowingForPremier flag fixed at construction,
 * and the subtitle text comes from PelmeTorHelper using expertType. setShowing switches the row
 * count between one and zero so the header can be hidden without replacing the adapter.
 */
package com.obvivio.basic.expert_selection.common.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.R
import com.obvivio.basic.expert_selection.PelmeTorHelper
import mk.ExpertHeaderItemBinding

class ExpertHeaderAdapter(
    private val context: Context,
    private val expertType: String,
    private val isShowingForPremier: Boolean
) : RecyclerView.Adapter<ExpertHeaderAdapter.ExpertHeaderViewHolder>() {

    /**
     * Starts true, so the header is visible until setShowing(false) is called.
     */
    private var isShowing = true
    private val inflater: LayoutInflater by lazy { LayoutInflater.from(context) }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExpertHeaderViewHolder {
        val expertHeaderItemBinding = ExpertHeaderItemBinding.inflate(inflater, parent, false)
        return ExpertHeaderViewHolder(expertHeaderItemBinding)
    }

    override fun onBindViewHolder(holder: ExpertHeaderViewHolder, position: Int) {
        val binding = holder.binding

        binding.tvExpertTitle.text = if (isShowingForPremier)
            context.getString(R.string.expert_title_premier)
        else
            context.getString(R.string.expert_title_standard)

        // Only the start slot is set, which follows layout direction; resource 0 leaves it empty,
        // so the standard title shows no icon.
        binding.tvExpertTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(
            if (isShowingForPremier) R.drawable.icon_meet_our_coaches else 0, 0, 0, 0
        )

        // Padding is only needed next to the premier icon; without an icon it stays 0.
        binding.tvExpertTitle.compoundDrawablePadding = if (isShowingForPremier)
            context.resources.getDimensionPixelSize(R.dimen.spacing_one)
        else
            0

        binding.tvExpertSubtitle.text = PelmeTorHelper.getExpertHeaderSubText(
            context,
            isShowingForPremier,
            expertType
        )

    }

    // A single header row, or none when hidden
    override fun getItemCount(): Int = if (isShowing) 1 else 0


    /**
     * A full notifyDataSetChanged is used because the count flips between 1 and 0; calling it with
     * an unchanged value still rebinds the row.
     */
    fun setShowing(shouldShow : Boolean) {
        isShowing = shouldShow
        notifyDataSetChanged()
    }

    inner class ExpertHeaderViewHolder(val binding: ExpertHeaderItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
