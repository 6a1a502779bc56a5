/*
 * Reads the banner on/off switch and the stored banner list from preferences, and chooses which
 * banner to show.
 */
package com.obvivio.basic.helpers

import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.persistence.ProfileExtrasPref

object DashboardBannerUtils {
    fun isBannersEnabled(): Boolean {
        return HmePref.getInstance().dashboardBannerEnabled
    }

    /**
     * Returns the banner with the lowest priority number, skipping type "intercom" (in any case)
     * unless canShowIntercom is true. For example, priorities 1 (intercom) and 4 with false give
     * the priority 4 banner. sortedBy is stable, so ties keep list order.
     */
    fun pickBanner(banners: List<DashboardBanner>, canShowIntercom: Boolean): DashboardBanner? {
        // Sort banners based on priority
        return banners.sortedBy { it.priority }
            .firstNotNullOfOrNull { banner ->
                if (!banner.type.equals("intercom", ignoreCase = true) || canShowIntercom) {
                    banner
                } else {
                    null
                }
            }
    }

    fun getBanners(): List<DashboardBanner> {
        // A missing stored config becomes an empty list, so callers never handle null.
        return ProfileExtrasPref.getInstance().getDashboardBannerConfig() ?: emptyList()
    }


}
