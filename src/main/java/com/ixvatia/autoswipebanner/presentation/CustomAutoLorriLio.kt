/*
 * Shows a horizontal, auto-advancing carousel of banner cards whose content comes from the network
 * and is cached in preferences under a per-screen key. When the view is attached it checks the
 * global and per-screen feature flags, renders any cached copy at once, then fetches fresh data on
 * an IO thread, saves it and re-renders only if it differs from the cache. The render path
 * applyData → setupBanners feeds the adapter, wires the indicator and snap helper once, logs the
 * first view and starts an interval timer that calls scrollToNext. A first touch on the list
 * cancels the timer and any pending fetch and sets userInteracted, which later turns on swipe
 * tracking. The binding only exists after onFinishInflate, so the view must be inflated from XML
 * before it is attached.
 */
package com.ixvatia.autoswipebanner.presentation

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import lorrilio.api.LorriLioRepository
import com.obvivio.base.AppLogger
import com.obvivio.base.BaseApplication
import com.obvivio.base.rx.AbstractApiObserver
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.EventLogger as AnalyticsLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.ViewUtils2
import com.ixvatia.autoswipebanner.data.BannerData
import com.ixvatia.autoswipebanner.data.LorriLioData
import com.ixvatia.autoswipebanner.snap_helper.OverflowPagerIndicator
import holder.AspectBannerHolder
import holder.CardBannerHolder
import com.obvivio.basic.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import app.pager.snap.SnapPositionListener as OnPositionSelectedListener
import snap.OverflowSnapHelper
import app.pager.snap.SnapPositionScrollListener
import lorrilio.BannerPreferences
import app.banner.BannerAnalytics
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import app.banner.PreferenceChecks
import viewbinding.BannerBinding
import java.util.concurrent.TimeUnit

/**
 * This custom view creates card view type banners.
 * Each item(banner) has following different banner parts:
 * 1. Banner (background) image(optional if you want to add only title and description, color must be present)
 * 2. Dynamic background color (color allows you to add text, even if there is no background image)
 * 3. Left side icon as primary content icon
 * 4. Right side icon showing animation/arrow, etc.. to explain primary content (primary & secondary color is optional attribute)
 * 5. Title text (primary content)
 * 6. Description text (secondary content)
 *
 * This CSB can be used to display any dynamic screen info which will change over the period of time.
 *
 * This view takes care of everything .....
 * 1. read/cache data
 * 2. set data (even image) using preferences.
 * 3. track view (sends 1 event per banner per day)
 * 4. track click through analytics
 *
 * Depending on the useSnapHelper attribute, items snap with the overflow indicator snap helper
 * or with a start-gravity snap helper.
 *
 * Remember this view is auto starting, needs to be added only in layout XML.
 *
 * Basic Understanding of how it works
 * onAttach -> check if default config exists or not (else hide banner)
 *          -> check if screen key name exists or not (else hide banner)
 * 			-> check if local banner data exists or not (else hide banner)
 * 			-> fetch banner data from network and store it in the preferences.
 * 			-> once fetched check response and display 'accordingly'
 *
 * For more information or further customise the behaviour of this banner.
 * @see OverflowPagerIndicator
 */
class CustomAutoLorriLio(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Holds the network subscription so that detach or a first touch can cancel it; clear() is
     * used instead of dispose() so later loads can still add to it.
     */
    private val disposables = CompositeDisposable()

    // Data
    private val todayDateInString = DateUtils2.getStorageFormatNowString()
    /**
     * Serves both as the banner cache keyed by screen key and as the per-day, per-banner record of
     * sent view events. The date string above is fixed when the view is built, so view events are
     * de-duplicated against that day.
     */
    private val viewedStore: BannerPreferences = BannerPreferences.getInstance()

    /**
     * The repository is built on first use, which happens only when a network load actually runs.
     */
    private val bannerApi by lazy { createBannerApi() }

    /**
     * Stays true until applyData finishes setupBanners without an exception; attach uses it to
     * choose a network load over a cache-only render, and setupBanners uses it to install the
     * touch listener only once.
     */
    private var needsLoad = true
    /**
     * Handle to the running auto-swipe timer, replaced on each startAutoSwipe.
     */
    private var swipeDisposable: Disposable? = null

    // Attributes
    private var screenNameKey: String = ""
    /**
     * A value of 1 selects the aspect holder layout; any other value selects the card layout.
     */
    private var bannerStyle: Int = 0
    private var autoSwipeEnabled: Boolean = true
    private var overlayVisible: Boolean = true
    /**
     * Also decides item width in the adapter: without the snap helper, items are narrowed so the
     * next card peeks in.
     */
    private var useSnapHelper: Boolean = true

    /**
     * Created in onFinishInflate, before the binding that uses it.
     */
    private var adapter: BannerAdapter? = null
    // Configs
    private var swipeIntervalSec: Int = 3
    /**
     * Set by setupBanners; both the timer setup and scrollToNext do nothing while it is 0 or 1.
     */
    private var itemCount: Int = 0
    /**
     * Set on first touch and never reset here; once true, every snap position change also sends a
     * swipe event.
     */
    private var userInteracted = false

    /**
     * Makes sure the indicator, snap helper and scroll listener are attached only once, even
     * though a network refresh runs setupBanners again.
     */
    private var scrollListenerAdded = false

    /**
     * Assigned in onFinishInflate; every method that renders assumes this has already happened.
     */
    private lateinit var binding: BannerBinding

    /**
     * With flags on and a key present, the first attach loads from cache and network, and later
     * attaches render from cache only.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (PreferenceChecks.isDefaultEnabled().not()) {
            hideBanner()
            return
        }

        if (screenNameKey.isEmpty()) {
            // A missing key counts as a layout configuration error and is reported rather than
            // shown.
            CrashReporter.logException(Exception("CustomAutoLorriLio:screen_name_key not found exception"))
            hideBanner()
        } else if (needsLoad) {
            //Load data immediately and set needsLoad as false.
            hideBanner()
            // The view stays hidden until setupBanners has data and calls showBanner.
            loadBanners()
        } else {
            //If was displayed in past and not needed to be re-loaded. display from cache.
            loadCachedData()
            // startAutoSwipe first disposes any running timer, so a timer already started during
            // setup is replaced rather than doubled.
            if (!userInteracted) {
                //startAutoSwipe
                startAutoSwipe(swipeIntervalSec.toLong())
            }
        }
    }

    /**
     * Nothing was subscribed when the key is empty, so there is nothing to cancel.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        if (screenNameKey.isEmpty()) {
            return
        }

        dispose()
    }

    /**
     * Inflating with this as the root puts the layout inside this LinearLayout.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        adapter = BannerAdapter()
        binding = BannerBinding.inflate(LayoutInflater.from(context), this)

        binding.recyclerView.let {
            // SnapHelper.attachToRecyclerView throws if an OnFlingListener is already set, so the
            // slot is cleared before setupBanners attaches one.
            it.onFlingListener = null
            it.layoutManager = LinearLayoutManager(it.context, LinearLayoutManager.HORIZONTAL, false)
            it.adapter = adapter
            // No touch handling until setupBanners installs the listener that stops auto-swipe.
            it.setOnTouchListener(null)
        }
    }

    /**
     * Runs after the property initializers above it, so the attribute values read here are not
     * reset to their defaults.
     */
    init {
        readAttributes(attrs)
    }

    /**
     * Stops the timer and cancels in-flight fetches. It is public, so callers can stop the work
     * without detaching the view.
     */
    fun dispose() {
        swipeDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        disposables.clear()
    }

    /**
     * If reading attributes throws, the exception is logged and every field keeps its default;
     * gravity and orientation are set either way.
     */
    private fun readAttributes(attrs: AttributeSet?) {
        try {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomAutoLorriLio)
            // A missing attribute becomes an empty key, which attach treats as a configuration
            // error.
            this.screenNameKey = typedArray.getString(R.styleable.CustomAutoLorriLio_screenNameKey) ?: ""
            this.bannerStyle = typedArray.getInt(R.styleable.CustomAutoLorriLio_bannerStyle, 0)
            this.autoSwipeEnabled = typedArray.getBoolean(R.styleable.CustomAutoLorriLio_autoSwipeEnabled, true)
            this.overlayVisible = typedArray.getBoolean(R.styleable.CustomAutoLorriLio_overlayVisible, true)
            this.useSnapHelper = typedArray.getBoolean(R.styleable.CustomAutoLorriLio_useSnapHelper, true)
            // The TypedArray must be recycled after use.
            typedArray.recycle()
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
        gravity = Gravity.CENTER_VERTICAL
        orientation = VERTICAL
    }

    private fun createBannerApi() = LorriLioRepository()

    /**
     * Renders the cached data if there is any and returns it, possibly null, so loadBanners can
     * hand it to the subscriber for comparison.
     */
    private fun loadCachedData(): LorriLioData? {
        val data = viewedStore.getBannerData(screenNameKey)
        if (data == null) {
            hideBanner()
        } else {
            applyData(data)
        }
        return data
    }

    /**
     * A null config or an empty banner list hides the view. A missing wait time falls back to 3,
     * so a config with 5 makes the timer fire every 5 s.
     */
    private fun applyData(lorriLioData: LorriLioData?) {
        val data = lorriLioData?.lorriLioConfig?.bannerDataList
        if (data.isNullOrEmpty()) {
            hideBanner()
            return
        }

        val bannerWaitTime = lorriLioData?.lorriLioConfig?.bannerScrollWaitInSec
        swipeIntervalSec = bannerWaitTime ?: 3

        try {
            setupBanners(data)
            // Skipped when setup throws, so the next attach tries a network load again.
            needsLoad = false
        } catch (e: Exception) {
            CrashReporter.logException(e)
            AppLogger.debugInternal("CustomLorriLio", "Exception happened: ${e.message}")
        }
    }

    /**
     * The timer is stopped only when the view goes from visible to gone; a view that is already
     * hidden is left alone.
     */
    private fun hideBanner() {
        if (visibility == VISIBLE) {
            swipeDisposable?.takeIf { !it.isDisposed }?.dispose()
            visibility = GONE
        }
    }

    /**
     * Fills the adapter, records the view of the first banner, wires paging for lists with several
     * items, then shows the view and starts the timer.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupBanners(bannerDataList: List<BannerData>) {
        if (bannerDataList.isEmpty()) {
            hideBanner()
            return
        }
        itemCount = bannerDataList.size
        val singleItem = itemCount == 1
        adapter?.setBanners(bannerDataList, screenNameKey)
        // Position 0 is the banner visible right after a fresh bind, so its view event and
        // indicator selection are handled here.
        updateBannerView(bannerDataList, 0)

        // Returning false lets the RecyclerView still scroll on the touch. Because dispose() also
        // clears network subscriptions, a refresh that is still loading when the user touches is
        // dropped.
        if (needsLoad) {
            binding.recyclerView.setOnTouchListener { _, _ ->
                //Clear all subscriptions
                dispose()
                userInteracted = true
                false
            }
        }

        if (!singleItem) {
            if (!scrollListenerAdded) {
                // The indicator is attached before the snap helper, and the overflow snap helper
                // is given the indicator.
                binding.indicator.attachToRecyclerView(binding.recyclerView)

                val snapHelper = if (useSnapHelper) {
                    OverflowSnapHelper(binding.indicator).apply { attachToRecyclerView(binding.recyclerView) }
                } else {
                    GravitySnapHelper(Gravity.START).apply { attachToRecyclerView(binding.recyclerView) }
                }
                // Turns snap position changes from the scroll listener into view tracking and
                // indicator updates.
                val listener =
                    PositionListener(bannerDataList, this@CustomAutoLorriLio)
                binding.recyclerView.addOnScrollListener(
                    SnapPositionScrollListener(
                        snapHelper,
                        listener,
                        101,
                    )
                )
                scrollListenerAdded = true
            }

            // With several items, the indicator shows only when the overlay attribute is on.
            binding.indicator.apply { if (overlayVisible) visibility = VISIBLE else visibility = GONE }
        } else {
            // A single banner has nothing to page through, so the indicator is hidden.
            binding.indicator.visibility = GONE
        }

        showBanner()
        startAutoSwipe(swipeIntervalSec.toLong())
    }

    /**
     * Each of the four plan screens is shown only when its plan flag is on; any other screen key
     * goes straight to the load.
     */
    private fun loadBanners() {

        if (screenNameKey.isEmpty()) {
            hideBanner()
            return
        }

        if (screenNameKey == context.getString(R.string.stepsScreen) && PreferenceChecks.isStepsPlanEnabled().not()) {
            hideBanner()
            return
        }
        if (screenNameKey == context.getString(R.string.sleepScreen) && PreferenceChecks.isSleepPlanEnabled().not()) {
            hideBanner()
            return
        }

        if (screenNameKey == context.getString(R.string.fitnessScreen) && PreferenceChecks.isFitnessPlanEnabled().not()) {
            hideBanner()
            return
        }

        if (screenNameKey == context.getString(R.string.mealScreen) && PreferenceChecks.isMealPlanEnabled().not()) {
            hideBanner()
            return
        }

        // Cached content is shown before the request completes, and the same object is kept for
        // the equality check in BannerSubscriber.
        val savedBannerData = loadCachedData()

        // The map step runs on the IO thread, so the fresh data is saved to preferences before it
        // reaches the main thread.
        bannerApi.fetchSwipeBanners(screenNameKey)
            .map { bannerData ->
                viewedStore.saveBannerData(screenNameKey, bannerData)
                bannerData
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(BannerSubscriber(savedBannerData, this@CustomAutoLorriLio))
    }

    /**
     * A view event goes out at most once per banner per day, and for the four listed screens a
     * second "view" action is tracked as well. A position outside the list sends no view event but
     * still updates the indicator.
     */
    private fun updateBannerView(bannerDataList: List<BannerData>, bannerPosition: Int) {
        bannerDataList.getOrNull(bannerPosition)?.let { banner ->
            banner.bannerId?.let { bannerId ->
                if (!viewedStore.isViewEventSentToday(todayDateInString, bannerId)) {
                    //log an event
                    AnalyticsLogger.logEventWithState("LorriLioViewed", "${banner.bannerName}", "$userInteracted")
                    if (screenNameKey == context.getString(R.string.onboardingScreen) ||
                        screenNameKey == context.getString(R.string.dietScreen) ||
                        screenNameKey == context.getString(R.string.workoutScreen) || screenNameKey == context.getString(R.string.yogaScreen)
                    ) {
                        BannerAnalytics.trackBannerAction(
                            "view",
                            banner.bannerName ?: "",
                            BannerAnalytics.resolveBannerName(screenNameKey, context),
                        )
                    }
                    viewedStore.markViewEventSent(todayDateInString, bannerId)
                }
            }
        }
        // After the user has touched the list, each position change also counts as a swipe.
        if (userInteracted) {
            BannerAnalytics.trackBannerSwipe(BannerAnalytics.resolveBannerName(screenNameKey, context))
        }
        binding.indicator.updateSelection(bannerPosition)
    }

    private fun showBanner() {
        if (visibility != VISIBLE) {
            visibility = VISIBLE
        }
    }

    /**
     * Disposes the old timer first, then starts one only when there are at least two items and
     * auto-swipe is on.
     */
    private fun startAutoSwipe(swipeWaitTimeInSec: Long) {
        swipeDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }

        if (itemCount <= 1) {
            return
        }

        if (!autoSwipeEnabled) {
            return
        }

        // The initial delay equals the period, so with 3 s the ticks come at 3, 6, 9 s and so on.
        // subscribe(Observer) returns nothing, so the handle is captured in onSubscribe.
        Observable.interval(swipeWaitTimeInSec, swipeWaitTimeInSec, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : AbstractApiObserver<Long>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    swipeDisposable = d
                }

                override fun onNext(aLong: Long) {
                    scrollToNext()
                }
            })
    }

    /**
     * Moves one item forward from the first fully visible item and wraps to the start. With 3
     * items and item 2 visible, next is 3, which is not below 3, so it scrolls to 0. When no item
     * is fully visible the position is -1, so next is 0.
     */
    private fun scrollToNext() {
        if (itemCount <= 1) {
            return
        }

        try {
            // This cast matches the LinearLayoutManager set in onFinishInflate.
            val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager

            val firstVisible = layoutManager.findFirstCompletelyVisibleItemPosition()

            val nextPosition = firstVisible + 1

            if (nextPosition < itemCount) {
                binding.recyclerView.smoothScrollToPosition(nextPosition)
            } else {
                binding.recyclerView.smoothScrollToPosition(0)
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    /**
     * An inner class, so it reads the outer view's bannerStyle, useSnapHelper and context
     * directly.
     */
    inner class BannerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private var banners: List<BannerData>? = null
        private val inflater = LayoutInflater.from(context)

        private var screenName: String = ""

        /**
         * Every call replaces the whole list, so a full dataset refresh is used.
         */
        @SuppressLint("NotifyDataSetChanged")
        fun setBanners(data: List<BannerData>, screenNameKey: String) {
            this.banners = data
            this.screenName = screenNameKey
            notifyDataSetChanged()
        }

        /**
         * viewType is ignored, so every item in this view uses the one holder type chosen by
         * bannerStyle.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (bannerStyle == 1) {
                val view = inflater.inflate(R.layout.bannerStyleOne, parent, false)
                AspectBannerHolder(view)
            } else {
                val view = inflater.inflate(R.layout.bannerStyleDefault, parent, false)
                CardBannerHolder(view)
            }
        }

        override fun getItemCount(): Int {
            return banners?.size ?: 0
        }

        /**
         * Both holder bindings expose the same view names, so both branches share bindItemViews.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            banners?.let { banners ->
                if (!useSnapHelper) {
                    // Width without the snap helper is the screen width divided by 1.2, e.g. 1080
                    // px gives 900 px, so part of the next card shows.
                    val widthWithPeek = (resources.displayMetrics.widthPixels / 1.2).toInt()
                    with(holder.itemView.layoutParams) {
                        if (getItemCount() > 1) {
                            if (width != widthWithPeek) {
                                width = widthWithPeek
                            }
                        } else {
                            // A single banner fills the full width, since there is no next card to
                            // show.
                            if (width != ViewGroup.LayoutParams.MATCH_PARENT) {
                                width = ViewGroup.LayoutParams.MATCH_PARENT
                            }
                        }
                    }
                }
                val bannerData = banners[position]
                when (holder) {
                    is AspectBannerHolder -> {
                        with(holder.binding) {
                            bindItemViews(bannerData, cvAsbBanner, clAsbParent, ivAsbImage, tvAsbTitle, tvAsbSubtitle, ivLeftIcon, ivRightIcon)
                        }
                    }

                    is CardBannerHolder -> {
                        with(holder.binding) {
                            bindItemViews(bannerData, cvAsbBanner, clAsbParent, ivAsbImage, tvAsbTitle, tvAsbSubtitle, ivLeftIcon, ivRightIcon)
                        }
                    }
                }
            }
        }

        // Binds a banner to the item views shared by both holder types
        private fun bindItemViews(
            bannerData: BannerData,
            cvAsbBanner: View,
            clAsbParent: View,
            ivAsbImage: ImageView,
            tvAsbTitle: TextView,
            tvAsbSubtitle: TextView,
            ivLeftIcon: ImageView,
            ivRightIcon: ImageView
        ) {
            // Set right icon's image
            if (bannerData.rightIconImageUrl.isNullOrEmpty().not()) {
                // The image load is posted so that it runs after the queued layout work on the
                // view.
                ivRightIcon.visibility = View.VISIBLE
                if (ivRightIcon.height == 0 || ivRightIcon.width == 0) {
                    ivLeftIcon.requestLayout()
                }
                ivRightIcon.post {
                    ImageLoader2.loadImage(
                        this@CustomAutoLorriLio.context,
                        bannerData.rightIconImageUrl,
                        ivRightIcon,
                        R.drawable.defaultIcon,
                    )
                }
            } else {
                // Holders are recycled, so the icon has to be hidden again for banners that have
                // no icon.
                ivRightIcon.visibility = View.GONE
            }

            // Set left icon's image
            if (bannerData.leftIconImageUrl.isNullOrEmpty().not()) {
                ivLeftIcon.visibility = View.VISIBLE
                if (ivLeftIcon.height == 0 || ivLeftIcon.width == 0) {
                    ivLeftIcon.requestLayout()
                }
                ivLeftIcon.post {
                    ImageLoader2.loadImage(
                        this@CustomAutoLorriLio.context,
                        bannerData.leftIconImageUrl,
                        ivLeftIcon,
                        R.drawable.defaultIcon,
                    )
                }
            } else {
                ivLeftIcon.visibility = View.GONE
            }

            // Set banner image
            bannerData.bannerImgUrl?.takeIf { it.isNotEmpty() }?.let {
                // A non-empty URL loads the image, with a placeholder shown meanwhile.
                ImageLoader2.loadImage(this@CustomAutoLorriLio.context, it, ivAsbImage, R.drawable.placeholder)
            } ?: clAsbParent.run {
                // Clearing the image stops a recycled holder from showing the previous banner's
                // picture over the color background.
                ivAsbImage.setImageDrawable(null)
                setBackgroundColor(
                    ViewUtils2.getParsedColor(
                        bannerData.backgroundColor,
                        ContextCompat.getColor(this@CustomAutoLorriLio.context, R.color.defaultBackground),
                    ),
                )
            }

            // set title to title text view
            tvAsbTitle.text = HtmlUtils.fromHtml(bannerData.titleText ?: "") ?: ""
            // The parsed text color falls back to defaultText from resources.
            tvAsbTitle.setTextColor(ViewUtils2.getParsedColor(bannerData.titleTextColor, defaultTextColor))

            // Set description to description text view
            tvAsbSubtitle.text = HtmlUtils.fromHtml(bannerData.descText ?: "") ?: ""
            tvAsbSubtitle.setTextColor(ViewUtils2.getParsedColor(bannerData.descTextColor, defaultTextColor))

            // Set deep link view on banner
            cvAsbBanner.tag = bannerData
            // The tag carries the banner to the single shared click listener, which serves every
            // item.
            cvAsbBanner.setOnClickListener(clickListener)
        }

        /**
         * Resolved once when the adapter is created and reused for every bind.
         */
        private val defaultTextColor = ContextCompat.getColor(this@CustomAutoLorriLio.context, R.color.defaultText)

        /**
         * A banner without a deep link is neither tracked nor opened when clicked.
         */
        private val clickListener = View.OnClickListener { v: View ->
            val bannerData = v.tag as? BannerData
            bannerData?.targetDeepLink?.let { deepLink ->
                val resolved = BannerAnalytics.resolveBannerName(screenName, this@CustomAutoLorriLio.context)
                BannerAnalytics.trackBannerAction("click", bannerData.bannerName ?: "", resolved)
                // The resolved screen name goes to both the click event and the deep link call.
                BaseApplication.getAppComponent().openDeepLink(this@CustomAutoLorriLio.context, deepLink, resolved)
            }
        }
    }

    /**
     * A reported position of -1 is mapped to the last index, so with 4 banners it selects 3.
     */
    private class PositionListener(
        private val bannerDataList: List<BannerData>,
        private val banner: CustomAutoLorriLio,
    ) : OnPositionSelectedListener {
        override fun onSnapPositionChanged(position: Int) {
            val selectedPos = if (position == -1) bannerDataList.size - 1 else position
            banner.updateBannerView(bannerDataList, selectedPos)
        }
    }

    private class BannerSubscriber(
        private val data: LorriLioData?,
        private val banner: CustomAutoLorriLio,
    ) : SingleObserverAdapter<LorriLioData>() {
        /**
         * Compares the fresh data with the cached copy using LorriLioData equality. When they
         * match, the adapter and timer are left as they are; otherwise applyData renders again and
         * restarts the timer.
         */
        override fun onSuccess(t: LorriLioData) {
            super.onSuccess(t)
            if (data != null && data == t) {
                // Avoid refreshing banner if we show from cache initially and data is not changed now.
                return
            }
            banner.applyData(t)
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            // Registering the handle lets detach or a first touch cancel the request before it
            // delivers.
            banner.disposables.add(d)
        }
    }
}
