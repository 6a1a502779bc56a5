/*
 * Reports a banner swipe each time the list comes to rest after scrolling. The event name is what
 * BannerAnalytics resolves from the banner's key and context.
 */
package com.ixvatia.autoswipebanner.presentation

import androidx.recyclerview.widget.RecyclerView
import app.banner.BannerAnalytics

class BannerScrollListener(private val banner: VerticalScrollBanner
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if(newState == RecyclerView.SCROLL_STATE_IDLE){
            BannerAnalytics.trackBannerSwipe(
                eventName = BannerAnalytics.resolveBannerName(banner.bannerKey, banner.context)
            )
        }
    }
}
