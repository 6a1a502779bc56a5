package app.tracking

import com.obvivio.base.hme_analytics.BaseHmeAnalyticsHelper
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.MapBuilder as EventMapBuilder
import com.obvivio.base.utils.NetworkUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.utils.AppUtils
import json.GsonProvider

/**
 * Installed app tracker.
 * Tracks a fixed list of competitor packages and network info.
 * Deduplicates to avoid sending the same comp_app_info again.
 */
class InstalledAppTracker {

    companion object InstalledAppReporter {

        private val TRACKED_PACKAGES = listOf(
            "fit.cure.android",
            "com.ultrahuman.android",
            "com.squats.fittr",
            "fit.sugar.android",
            "com.application.zomato",
            "in.swiggy.android",
            "com.grofers.customerapp"
        )

        /**
         * Reports installed apps to analytics.
         * comp_app_info is only sent when installed apps change.
         */
        fun reportInstalledApps() {
            // Check if installed apps changed
            val states = getInstalledAppStates()
            // Sized to the number of tracked packages; each package name becomes a key with its
            // installed flag as the value.
            val eventProps = EventMapBuilder.create(states.size).apply {
                for ((key, value) in states) {
                    put(key, value)
                }
            }.build()
            // The stored JSON is the dedup key, so its text must stay stable between runs; entries
            // follow the fixed TRACKED_PACKAGES order, which keeps equal install states producing
            // equal strings.
            val json = GsonProvider.getGson().toJson(eventProps)

            // Only send comp_app_info if installed apps changed
            if (HmePref.getInstance().getPartnerAppData() == json) return

            // Update stored apps and send comp_app_info
            HmePref.getInstance().setPartnerAppData(json)
            // The preference is written before the event is sent, so a failure in trackEvent still
            // leaves this state marked as reported and it is not retried until installs change.
            BaseHmeAnalyticsHelper.trackEvent("comp_app_info", eventProps)
        }

        /**
         * Reports network info (wifi name, carrier) as a separate event.
         */
        fun reportNetworkInfo() {
            val networkInfo = collectNetworkInfo()
            // An empty map skips the event; when wifi_connected is always put, this only returns
            // for an empty build result.
            if (networkInfo.isEmpty()) return

            BaseHmeAnalyticsHelper.trackEvent("net_info", networkInfo)
        }

        private fun collectNetworkInfo(): Map<String, Any?> {
            val context = ObvivioApp.getInstance()
            return EventMapBuilder.create(3).apply {
                put("wifi_connected", NetworkUtils.isConnectedToWifi(context))
                val wifiName = NetworkUtils.wifiName(context)
                if (!wifiName.isNullOrEmpty()) {
                    put("wifi_name", wifiName)
                }

                // Prefer network operator, fallback to SIM operator if unavailable.
                val carrier = AppUtils.getNetworkOperatorName(context)
                // Blank carrier names are treated as missing, so whitespace-only operator names
                // fall through to the SIM operator.
                if (!carrier.isNullOrBlank()) {
                    put("carrier", carrier)
                } else {
                    val simCarrier = AppUtils.getSimOperatorName(context)
                    if (!simCarrier.isNullOrBlank()) {
                        put("carrier", simCarrier)
                    }
                }
            }.build()
        }

        /**
         * Returns a list of pairs (package name, and if that app is installed).
         */
        fun getInstalledAppStates(): List<Pair<String, Boolean>> {
            // One pair per tracked package, in list order; a package that is not installed still
            // appears with false.
            return TRACKED_PACKAGES.map { packageId ->
                packageId to AppUtils2.isPackageInstalled(packageId)
            }
        }
    }
}
