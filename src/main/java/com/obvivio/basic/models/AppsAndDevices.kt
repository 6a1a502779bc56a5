package com.obvivio.basic.models

import androidx.annotation.DrawableRes
import com.obvivio.basic.utils.ActivityTracker

/**
 * One step tracker of the apps and devices list: its name and icon, whether it is a pro feature
 * and connected, and the Google Fit migration banner shown on its row when the banner is enabled.
 */
data class AppsAndDevices(
    val name: String,
    @DrawableRes val drawableId: Int,
    val isPro: Boolean,
    val isConnected: Boolean,
    val tracker: ActivityTracker,
    val isGoogleFitBannerEnabled: Boolean = false,
    @DrawableRes val bannerIcon: Int? = null,
)
