package com.obvivio.basic.cgm.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.obvivio.basic.R
import core.AnalyticsTracker

/**
 * The CGM onboarding screen's scan sheet: asks the user to hold the phone to the sensor to scan it.
 * The sensor read itself is the CGM reader's job (the device stand-in finds no sensor).
 */
class CgmScanBottomSheet : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val padding = (24 * resources.displayMetrics.density).toInt()
        return TextView(inflater.context).apply {
            setText(R.string.cgm_scan_sensor_prompt)
            setPadding(padding, padding, padding, padding)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsTracker.trackScreen("cgm_scan_sensor")
    }

    companion object {
        fun show(fragmentManager: FragmentManager, tag: String, extras: Bundle?) {
            CgmScanBottomSheet().apply { arguments = extras }.show(fragmentManager, tag)
        }
    }
}
