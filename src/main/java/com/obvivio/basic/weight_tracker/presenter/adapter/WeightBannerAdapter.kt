/*
 * Supplies exactly one row holding the auto-swiping banner from the inflated layout; binding
 * leaves the banner untouched whatever position is passed, so all setup happens through the
 * holder's banner field.
 */
package com.obvivio.basic.weight_tracker.presenter.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.databinding.WeightBannerBinding
import com.ixvatia.autoswipebanner.presentation.CustomAutoLorriLio

class WeightBannerAdapter : RecyclerView.Adapter<WeightBannerAdapter.BannerViewHolder>() {
    inner class BannerViewHolder(binding: WeightBannerBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val banner: CustomAutoLorriLio = binding.casbWeightTrack
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        return BannerViewHolder(
            WeightBannerBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
    }

    // A single banner row
    override fun getItemCount() = 1
}
