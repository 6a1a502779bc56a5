/*
 * Holds the Compose state and analytics logic for a paged top banner. It tracks banner visibility,
 * an undo prompt, the current page, a view-tracking pause flag and the banner data. Dismissal
 * takes two steps: dismissBanner hides the banner and shows undo, then onBannerTimeout closes the
 * prompt and notifies the DismissListener unless undoDismiss ran first. onPageChanged reports a
 * page view and, with autoScroll on, waits out a 5-second progress animation before emitting the
 * next page index on pageFlow for the UI to scroll to. viewedPages suppresses repeat view events
 * and is reset whenever setBannerData receives null or unequal data.
 */
package com.obvivio.new_gen.growth

import analytics2.NextGenAnalytics
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import com.obvivio.new_gen.growth.ui.GrowthBannerType
import com.obvivio.new_gen.growth.ui.GrowthTopBannerUIData as GrowthTopBannerUiData
import eventflow.ChannelFactory
import eventflow.EventChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import growthevents.DismissListener
import media2.GrowthTopBannerEvent as PageEvent
import kotlinx.collections.immutable.ImmutableList

@Stable
class GrowthTopBannerController(
    private val onBannerDismissed: DismissListener,
) {
    var bannerVisible: MutableState<Boolean> = mutableStateOf(false)
        private set

    var undoVisible: MutableState<Boolean> = mutableStateOf(false)
        private set
    /**
     * Set by dismissBanner and cleared by undoDismiss; finishDismiss calls the listener only while
     * it is true.
     */
    private var dismissed = false

    var currentPage: MutableState<Int> = mutableStateOf(0)
        private set

    // While true, page views are not tracked.
    var viewTrackingPaused: MutableState<Boolean> = mutableStateOf(true)
        private set

    private val bannerData: MutableState<GrowthTopBannerUiData?> = mutableStateOf(null)

    /**
     * Only runProgressAnimation sends to this channel; the UI collects pageFlow to scroll.
     */
    private val pageChannel: EventChannel<Int> = ChannelFactory.create<Int>()
    val pageFlow: Flow<Int> = pageChannel.receiveAsFlow()

    /**
     * Read from the data's dismissForDays, or 0 when no data is loaded; it is copied into
     * currentPage on dismiss and passed to the listener.
     */
    private val selectedPage: Int
        get() = getBannerData().value?.dismissForDays ?: 0
    private val items: ImmutableList<GrowthTopBannerUiData.MediaData>?
        get() = bannerData.value?.mediaUrl
    /**
     * Holds pages already reported as a view or a click, so each page yields at most one view
     * event per data set.
     */
    private val viewedPages = mutableSetOf<Int>()

    private val progressAnimatable = Animatable(0f)

    private val progress: State<Float> = progressAnimatable.asState()

    fun getBannerData(): State<GrowthTopBannerUiData?> = bannerData
    fun getPageTitle(index: Int): String {
        // Falls back to the index text when the item or data is missing, so index 3 with two items
        // gives "3".
        return items?.getOrNull(index)?.key ?: index.toString()
    }

    fun dismissBanner() {
        bannerVisible.value = false
        dismissed = true
        showUndo()
        val bannerType = getBannerData().value?.bannerType ?: GrowthBannerType.MEDIUM_GROWTH_TOP_BANNER
        NextGenAnalytics.trackGrowthBannerAction(
            "dismiss",
            bannerType
        )
    }

    private fun showUndo() {
        currentPage.value = selectedPage
        undoVisible.value = true
    }

    /**
     * When the banner is still visible, the first timeout only hides it, with no undo and no
     * listener call; a later timeout finalises through finishDismiss.
     */
    fun onBannerTimeout() {
        if (bannerVisible.value) {
            // Just hide the banner without undo
            bannerVisible.value = false
        } else {
            // Hide undo and finalize
            finishDismiss()
        }
    }

    fun undoDismiss() {
        dismissed = false
        undoVisible.value = false
        bannerVisible.value = true
        val bannerType = getBannerData().value?.bannerType ?: GrowthBannerType.MEDIUM_GROWTH_TOP_BANNER
        NextGenAnalytics.trackGrowthBannerAction(
            "undo_dismiss",
            bannerType
        )
    }

    private fun finishDismiss() {
        undoVisible.value = false
        if (dismissed) {
            onBannerDismissed.onDismiss(selectedPage)
        }
    }

    /**
     * Suspends for the whole animation. If the calling coroutine is cancelled during animateTo, no
     * next page is emitted.
     */
    suspend fun onPageChanged(page: Int) {
        trackPageView(page)
        if (getBannerData().value?.autoScroll == true) {
            runProgressAnimation(page)
        }
    }

    private suspend fun runProgressAnimation(page: Int) {
        progressAnimatable.snapTo(0f)

        progressAnimatable.animateTo(
            targetValue = 1f,
            animationSpec = tween(
                durationMillis = 5000,
                easing = LinearEasing
            )
        )

        val pageCount = items?.size ?: 0
        // Nothing to scroll to without pages
        if (pageCount == 0) {
            progressAnimatable.snapTo(0f)
            return
        }
        // Wraps to the first page: page 2 of 3 gives 0, and page 0 of 3 gives 1.
        val nextPage = (page + 1) % pageCount
        progressAnimatable.snapTo(0f)
        pageChannel.emit(nextPage)
    }

    fun trackPageClick(page: Int) {
        val data = getBannerData().value ?: return
        val item = data.mediaUrl.getOrNull(page) ?: return

        val event = PageEvent(
            page,
            data.bannerType,
            data.autoScroll,
            item.journeyId,
            item
        )

        NextGenAnalytics.trackGrowthBannerClick("click", event)
        // Marks the page as seen, so a later trackPageView for it sends nothing.
        viewedPages.add(page)
    }

    fun trackPageView(page: Int) {
        // Page views are not tracked while view tracking is paused.
        if (viewTrackingPaused.value) return
        val data = getBannerData().value ?: return
        val item = data.mediaUrl.getOrNull(page) ?: return

        // Checked after the item lookup, so indexes outside the list are never added to the set.
        if (viewedPages.contains(page)) return

        val event = PageEvent(
            page,
            data.bannerType,
            data.autoScroll,
            item.journeyId,
            item
        )

        NextGenAnalytics.trackGrowthBannerClick("view", event)
        viewedPages.add(page)
    }

    fun setBannerData(data: GrowthTopBannerUiData?) {
        if (data == null) {
            viewedPages.clear()
            bannerData.value = null
            return
        }

        val currentData = bannerData.value

        // First time
        if (currentData == null) {
            viewedPages.clear()
            bannerData.value = data
            return
        }

        // New data
        if (currentData != data) {
            viewedPages.clear()
            bannerData.value = data
        }
    }
}
