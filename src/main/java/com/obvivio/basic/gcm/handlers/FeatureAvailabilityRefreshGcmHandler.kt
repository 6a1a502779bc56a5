/*
 * Flushes pending flow events, then refetches kill switch data for signed-in profiles and feature
 * availability data for all users.
 */
package com.obvivio.basic.gcm.handlers

import android.content.Context
import android.os.Bundle
import app.tracking.FlowEventLogger
import app.notify.BundleHandler
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.feature_availability.FeatureAvailabilityUtils

/**
 * Refreshes feature availability data.
 */
class FeatureAvailabilityRefreshGcmHandler : BundleHandler {
    override fun getName(): String = "refresh_feature_availability_data"

    override fun handle(context: Context, bundle: Bundle) {

        FlowEventLogger.flush()

        val obviVio = ObvivioApp.getInstance()

        // Signed-out users skip only the kill switch fetch; the availability fetch below still
        // runs.
        if (obviVio.isProfileSignedIn) {
            FeatureAvailabilityUtils.fetchKillSwitchData()
        }

        FeatureAvailabilityUtils.fetchFeatureAvailabilityData()
    }
}
