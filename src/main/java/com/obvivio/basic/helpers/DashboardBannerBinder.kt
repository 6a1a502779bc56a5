/*
 * Fills a shimmer card with one dashboard banner and reports views and clicks to analytics. bind
 * checks the enabled flag and the stored banner list, picks the best non-intercom banner, and then
 * either fills the card or hides it. The card view carries the banner as its tag, so one shared
 * click listener can read it back, open its action and send a click event. A view event is sent
 * only once per banner type for the life of a binder instance.
 */
package com.obvivio.basic.helpers

import android.view.View
import androidx.core.content.ContextCompat
import com.obvivio.base.hme_analytics.BaseHmeAnalyticsHelper
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.base.utils.MapBuilder
import com.obvivio.base.utils.BaseUiUtils as ViewUtils
import com.obvivio.basic.R
import com.obvivio.basic.dashboard.model.DashboardBannerAnalyticsEventData
import com.obvivio.basic.utils.UrlUtils
import databinding.ShimmerCardBinding

class DashboardBannerBinder {
    /**
     * Banner types whose view event this binder has already sent. Nothing clears it, so binding
     * the same type again sends no second view event.
     */
    private var shownBannerTypes = HashSet<String>()

    private val clickListener = View.OnClickListener { v: View ->
        val banner = v.tag as DashboardBanner? ?: return@OnClickListener
        UrlUtils.openStackedActivities(v.context, banner.action, "banner_on_dashboard")
        // A click event is sent on every click, unlike view events, which are limited to one per
        // type.
        sendBannerEvent(false, banner.type)
        BaseHmeAnalyticsHelper.trackHmeAnalytics(
            "dashboard_banner",
            DashboardBannerAnalyticsEventData(
                banner.imageUrl,
                banner.action,
                banner.type,
                banner.isBannerAnimationEnabled
            )
        )
    }

    /**
     * Sends a "dashboard_banner" event whose map holds the banner type and "view" or "click" as
     * user_action.
     */
    private fun sendBannerEvent(isViewEvent: Boolean, bannerType: String) {
        val event = "dashboard_banner"
        val action = if (isViewEvent) {
            "view"
        } else {
            "click"
        }

        val data = MapBuilder
            .create<String, Any>(2)
            .put("type", bannerType)
            .put("user_action", action)
            .build()
        CleverTapUtils.sendEventWithMap(event, data)
    }

    /**
     * The card is hidden in three cases: banners are switched off, the stored list is empty, or no
     * banner passes pickBanner. Otherwise it is filled and made visible.
     */
    fun bind(binding: ShimmerCardBinding) {
        if (!DashboardBannerUtils.isBannersEnabled()) {
            hideView(binding.sflDashboardBanner)
            return
        }

        val banners = DashboardBannerUtils.getBanners()
        if (banners.isEmpty()) {
            hideView(binding.sflDashboardBanner)
            return
        }

        // Passing false means an intercom banner is never chosen here. For example, a list holding
        // only intercom banners gives null, and the card is hidden.
        val banner = DashboardBannerUtils.pickBanner(banners, false)

        if (banner != null) {
            bindBanner(binding, banner)
        } else {
            hideView(binding.sflDashboardBanner)
        }
    }

    private fun hideView(shimmerView: View?) {
        shimmerView?.visibility = View.GONE
    }

    private fun bindBanner(binding: ShimmerCardBinding, banner: DashboardBanner) {
        val context = binding.root.context
        // Default given to getParsedColor for both text views, used when the banner's own color
        // string does not yield a color.
        val defaultSubTitleColor = ContextCompat.getColor(context, R.color.hme_orange)
        // The tag is set before the listener, so a click can always read the banner it was bound
        // with.
        binding.cvHookBanner.tag = banner
        binding.cvHookBanner.setOnClickListener(clickListener)
        ImageLoader.loadImage(context, banner.imageUrl, binding.photo)

        // The banner's title and titleColor go to subtitleText. Its subtitle and subtitleColor go
        // to titleText in the block below.
        with(binding.subtitleText) {
            text = HtmlUtils.fromHtml(banner.title)
            val parsedColor = ViewUtils.getParsedColor(banner.titleColor, defaultSubTitleColor)
            setTextColor(parsedColor)
        }

        val parsedMessageColor = ViewUtils.getParsedColor(
            banner.subtitleColor,
            defaultSubTitleColor
        )

        binding.titleText.run {
            text = HtmlUtils.fromHtml(banner.subtitle)
            setTextColor(parsedMessageColor)
        }

        binding.sflDashboardBanner?.visibility = View.VISIBLE

        // The shimmer only starts when the banner asks for animation. Any exception from starting
        // it is logged, and binding still goes on to the view event.
        try {
            if (banner.isBannerAnimationEnabled) {
                binding.sflDashboardBanner.startShimmer()
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }

        // Send event when the banner is shown
        if (!shownBannerTypes.contains(banner.type)) {
            // Recording the type before sending means a rebind with the same type skips the event,
            // even one from a different banner.
            shownBannerTypes.add(banner.type)
            sendBannerEvent(true, banner.type)
        }
    }
}
