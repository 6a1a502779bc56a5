/*
 * Shows a horizontal, automatically paging banner list for the screen key read from the view's XML
 * attributes. On attach it either fetches banners for that key or, once a bind has succeeded,
 * rebinds from the cache and resumes paging. A fetch first binds any cached response at once, then
 * rebinds only if the network response differs. Binding fills the adapter, wires the pager
 * indicator and snap helper once, and starts an Rx interval that scrolls forward on each tick and
 * wraps to the first item. A touch stops the interval and flips the view into a mode where page
 * changes open a destination.
 */
package com.obvivio.basic.auto_swipe_banner.presentation

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.AppLogger
import com.obvivio.base.alert.BaseAlertManager
import com.obvivio.base.extensions.applyThreads
import com.obvivio.base.extensions.disposeSafely
import app.extensions.hide
import app.extensions.show
import com.obvivio.base.rx.SafeObserver
import com.obvivio.base.utils.ExceptionLogger
import com.obvivio.basic.R
import lanletor.items.BannerItem
import com.obvivio.basic.auto_swipe_banner.model.data.BannerResponse
import com.obvivio.basic.auto_swipe_banner.model.data.local.BannerCache
import com.obvivio.basic.auto_swipe_banner.model.data.local.BannerViewedStore
import com.obvivio.basic.auto_swipe_banner.model.data.remote.BannerApi
import com.obvivio.basic.auto_swipe_banner.utils.BannerEligibilityUtils
import com.obvivio.basic.auto_swipe_banner.utils.BannerNavigator
import com.obvivio.basic.extensions.isAttached
import com.obvivio.basic.rx.ApiSingleObserver
import com.obvivio.basic.rx.RxSchedulersUtils
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.widgets.overflow_pager_indicator.OverflowPageListener
import com.obvivio.basic.widgets.overflow_pager_indicator.OverflowPagerIndicator
import com.obvivio.basic.widgets.overflow_pager_indicator.OverflowPagerScrollListener
import com.obvivio.basic.widgets.overflow_pager_indicator.OverflowPagerSnapHelper
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Horizontal banner strip for one screen key that pages through its banners automatically.
 */
class CustomAutoLorriLio(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    /**
     * Viewed banners are keyed by this date string, which is captured once when the view is
     * created.
     */
    private val bannerViewedStore: BannerViewedStore = BannerViewedStore.getInstance()
    private val todayDate: String = CalendarUtils.getStorageFormatNowString()
    private val bannerApi: BannerApi by lazy { BannerApi.create() }
    private val bannerCache: BannerCache = BannerCache.getInstance()

    private var bannerAdapter: BannerAdapter? = null
    private var itemCount = 0
    private val disposables = CompositeDisposable()
    /**
     * Set by the RecyclerView touch listener and never cleared here, so it stays true for the rest
     * of this view's life.
     */
    private var userTouched = false
    /**
     * Stays true until a bind completes without throwing; after that, onAttachedToWindow reads
     * from the cache instead of the network.
     */
    private var needsFetch = true
    private var swipeDisposable: Disposable? = null
    /**
     * Guards the one-time attachment of the indicator, snap helper and scroll listener, because a
     * cached bind followed by a network bind would otherwise stack duplicate scroll listeners.
     */
    private var indicatorInitialized = false

    private var swipeIntervalSec: Int = 3
    private var screenKey: String = ""

    init {
        readAttributes(attrs)
    }

    private fun readAttributes(attrs: AttributeSet?) {
        try {
            context.obtainStyledAttributes(attrs, R.styleable.CustomAutoLorriLio).apply {
                // Reads the first attribute of the styleable; a missing value becomes an empty
                // key, which later hides the banner.
                screenKey = getString(0).orEmpty()
                recycle()
            }
        } catch (e: Exception) {
            ExceptionLogger.log(e)
        }
        gravity = Gravity.CENTER_VERTICAL
        orientation = VERTICAL
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        bannerAdapter = BannerAdapter(context)

        inflate(context, R.layout.view_custom_auto_swipe_banner, this)

        findViewById<RecyclerView>(R.id.rv_asb).apply {
            // RecyclerView's SnapHelper.attachToRecyclerView throws if an OnFlingListener is
            // already set, so clearing it lets the snap helper attach later in bindBannerItems.
            onFlingListener = null
            layoutManager =
                LinearLayoutManager(context, HORIZONTAL, false)
            adapter = bannerAdapter
            setOnTouchListener(null)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (BannerEligibilityUtils.isBannerEnabled().not()) {
            hideBanner()
            return
        }

        if (screenKey.isEmpty()) {
            ExceptionLogger.log(
                Exception("CustomAutoLorriLio:screen_name_key not found exception")
            )
            hideBanner()
            return
        }

        // The first attach hides the view until data is bound. Later attaches rebind from the
        // cache and restart paging only if the user has never touched the list.
        if (needsFetch) {
            hideBanner()
            fetchBanner()
        } else {
            loadCachedBanner()
            if (userTouched.not()) {
                startAutoSwipe(swipeIntervalSec.toLong())
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // With an empty key no timer or fetch was ever started, so there is nothing to stop.
        if (screenKey.isEmpty()) return
        stopAutoSwipe()
    }

    private fun fetchBanner() {
        if (screenKey.isEmpty()) {
            hideBanner()
            return
        }
        if (screenKey == context.getString(R.string.screen_key_workout_log_banner)
            && BannerEligibilityUtils.isWorkoutEligible().not()
        ) {
            hideBanner()
            return
        }
        if (screenKey == context.getString(R.string.screen_key_yoga_log_banner)
            && BannerEligibilityUtils.isYogaEligible()
                .not()
        ) {
            hideBanner()
            return
        }
        if (screenKey == context.getString(R.string.screen_key_diet_log_banner)
            && BannerEligibilityUtils.isDietEligible().not()
        ) {
            hideBanner()
            return
        }
        if (screenKey == context.getString(R.string.screen_key_food_log_banner)
            && BannerEligibilityUtils.isFoodEligible().not()
        ) {
            hideBanner()
            return
        }

        // Binds the cached response right away so content shows before the network returns, and
        // keeps it for the equality check in onSuccess.
        val cachedResponse = loadCachedBanner()

        bannerApi.fetch(screenKey)
            .map { response ->
                bannerCache.save(screenKey, response)
                // The cache is written before the observer sees the response, so a later attach or
                // fetch can read it without a network call.
                response
            }
            .compose(RxSchedulersUtils.io())
            .subscribe(object : ApiSingleObserver<BannerResponse>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                }

                override fun onSuccess(response: BannerResponse) {
                    super.onSuccess(response)
                    // Relies on BannerResponse equality: an identical response is already on
                    // screen, so rebinding would only reset the adapter and restart the paging
                    // timer.
                    if (cachedResponse == response) {
                        return
                    }
                    handleBannerData(response)
                }
            })
    }

    private fun handleBannerData(response: BannerResponse?) {
        val content = response?.content
        val items = content?.items
        if (content == null || items.isNullOrEmpty()) {
            hideBanner()
            return
        }

        // A null interval falls back to 3 seconds.
        swipeIntervalSec = content.interval
            ?: DEFAULT_SWIPE_INTERVAL_SECONDS

        try {
            bindBannerItems(items)
            needsFetch = false
        } catch (e: Exception) {
            ExceptionLogger.log(e)
            AppLogger.log(TAG, "Exception happened: ${e.message}")
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun bindBannerItems(items: List<BannerItem>) {
        if (items.isEmpty()) {
            hideBanner()
            return
        }

        itemCount = items.size
        val singleItem = itemCount == 1

        bannerAdapter?.bindItems(items, screenKey)

        val rv = findViewById<RecyclerView>(R.id.rv_asb)

        // The touch listener is installed only on the first bind; later binds keep the existing
        // one. It returns false so the RecyclerView still scrolls in response to the touch.
        if (needsFetch) {
            rv.setOnTouchListener { _, _ ->
                stopAutoSwipe()
                userTouched = true
                false
            }
        }

        if (singleItem.not()) {
            if (indicatorInitialized.not()) {
                val pagerIndicator = findViewById<OverflowPagerIndicator>(R.id.in_asb)
                pagerIndicator.attachToRecyclerView(rv)
                val pagerSnapHelper =
                    OverflowPagerSnapHelper(pagerIndicator)
                pagerSnapHelper.attachToRecyclerView(rv)
                val overflowPageListener = OverflowPageListener { index ->
                    handlePageChanged(items, index)
                }
                val scrollListener =
                    OverflowPagerScrollListener(
                        pagerSnapHelper,
                        overflowPageListener, 101
                    )
                rv.addOnScrollListener(scrollListener)
                indicatorInitialized = true
            }
            findViewById<OverflowPagerIndicator>(R.id.in_asb).show()
        } else {
            findViewById<OverflowPagerIndicator>(R.id.in_asb).hide()
        }
        showBanner()
        // Restarting also disposes any earlier timer, so each bind leaves exactly one interval
        // running.
        startAutoSwipe(swipeIntervalSec.toLong())
    }

    private fun loadCachedBanner(): BannerResponse? {
        val bannerResponse = bannerCache[screenKey]
        if (bannerResponse == null) {
            hideBanner()
        } else {
            handleBannerData(bannerResponse)
        }
        return bannerResponse
    }

    private fun showBanner() {
        // Visibility changes only while the view is attached. When it is detached, the timer is
        // left to stopAutoSwipe.
        if (isAttached()) {
            this.show()
        }
    }

    private fun hideBanner() {
        if (isAttached()) {
            swipeDisposable.disposeSafely()
            this.hide()
        }
    }

    private fun handlePageChanged(items: List<BannerItem>, position: Int) {
        // getOrNull turns an out-of-range index from the scroll listener into no view event.
        val item = items.getOrNull(position)

        val bannerId = item?.id

        if (bannerId != null) {
            val intBannerId = bannerId.toInt()
            // Each banner id is reported at most once per stored date string. A second page change
            // onto the same banner on the same date sends nothing.
            if (bannerViewedStore.isViewed(todayDate, intBannerId).not()) {
                BaseAlertManager.sendEvent("LorriLioViewed", item?.title.toString(), userTouched.toString())
                AppLogger.log(
                    TAG,
                    "sending id: $intBannerId, ${item?.title}"
                )
                bannerViewedStore.markViewed(todayDate, intBannerId)
            }
        }

        // After any touch, every page change opens the destination for this screen key, not just
        // the first one.
        if (userTouched) {
            val destination = BannerNavigator.destinationFor(screenKey, context)
            BannerNavigator.openDestination(destination)
        }

        findViewById<OverflowPagerIndicator>(R.id.in_asb).selectPage(position)
    }

    private fun scrollToNextPage() {
        // With zero or one item there is nothing to page to.
        if (itemCount <= 1) return
        try {
            val rv = findViewById<RecyclerView>(R.id.rv_asb)
            val lastPosition =
                (rv.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
            // With 4 items and last visible position 3, nextPos is 4, which is not below 4, so it
            // wraps to 0. With last visible position 1, it scrolls to 2.
            val nextPos = lastPosition + 1

            if (nextPos < itemCount) {
                rv.smoothScrollToPosition(nextPos)
            } else {
                rv.smoothScrollToPosition(0)
            }
        } catch (e: Exception) {
            ExceptionLogger.log(e)
        }
    }

    private fun startAutoSwipe(interval: Long) {
        // Disposing first means repeated calls never leave two intervals scrolling the list at
        // once.
        swipeDisposable.disposeSafely()

        if (itemCount <= 1) return

        // The first tick comes after one interval and then repeats; with 3 it scrolls at 3, 6 and
        // 9 seconds.
        Observable.interval(interval, interval, TimeUnit.SECONDS)
            .applyThreads()
            .subscribe(object : SafeObserver<Long>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Keeps the handle so hideBanner, stopAutoSwipe and the next startAutoSwipe
                    // can cancel this timer.
                    swipeDisposable = d
                }

                override fun onNext(t: Long) {
                    scrollToNextPage()
                }
            })
    }

    fun stopAutoSwipe() {
        swipeDisposable.disposeSafely()
        // clear() also disposes in-flight fetch subscriptions, so a pending response is dropped.
        // Unlike dispose(), it leaves the container usable for later fetches.
        disposables.clear()
    }

    companion object {
        private const val TAG = "CustomLorriLio"
        private const val DEFAULT_SWIPE_INTERVAL_SECONDS = 3
    }
}
