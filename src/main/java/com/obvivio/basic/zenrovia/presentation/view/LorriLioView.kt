/*
 * Shows a horizontal, auto-advancing carousel of banners inside a vertical LinearLayout and sends
 * analytics when banners are seen, swiped or clicked. Callers pass a Banners payload to
 * setBannerData, which stores the style and scroll interval and then hands the list to
 * showBanners. showBanners fills the adapter, attaches the indicator and a snap helper once, and
 * restarts an Rx interval that calls scrollToNext. Snap position changes go through
 * BannerPageListener back into onBannerShown, which reads the shared shownBanners list and the
 * userTouched flag. clearSubscriptions stops the auto-swipe.
 */
package com.obvivio.basic.zenrovia.presentation.view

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
import androidx.recyclerview.widget.SnapHelper
import app.zenrovia.data.BannerData
import app.zenrovia.data.Banners
import com.obvivio.basic.R
import com.obvivio.base.BaseApplication
import com.obvivio.base.rx.AbstractApiObserver
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2 as DateUtils
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.base.utils.BaseUiUtils as ViewUtils
import com.obvivio.basic.ResAttrs
import com.ixvatia.autoswipebanner.snap_helper.OverflowPagerIndicator
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import snap.OverflowSnapHelper
import app.pager.snap.SnapPositionListener as PageChangeListener
import app.pager.snap.SnapPositionScrollListener as PageScrollListener
import lorrilio.BannerPreferences
import app.viewholder.BindingViewHolder
import app.viewholder.DetailViewHolder
import app.viewholder.RowViewHolder
import java.util.concurrent.TimeUnit

/**
 * Inflated from XML, so it needs the (Context, AttributeSet) constructor; init reads attributes
 * and builds the RecyclerView before any data arrives.
 */
class LorriLioView constructor(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    private var recyclerView: RecyclerView? = null
    private var indicator: OverflowPagerIndicator? = null
    /**
     * Guards the one-time attachment of the indicator, snap helper and scroll listener, so later
     * showBanners calls do not stack duplicate listeners.
     */
    private var snapAttached = false
    /**
     * Size of the last non-empty list given to showBanners; scrollToNext and startAutoSwipe do
     * nothing unless it is above 1.
     */
    private var itemCount = 0
    /**
     * Set on the first touch and never reset here; once true, every later page change also sends
     * the swipe analytics event.
     */
    private var userTouched = false

    private var useOverflowSnap = false

    private var adapter: BannerAdapter? = null
    /**
     * Cleared and refilled in place, not replaced, because the BannerPageListener created on the
     * first multi-banner call keeps this same list instance.
     */
    private val shownBanners = mutableListOf<BannerData>()

    /**
     * Handle of the running auto-swipe interval, captured in onSubscribe; disposing it stops
     * automatic scrolling.
     */
    private var swipeDisposable: Disposable? = null
    private var isProBanner: Boolean = false

    private val disposables = CompositeDisposable()

    private var pauseOnTouch = true
    /**
     * Auto-swipe period in seconds, overwritten by bannerScrollTime in setBannerData before
     * showBanners uses it.
     */
    private var swipeIntervalSec = 3
    private var autoSwipeEnabled = true
    private var showIndicator = true

    private var layoutType = "large"

    private val analyticsTracker = BannerPreferences.getInstance()
    /**
     * Computed once when the view is built, so every view-event check for this instance uses the
     * construction date.
     */
    private val todayDateInString = DateUtils.getStorageFormatNowString()

    init {
        initView(attrs)
    }

    /**
     * Advances the carousel by one page, wrapping to the start. Example with 3 items: first fully
     * visible 1 gives next 2; first visible 2 gives next 3, which is not below 3, so it scrolls to
     * 0.
     */
    private fun scrollToNext() {
        if (itemCount > 1) {
            try {
                val layoutManager = recyclerView?.layoutManager as LinearLayoutManager
                // Returns RecyclerView.NO_POSITION (-1) when no item is fully visible, which makes
                // next 0 and scrolls to the first banner.
                val first = layoutManager.findFirstCompletelyVisibleItemPosition()
                val next = first + 1
                if (next < itemCount) {
                    recyclerView?.smoothScrollToPosition(next)
                } else {
                    recyclerView?.smoothScrollToPosition(0)
                }
            } catch (e: Exception) {
                CrashReporter.logException(e)
            }
        }
    }

    /**
     * Stops auto-swipe and sets the view to GONE, only when it is currently visible.
     */
    private fun hideBanner() {
        if (visibility == VISIBLE) {
            val disposable = swipeDisposable
            if (disposable != null && !disposable.isDisposed) {
                disposable.dispose()
            }
            visibility = GONE
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun showBanners(bannerDataList: List<BannerData>) {
        if (bannerDataList.isEmpty()) {
            hideBanner()
            return
        }
        itemCount = bannerDataList.size
        shownBanners.clear()
        shownBanners.addAll(bannerDataList)
        val isSingleBanner = (itemCount == 1)

        adapter?.setBannerList(bannerDataList)
        // Reports position 0 right away, because the snap listener only fires on later position
        // changes.
        onBannerShown(bannerDataList, 0)
        if (pauseOnTouch) {
            // Returning false leaves the touch unconsumed, so the RecyclerView still scrolls. The
            // first touch stops auto-swipe for good, until showBanners restarts it.
            recyclerView?.setOnTouchListener { _, _ ->
                clearSubscriptions()
                userTouched = true
                false
            }
        }
        if (!isSingleBanner) {
            if (!snapAttached) {
                // The attachment is skipped for a single banner, so a list that later grows to
                // more than one banner gets its snap setup on that later call.
                indicator?.attachToRecyclerView(recyclerView)

                val pageListener = BannerPageListener(shownBanners, this)
                // Both branches attach their helper to the RecyclerView. This works only because
                // initView cleared onFlingListener, since a SnapHelper refuses to attach when one
                // is already set.
                val snapHelper: SnapHelper? =
                    if (useOverflowSnap) {
                        indicator?.let { OverflowSnapHelper(it).apply { attachToRecyclerView(recyclerView) } }
                    } else {
                        GravitySnapHelper(Gravity.START).apply { attachToRecyclerView(recyclerView) }
                    }

                // Same scroll listener for both paths
                snapHelper?.let {
                    val scrollListener = PageScrollListener(it, pageListener, 101)
                    recyclerView?.addOnScrollListener(scrollListener)
                }
                snapAttached = true
            }
            // Respect visibility only when we show >1 item
            indicator?.let {
                // The showIndicator attribute is applied on every multi-banner call, so it can
                // re-show an indicator that a single-banner call had hidden.
                if (showIndicator) it.visibility = VISIBLE else it.visibility = GONE
            }
        } else {
            // Single-banner case: ensure indicator is hidden
            indicator?.visibility = GONE
        }
        showView()
        // Always restarts the timer; startAutoSwipe disposes any previous interval first.
        startAutoSwipe(swipeIntervalSec.toLong())
    }

    private fun initView(attrs: AttributeSet?) {
        try {
            // Only the indicator flag is read from XML; if reading fails, the exception is logged
            // and the default of true stays.
            val typedArray = context.obtainStyledAttributes(attrs, ResAttrs.lorriLioView)
            showIndicator = typedArray.getBoolean(ResAttrs.lorriLioViewShowIndicator, true)
            typedArray.recycle()
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }

        gravity = Gravity.CENTER_VERTICAL
        orientation = VERTICAL

        val view = LayoutInflater.from(context).inflate(R.layout.lorriLioView, this, true)

        adapter = BannerAdapter()

        recyclerView = view.findViewById(R.id.recyclerView)
        val pagerIndicator: OverflowPagerIndicator? = view.findViewById(R.id.indicator)
        indicator = pagerIndicator
        // The indicator starts hidden and is shown only once showBanners has more than one banner.
        pagerIndicator?.visibility = GONE

        recyclerView?.apply {
            // Cleared so that a snap helper can attach later in showBanners.
            onFlingListener = null
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@LorriLioView.adapter
            setOnTouchListener(null)
        }
    }

    /**
     * Public so the host can stop auto-swipe, for example when leaving the screen.
     * CompositeDisposable.clear() leaves the container usable, unlike dispose().
     */
    fun clearSubscriptions() {
        val disposable = swipeDisposable
        if (disposable != null && !disposable.isDisposed) {
            disposable.dispose()
        }
        disposables.clear()
    }

    /**
     * Called for the initial banner and on every snap change. It updates the indicator, sends the
     * view event at most once per banner id per stored date, and sends the swipe event on every
     * change after the user has touched the carousel.
     */
    private fun onBannerShown(bannerDataList: List<BannerData>, bannerPosition: Int) {
        indicator?.updateSelection(bannerPosition)
        // An out-of-range position still moves the indicator but sends no analytics.
        val bannerData = bannerDataList.getOrNull(bannerPosition) ?: return
        val analyticsInfo = bannerData.analyticsInfo
        val bannerId = bannerData.bannerId
        // first view
        val viewTracked = analyticsTracker.isViewEventSentToday(todayDateInString, bannerId)
        if (!viewTracked) {
            analyticsInfo?.findViewAction()?.let {
                AnalyticsUtils.sendEventWithMap(
                    it.eventName,
                    it.eventMap
                )
            }
            // Marked even when the banner has no view action, so a banner with no action is not
            // checked again that day.
            analyticsTracker.markViewEventSent(todayDateInString, bannerId)
        }
        if (userTouched) {
            analyticsInfo?.findSwipeAction()?.let {
                AnalyticsUtils.sendEventWithMap(
                    it.eventName,
                    it.eventMap
                )
            }
        }
    }

    /**
     * Only sets visibility when it would change, to avoid a redundant layout pass.
     */
    private fun showView() {
        if (visibility == VISIBLE) {
            return
        }
        visibility = VISIBLE
    }

    private fun startAutoSwipe(swipeWaitTimeInSec: Long) {
        val disposable = swipeDisposable
        if (disposable != null && !disposable.isDisposed) {
            disposable.dispose()
        }
        if (itemCount > 1 && autoSwipeEnabled) {
            // The first tick comes after one full period, not at once. With 3 seconds, scrolls
            // happen at 3s, 6s, 9s and so on. Ticks are delivered on the main thread because they
            // touch the RecyclerView.
            Observable.interval(swipeWaitTimeInSec, swipeWaitTimeInSec, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : AbstractApiObserver<Long>() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        // The handle is stored from onSubscribe rather than a return value, so
                        // both clearSubscriptions and the next startAutoSwipe can dispose it.
                        swipeDisposable = d
                    }

                    override fun onNext(t: Long) {
                        scrollToNext()
                    }
                })
        }
    }

    /**
     * A null payload or missing banner data changes nothing except isProBanner. The style is
     * stored before showBanners runs so the adapter sees it when it creates view holders.
     */
    fun setBannerData(bannerData: Banners?, isProBanner: Boolean = false) {
        bannerData?.uiInfo?.style?.let {
            this@LorriLioView.layoutType = it
        }
        bannerData?.bannerData?.let { banner ->
            banner.bannerScrollTime.let {
                this@LorriLioView.swipeIntervalSec = it
            }
            banner.bannerDataList?.let {
                showBanners(it)
            }
        }
        // Stored after showBanners has run; onCreateViewHolder reads the value current at the time
        // each holder is created.
        this.isProBanner = isProBanner
    }

    /**
     * Inner class, so it reads the outer layoutType, isProBanner and useOverflowSnap directly.
     */
    inner class BannerAdapter :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val inflater = LayoutInflater.from(context)
        private val textColor = ContextCompat.getColor(context, R.color.bannerTextColor)

        private var bannerList: List<BannerData>? = null

        /**
         * One listener is shared by all cards; the banner comes from the view's tag, which
         * bindBannerContent sets. The click event is sent first, then the deep link is opened if
         * the banner has one.
         */
        private val clickListener = OnClickListener {
            val tag = it.tag
            val bannerData = tag as? BannerData
            // send analytics
            bannerData?.analyticsInfo?.findClickAction()?.let { action ->
                AnalyticsUtils.sendEventWithMap(
                    action.eventName,
                    action.eventMap
                )
            }
            val link = bannerData?.targetDeepLink
            if (link != null) {
                BaseApplication.getInstance().openDeepLink(context, link, null)
            }
        }

        private fun createDefaultViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
            return createLargeViewHolder(parent)
        }

        private fun createLargeViewHolder(parent: ViewGroup): BindingViewHolder {
            val view = inflater.inflate(R.layout.largeBannerItem, parent, false)
            return BindingViewHolder(view)
        }

        private fun createSmallViewHolder(parent: ViewGroup): DetailViewHolder {
            val view = inflater.inflate(R.layout.smallBannerItem, parent, false)
            return DetailViewHolder(view)
        }

        private fun createCompactViewHolder(parent: ViewGroup): RowViewHolder {
            val view = inflater.inflate(R.layout.compactBannerItem, parent, false)
            return RowViewHolder(view)
        }

        @SuppressLint("NotifyDataSetChanged")
        fun setBannerList(data: List<BannerData>) {
            bannerList = data
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return bannerList?.size ?: 0
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Without a list nothing is bound. When the overflow snap is off, the card width is
            // set below only when it differs.
            if (bannerList == null) return

            if (!useOverflowSnap) {
                // With several banners each card takes the screen width divided by 1.2, e.g. 1080
                // px gives 900, so the next card partly shows. A single banner fills the width.
                val viewWidth = (resources.displayMetrics.widthPixels / 1.2).toInt()
                val params = holder.itemView.layoutParams
                val existingWidth = params.width
                if (getItemCount() > 1) {
                    if (existingWidth != viewWidth) {
                        params.width = viewWidth
                    }
                } else {
                    if (existingWidth != LayoutParams.MATCH_PARENT) {
                        params.width = LayoutParams.MATCH_PARENT
                    }
                }
            }

            val bannerData = bannerList?.get(position) ?: return
            when (holder) {
                is BindingViewHolder -> {
                    val binding = holder.binding
                    bindBannerContent(
                        bannerData = bannerData,
                        cvAsbBanner = binding.cardView,
                        ivAsbImage = binding.roundedImage,
                        clAsbParent = binding.layout,
                        tvAsbTitle = binding.titleText,
                        tvAsbSubtitle = binding.descriptionText,
                        ivLeftIcon = binding.imageView1,
                        ivRightIcon = binding.imageView2
                    )
                }

                is DetailViewHolder -> {
                    val binding = holder.binding
                    bindBannerContent(
                        bannerData = bannerData,
                        cvAsbBanner = binding.cardView,
                        ivAsbImage = binding.imageOne,
                        clAsbParent = binding.content,
                        tvAsbTitle = binding.titleText,
                        tvAsbSubtitle = binding.subtitleText,
                        ivLeftIcon = binding.imageTwo,
                        ivRightIcon = binding.imageThree
                    )
                    if (useOverflowSnap) {
                        binding.titleText.setTextAppearance(R.style.titleOverflow)
                        binding.subtitleText.setTextAppearance(R.style.subtitleOverflow)
                    } else {
                        binding.titleText.setTextAppearance(R.style.titleRegular)
                        binding.subtitleText.setTextAppearance(R.style.subtitleRegular)
                    }
                }

                is RowViewHolder -> {
                    val binding = holder.binding
                    bindBannerContent(
                        bannerData = bannerData,
                        cvAsbBanner = binding.card,
                        ivAsbImage = binding.image,
                        clAsbParent = binding.content,
                        tvAsbTitle = binding.title,
                        tvAsbSubtitle = binding.subtitle,
                        ivLeftIcon = binding.icon,
                        ivRightIcon = binding.badge
                    )
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Picks the layout from the style string: "large" gives the binding layout; "small"
            // gives the compact row for pro banners and the detail layout otherwise; any other
            // value falls back to the large layout. viewType is not used, so all holders in one
            // list share a layout.
            when (layoutType) {
                "large" -> return createLargeViewHolder(parent)
                "small" -> {
                    if (this@LorriLioView.isProBanner) {
                        return createCompactViewHolder(parent)
                    }else{
                        return createSmallViewHolder(parent)
                    }
                }

                else -> return createDefaultViewHolder(parent)
            }
        }

        /**
         * Binds one banner into any of the three holder layouts by taking their views as
         * parameters.
         */
        private fun bindBannerContent(
            bannerData: BannerData,
            cvAsbBanner: View,
            clAsbParent: View,
            ivAsbImage: ImageView,
            tvAsbTitle: TextView,
            tvAsbSubtitle: TextView,
            ivLeftIcon: ImageView,
            ivRightIcon: ImageView
        ) {
            // An icon with a null or empty URL is hidden. Otherwise the view is made visible and
            // the load is posted, so it runs after the pending layout gives the view a size.
            if (bannerData.rightIconUrl.isNullOrEmpty()) {
                ivRightIcon.visibility = GONE
            } else {
                ivRightIcon.visibility = VISIBLE
                if (ivRightIcon.height == 0 || ivRightIcon.width == 0) {
                    ivRightIcon.requestLayout()
                }
                ivRightIcon.post {
                    ImageLoader.loadImage(
                        context,
                        bannerData.rightIconUrl, ivRightIcon, R.drawable.iconPlaceholder
                    )
                }
            }

            if (bannerData.leftIconUrl.isNullOrEmpty()) {
                ivLeftIcon.visibility = GONE
            } else {
                ivLeftIcon.visibility = VISIBLE
                if (ivLeftIcon.height == 0 || ivLeftIcon.width == 0) {
                    ivLeftIcon.requestLayout()
                }
                ivLeftIcon.post {
                    ImageLoader.loadImage(
                        context,
                        bannerData.leftIconUrl, ivLeftIcon, R.drawable.iconPlaceholder
                    )
                }
            }

            // The background color, parsed with a default fallback, is applied only when there is
            // no banner image; with an image, only the image is loaded.
            if (bannerData.bannerImgUrl.isNullOrEmpty()) {
                val backgroundColor = ViewUtils.getParsedColor(
                    bannerData.backgroundColor,
                    ContextCompat.getColor(context, R.color.bannerBackgroundColor)
                )
                clAsbParent.setBackgroundColor(backgroundColor)
            } else {
                ImageLoader.loadImage(
                    context,
                    bannerData.bannerImgUrl, ivAsbImage, R.drawable.bannerPlaceholder
                )
            }

            // Null title text becomes an empty string before parsing, and a null result from
            // fromHtml also falls back to empty.
            tvAsbTitle.text = HtmlUtils.fromHtml(bannerData.titleText ?: "") ?: ""
            tvAsbTitle.setTextColor(
                ViewUtils.getParsedColor(
                    bannerData.titleTextColor,
                    textColor
                )
            )

            tvAsbSubtitle.text = HtmlUtils.fromHtml(bannerData.descText ?: "") ?: ""
            tvAsbSubtitle.setTextColor(
                ViewUtils.getParsedColor(
                    bannerData.descTextColor,
                    textColor
                )
            )

            // The tag carries the banner to the shared clickListener.
            cvAsbBanner.tag = bannerData
            cvAsbBanner.setOnClickListener(clickListener)
        }
    }

    /**
     * Holds the same list as shownBanners, so it sees each refill of the list made by showBanners.
     */
    class BannerPageListener(
        private val bannerList: List<BannerData>,
        private val view: LorriLioView,
    ) : PageChangeListener {

        override fun onSnapPositionChanged(position: Int) {
            // -1 is mapped to the last index, e.g. with 4 banners it becomes 3. Any other position
            // is passed on as is.
            val pos = if (position == -1) bannerList.size - 1 else position
            view.onBannerShown(bannerList, pos)
        }
    }

}
