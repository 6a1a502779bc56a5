/*
 * Picks and shows one dashboard banner. bindBanner checks the preference flag and the configured
 * banners, takes the lowest priority value allowed under the current unread Intercom state, and
 * either fills the banner views or hides the shimmer container. The chosen banner is stored as the
 * card's tag, so one shared click listener can open its action and report the click. View events
 * are sent once per banner type for each helper instance.
 */
package com.obvivio.basic.helpers

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.obvivio.base.hme_analytics.BaseHmeAnalyticsHelper
import com.obvivio.base.utils.CleverTapUtils2 as BaseClevertapUtils
import com.obvivio.base.utils.StringUtils as BaseHmeStringUtils
import com.obvivio.base.utils.BaseImageLoader
import com.obvivio.base.utils.BaseUiUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.MapBuilder as EventMapBuilder
import com.obvivio.basic.R
import com.obvivio.basic.dashboard.model.DashboardBannerAnalyticsEventData
import com.obvivio.basic.databinding.DashboardBannerBinding
import com.obvivio.basic.intercom.IntercomUtils
import com.obvivio.basic.utils.UrlUtils

/**
 * Helper class for managing the dashboard hook banner.
 * Handles banner visibility logic, click tracking, and analytics.
 */
class DashboardBannerHelper {

    /**
     * Remembers which banner types have already been reported as viewed, so rebinding the same
     * type does not send another view event.
     */
    private var shownBannerTypes = HashSet<String>()

    /**
     * Views whose tag is not a banner are ignored; a click opens the banner's action, then sends
     * both the CleverTap event and the internal analytics event.
     */
    private val onBannerClickListener = View.OnClickListener { view ->
        val banner = view.tag as DashboardBanner? ?: return@OnClickListener

        UrlUtils.openStackedActivities(view.context, banner.action, "banner_on_dashboard")
        sendBannerEvent(false, banner.type)
        BaseHmeAnalyticsHelper.sendEvent(
            "dashboard_banner",
            DashboardBannerAnalyticsEventData(
                banner.imageUrl,
                banner.action,
                banner.type,
                banner.shouldAnimate
            )
        )
    }

    /**
     * Binds the dashboard banner to the provided binding.
     * If no valid banner is available, hides the shimmer view.
     */
    fun bindBanner(binding: DashboardBannerBinding) {
        if (!isDashboardBannerEnabled()) {
            hideShimmer(binding.sflDashboardBanner)
            return
        }

        val banners = getBanners()
        if (banners.isEmpty()) {
            hideShimmer(binding.sflDashboardBanner)
            return
        }

        // Intercom-type banners are eligible only while there are unread conversations.
        val canShowIntercom = IntercomUtils.hasUnreadConversations()
        val selectedBanner = selectBanner(banners, canShowIntercom)

        if (selectedBanner != null) {
            showBanner(binding, selectedBanner)
        } else {
            hideShimmer(binding.sflDashboardBanner)
        }
    }

    /**
     * Displays the selected dashboard banner and reports a view event once per banner type.
     */
    private fun showBanner(binding: DashboardBannerBinding, banner: DashboardBanner) {
        val context = binding.root.context
        // Passed as the fallback to getParsedColor for both the title and the subtitle colours.
        val fallbackColor = ContextCompat.getColor(context, R.color.banner_text_fallback)

        with(binding.cvHookBanner) {
            tag = banner
            setOnClickListener(onBannerClickListener)
        }

        BaseImageLoader.loadImage(context, banner.imageUrl, binding.bannerImage)

        binding.titleText.apply {
            text = BaseHmeStringUtils.fromHtml(banner.title)
            setTextColor(BaseUiUtils.getParsedColor(banner.titleColor, fallbackColor))
        }

        binding.subtitleText.apply {
            text = BaseHmeStringUtils.fromHtml(banner.subtitle)
            setTextColor(BaseUiUtils.getParsedColor(banner.subtitleColor, fallbackColor))
        }

        // The shimmer layout is the banner's outer container, so it becomes visible only once the
        // views are filled.
        binding.sflDashboardBanner.isVisible = true

        try {
            // Only animated banners shimmer, and a failure to start it is logged so the banner
            // still shows.
            if (banner.shouldAnimate) {
                binding.sflDashboardBanner.startShimmer()
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }

        if (!shownBannerTypes.contains(banner.type)) {
            shownBannerTypes.add(banner.type)
            sendBannerEvent(true, banner.type)
        }
    }

    private fun hideShimmer(shimmerView: View?) {
        // Hiding this container removes the whole banner from the dashboard, not just the shimmer
        // effect.
        shimmerView?.isVisible = false
    }

    /**
     * Sends the same event name for both cases, with user_action set to "view" or "click".
     */
    private fun sendBannerEvent(isViewEvent: Boolean, bannerType: String?) {
        val userAction = if (isViewEvent) {
            "view"
        } else {
            "click"
        }
        BaseClevertapUtils.sendEventWithMap(
            "dashboard_banner",
            EventMapBuilder
                .withCapacity(2)
                .put("type", bannerType)
                .put("user_action", userAction)
                .build()
        )
    }
}
