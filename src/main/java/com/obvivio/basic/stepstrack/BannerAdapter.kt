/*
 * Shows the banner described by its constructor as a single row, or no rows when disabled, and
 * sends Health Connect banner analytics for it. Every bind logs a "view" event and every icon tap
 * logs "click" before opening the migration flow, both always reporting Google Fit as not
 * connected.
 */
package com.obvivio.basic.stepstrack

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import app.binding3.ImageTextItemBinding
import app.healthconnect.HealthConnectBannerUtils

/**
 * Adapter showing a single banner item when enabled.
 */
class BannerAdapter internal constructor(
    private val context: Context,
    private val enabled: Boolean,
    private val title: String,
    @DrawableRes private val bannerResId: Int,
    private val isFromAppsAndDevices: Boolean,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val FROM_STEPS_TRACK = "steps_track_new"
    }

    private val clickListener = View.OnClickListener {
        trackEvent("click")
        HealthConnectBannerUtils.openHealthConnectMigration(
            context,
            false,
            "apps_and_devices"
        )
    }

    private fun trackEvent(action: String) {
        HealthConnectBannerUtils.sendBannerEvent(
            false,
            if (isFromAppsAndDevices) "apps_and_devices" else FROM_STEPS_TRACK,
            action
        )
    }

    /**
     * With a count of only 0 or 1, onBindViewHolder only ever sees position 0.
     */
    override fun getItemCount(): Int = if (enabled) 1 else 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates BannerViewHolder.
        val binding = (holder as BannerViewHolder).binding
        binding.title.text = title
        binding.icon.setImageResource(bannerResId)
        binding.icon.setOnClickListener(clickListener)
        // There is no once-only guard here, so rebinding the same row, such as after scrolling
        // back to it, logs another view event.
        trackEvent("view")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ImageTextItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BannerViewHolder(binding)
    }

    class BannerViewHolder(val binding: ImageTextItemBinding) : RecyclerView.ViewHolder(binding.root)
}
