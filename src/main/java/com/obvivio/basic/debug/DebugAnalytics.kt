package com.obvivio.basic.debug

import com.obvivio.base.hme_analytics.BaseHmeAnalyticsHelper
import com.obvivio.base.utils.ConnectionUtils
import com.obvivio.base.utils.MapBuilder as EventMapBuilder
import com.obvivio.base.utils.NetworkUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.utils.AppUtils
import com.obvivio.basic.utils.checkAndSyncForToday
import wd.JsonMapper

/**
 * Analytics events describing the device environment:
 *
 *  - [Companion.checkAndFireNetworkEvent]: wifi connected, wifi name, carrier
 *  - [Companion.fireAppInfoEvent]: install state of the tracked packages
 */
class DebugAnalytics {

    companion object {

        /** Packages whose install state is reported in `comp_app_info`. */
        private val trackedPackages = listOf(
            "fit.cure.android",
            "com.ultrahuman.android",
            "com.squats.fittr",
            "fit.sugar.android",
            "com.application.zomato",
            "in.swiggy.android",
            "com.grofers.customerapp",
        )

        /** Fires `net_info` through [checkAndSyncForToday]. */
        fun checkAndFireNetworkEvent() {
            // An empty map means no fields could be collected, so nothing is sent and today's sync
            // slot is left unused.
            val payload = buildNetworkInfo()
            if (payload.isEmpty()) return
            checkAndSyncForToday("net_info") { BaseHmeAnalyticsHelper.b("net_info", payload) }
        }

        /**
         * Fires `comp_app_info` whenever the install state of the tracked packages
         * differs from the one sent last time.
         */
        fun fireAppInfoEvent() {
            val packageStatuses = getInstalledPackageStatuses()
            val payload = EventMapBuilder.create(packageStatuses.size).apply {
                packageStatuses.forEach { (pkg, installed) -> put(pkg, installed) }
            }.build()
            // The serialized payload itself is stored as the "hash"; comparison is exact string
            // equality, so key order from the tracked list must stay stable.
            val json = JsonMapper.getInstance().toJson(payload)
            val pref = HmePref.getDefaultInstance()
            // Only fire if package statuses changed since the last event.
            if (pref.lastAppInfoHash == json) return
            // The new state is saved before the event fires, so a failing send is not retried
            // until the statuses change again.
            pref.lastAppInfoHash = json
            BaseHmeAnalyticsHelper.b("comp_app_info", payload)
        }

        private fun buildNetworkInfo(): Map<String, Any> {
            val app = ObvivioApp.getInstance()
            val payload = EventMapBuilder.create(3)
            payload.put("wifi_connected", ConnectionUtils.isConnectedToWifi(app))
            // A null or empty wifi name omits the key rather than sending a blank value.
            ConnectionUtils.wifiName(app)?.takeIf { it.isNotEmpty() }?.let {
                payload.put("wifi_name", it)
            }
            // Carrier: prefer the network operator (current carrier) and fall back to the SIM operator.
            val carrier = AppUtils.getNetworkOperatorName(app).takeIf { !it.isNullOrBlank() }
                ?: AppUtils.getSimOperatorName(app).takeIf { !it.isNullOrBlank() }
            // Null only when both operator names are null or blank; then the key is left out.
            if (!carrier.isNullOrBlank()) {
                payload.put("carrier", carrier)
            }
            return payload.build()
        }

        /**
         * One entry per tracked package, in list order, e.g. ("in.swiggy.android", true).
         */
        fun getInstalledPackageStatuses(): List<Pair<String, Boolean>> {
            return trackedPackages.map { pkg ->
                pkg to BaseUtils.isPackageInstalled(pkg)
            }
        }
    }
}
