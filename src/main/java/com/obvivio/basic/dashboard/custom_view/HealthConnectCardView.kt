/*
 * Shows a tappable card that opens the Health Connect connect screen and sends a "clicked" banner
 * event. The card is visible only while the bound TrackerViewModel's shouldShowHealthConnect
 * returns true. The layout is inflated in onFinishInflate, so the card must come from XML before
 * bindViewModel is useful. bindViewModel can be called repeatedly to re-evaluate visibility.
 */
package com.obvivio.basic.dashboard.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.obvivio.base.widgets.LifecycleFrameLayout
import com.obvivio.healthconnect.domain.HealthConnectAnalytics
import com.obvivio.healthconnect.presentation.activity.HealthConnectConnectActivity
import app.binding.ImageTextPairBinding

class HealthConnectCardView(context: Context, attrs: AttributeSet?) :
    LifecycleFrameLayout(context, attrs) {

    private var binding: ImageTextPairBinding? = null
    private var viewModel: TrackerViewModel? = null

    private var hasLoggedSeen = false

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The click listener is attached only after this inflation, so the order of these two
        // lines matters.
        binding = ImageTextPairBinding.inflate(LayoutInflater.from(context), this, true)
        setupClickListener()
    }

    private fun setupClickListener() {
        binding?.root?.setOnClickListener {
            HealthConnectConnectActivity.start(context)
            HealthConnectAnalytics.trackBannerAction("clicked")
        }
    }

    fun bindViewModel(viewModel: TrackerViewModel) {
        this.viewModel = viewModel

        if (viewModel.shouldShowHealthConnect()) {
            visibility = View.VISIBLE
            // hasLoggedSeen is only ever set, never cleared, so the "seen" event goes out at most
            // once per card instance, however often it is rebound.
            if (!hasLoggedSeen) {
                hasLoggedSeen = true
                HealthConnectAnalytics.trackBannerAction("seen")
            }
        } else {
            visibility = View.GONE
        }
    }
}
