@file:JvmName("DashboardBannerHelperKt")

package com.obvivio.basic.helpers

import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.persistence.ProfileExtrasPref

/**
 * Checks if the dashboard banner feature is enabled via preferences.
 */
fun isDashboardBannerEnabled(): Boolean {
    return HmePref.Companion.getInstance().dashboardBannerEnabled
}

/**
 * Selects the first displayable banner in ascending priority order,
 * skipping intercom banners when intercom can't be shown.
 */
fun selectBanner(banners: List<DashboardBanner>, canShowIntercom: Boolean): DashboardBanner? {
    // Lower priority values win; sortedBy is stable, so equal priorities keep list order.
    return banners
        .sortedBy { it.priority }
        .firstOrNull { banner ->
            !(banner.type.equals("intercom", ignoreCase = true) && !canShowIntercom)
        }
}

/**
 * Retrieves the list of available dashboard banners from preferences.
 */
fun getBanners(): List<DashboardBanner> {
    // A null stored list becomes empty, which bindBanner treats as no banner.
    return ProfileExtrasPref.getInstance().getDashboardBannerConfig().orEmpty()
}
