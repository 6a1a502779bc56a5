/*
 * Display values for a fasting status view: a tint colour resource, status and timer text,
 * optional CTA text, deeplink and icon URL, and flags. By default the flags describe a fasting
 * window that shows time left.
 */
package app.fasting

import androidx.annotation.ColorRes

class FastingStatus(
    @ColorRes val tintColor: Int,
    val fastingStatusText: String,
    val fastingTimerText: String,
    val ctaText: String? = null,
    val targetDeeplink: String? = null,
    val leftIconUrl: String? = null,
    val showTimeLeftText: Boolean = true,
    val showIFOnboarding: Boolean = false,
    val isFastingWindow: Boolean = true,
    val isSellingHook: Boolean = false,
    val clevertapType: String? = null,
    val hookId: Int? = null
)
