/*
 * Shows a vertical list of banner cards for the screen named by bannerKey, which comes from a
 * styled attribute or from setBannerKey. On attach, refreshBanner uses PreferenceChecks flags to
 * decide whether the banner may show. On the first load it shows any copy stored in
 * BannerPreferences and then fetches from LorriLioRepository, saving the result back to that
 * store; later loads read only the store. LorriLioObserver adds its subscription to disposables,
 * which detach clears. BannerAdapter binds each BannerData to a card, logs a view at most once per
 * banner id per day and opens the card's deep link on click.
 */
package com.ixvatia.autoswipebanner.presentation

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.banner.BannerAnalytics
import app.banner.PreferenceChecks
import com.obvivio.basic.R
import app.schedulers.android.MainScheduler
import com.obvivio.base.BaseApplication
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.EventLogger
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.ViewUtils2
import com.ixvatia.autoswipebanner.data.BannerData
import com.ixvatia.autoswipebanner.data.LorriLioData
import io.reactivex.disposables.CompositeDisposable
import schedulers.IoScheduler as BackgroundSchedulers
import lorrilio.BannerPreferences
import lorrilio.api.LorriLioRepository
import holder.CardBannerHolder as BannerItemViewHolder
import app.binding3.RecyclerBinding

class VerticalScrollBanner(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private var binding: RecyclerBinding? = null

    private var adapter: BannerAdapter? = null
    /**
     * An empty key keeps the banner hidden: refreshBanner and fetchRemoteBanner both call hide()
     * for it.
     */
    internal var bannerKey: String = ""

    // Set once the user touches the list; sent with view events.
    private var userTouched = false
    private var itemCount= 0
    /**
     * LorriLioObserver adds each fetch subscription here in onSubscribe. clear() disposes them but
     * keeps the container usable, so a later fetch can still add to it.
     */
    internal val disposables = CompositeDisposable()

    private val viewedStore = BannerPreferences.getInstance()

    /**
     * This day string is computed once when the view is built, and every impression check made by
     * this instance uses it.
     */
    private val todayDate = DateUtils2.getStorageFormatNowString()
    private val repository = LorriLioRepository()
    /**
     * Stays true until showBanner binds a non-empty list without throwing. While it is true,
     * refreshBanner fetches remotely and bindItems installs the touch listener.
     */
    private var isFirstLoad = true
    private val scrollListener = BannerScrollListener(this)

    init {
        readAttributes(attrs)
    }

    private fun readAttributes(attrs: AttributeSet?) {
        try {
            val typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.VerticalScrollBanner,
            )
            bannerKey = typedArray.getString(R.styleable.VerticalScrollBanner_bannerKey) ?: ""
            typedArray.recycle()
        } catch (exception: Exception) {
            // If reading the attribute fails, the exception is reported and bannerKey stays empty,
            // which keeps the banner hidden.
            CrashReporter.logException(exception)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        adapter = BannerAdapter()

        binding = RecyclerBinding.inflate(LayoutInflater.from(context), this, true).apply {
            // Clears any fling listener and touch listener on the list; bindItems sets the touch
            // listener later.
            list.onFlingListener = null
            list.layoutManager =
                LinearLayoutManager(list.context, RecyclerView.VERTICAL, false)
            list.adapter = adapter
            list.setOnTouchListener(null)
            list.addOnScrollListener(scrollListener)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Each attach re-checks the preference flags and reloads data, so visibility follows their
        // current state.
        refreshBanner()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (bannerKey.isEmpty()) {
            return
        }
        clearDisposables()
    }

    fun setBannerKey(key: String) {
        bannerKey = key
        // When the view is detached, the next onAttachedToWindow does the refresh instead.
        if (isAttachedToWindow) {
            refreshBanner()
        }
    }

    /**
     * Example with a valid key and the flags enabled. On the first attach, the view hides, shows
     * the stored copy if there is one, then fetches. After a detach and reattach, isFirstLoad is
     * false (unless binding failed), so only the stored copy is read, and it now holds the last
     * fetched result.
     */
    private fun refreshBanner() {
        if (!PreferenceChecks.isDefaultEnabled()) {
            hide()
            return
        }
        if (bannerKey.isEmpty()) {
            hide()
        } else if (isFirstLoad) {
            hide()
            fetchRemoteBanner()
        } else {
            loadCachedBanner()
        }
    }

    private fun loadCachedBanner(): LorriLioData? {
        // Shows the stored copy and returns it, or hides the view and returns null when nothing is
        // stored for this key.
        return viewedStore.getBannerData(bannerKey)?.also(::showBanner) ?: run {
            hide()
            null
        }
    }

    private fun fetchRemoteBanner() {
        if (bannerKey.isEmpty()) {
            hide()
            return
        }
        if (shouldHideBanner()) {
            hide()
            return
        }

        // The copy shown now becomes LorriLioObserver's baseline, so a fetch that returns equal
        // data causes no rebind.
        val cached = loadCachedBanner()

        // Each fetched result is saved under bannerKey before it is delivered to the observer, so
        // later refreshes read it through loadCachedBanner.
        repository.fetchSwipeBanners(screenName = bannerKey)
            .map { lorriLioData -> lorriLioData.apply { viewedStore.saveBannerData(bannerKey, this) } }
            .subscribeOn(BackgroundSchedulers.computation())
            .observeOn(MainScheduler.mainThread())
            .subscribe(LorriLioObserver(cached, this))
    }

    private fun shouldHideBanner(): Boolean {
        // Only these four keys have their own flag. Any other key passes this check and depends
        // only on the isDefaultEnabled check in refreshBanner.
        return when {
            bannerKey == context.getString(R.string.recipesScreen) && !PreferenceChecks.isRecipesEnabled() -> true
            bannerKey == context.getString(R.string.goalsScreen) && !PreferenceChecks.isGoalsEnabled() -> true
            bannerKey == context.getString(R.string.mealScreen) && !PreferenceChecks.isMealsEnabled() -> true
            bannerKey == context.getString(R.string.trackerScreen) && !PreferenceChecks.isTrackerEnabled() -> true
            else -> false
        }
    }

    private fun show() {
        if (visibility == View.VISIBLE) {
            return
        }
        visibility = View.VISIBLE
    }

    private fun hide() {
        // Only a VISIBLE view becomes GONE; an INVISIBLE one is left as it is until show() makes
        // it VISIBLE.
        if (visibility == View.VISIBLE) {
            visibility = View.GONE
        }
    }

    fun clearDisposables() {
        disposables.clear()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun bindItems(bannerDataList: List<BannerData>) {
        if (bannerDataList.isEmpty()) {
            hide()
            return
        }
        itemCount = bannerDataList.size
        // The adapter needs bannerKey to resolve the analytics name when a card is clicked.
        adapter?.setData(bannerDataList, bannerKey)
        // Set touch listener on the first load only
        if (isFirstLoad) {
            // Returning false lets the list still handle the touch and scroll. The flag is never
            // reset, so once set it is reported with every later view event.
            binding?.list?.setOnTouchListener { _, _ ->
                userTouched = true
                false
            }
        }
        show()
    }

    /**
     * Null data, a null config or an empty list hides the view. If bindItems throws, the error is
     * logged, isFirstLoad stays true and visibility is left unchanged, so the next attach fetches
     * again.
     */
    internal fun showBanner(lorriLioData: LorriLioData?) {
        lorriLioData?.lorriLioConfig?.bannerDataList
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                try {
                    bindItems(it)
                    isFirstLoad= false
                } catch (exception: Exception) {
                    CrashReporter.logException(exception)
                    IxtevoLogger.debug("VerticalScrollBanner", "Exception happened: ${exception.message}")
                }
            }
            ?: run {
                hide()
            }
    }

    /**
     * An inner class because it reads context, viewedStore, bannerKey and userTouched from the
     * enclosing view.
     */
    inner class BannerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val inflater = LayoutInflater.from(context)
        private var items: List<BannerData> = emptyList()
        private var screenNameKey = ""
        private val defaultColor = ContextCompat.getColor(context, R.color.defaultText)

        @SuppressLint("NotifyDataSetChanged")
        fun setData(data: List<BannerData>, screenNameKey: String) {
            items = data
            this.screenNameKey = screenNameKey
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            // onCreateViewHolder always returns this holder type; trackImpression runs whether or
            // not the check passes.
            if (holder is BannerItemViewHolder) {
                bindItem(
                    bannerData = item,
                    cvAsbBanner = holder.binding.cvAsbBanner,
                    clAsbParent = holder.binding.clAsbParent,
                    ivAsbImage = holder.binding.ivAsbImage,
                    tvAsbTitle = holder.binding.tvAsbTitle,
                    tvAsbSubtitle = holder.binding.tvAsbSubtitle,
                    ivLeftIcon = holder.binding.ivLeftIcon,
                    ivRightIcon = holder.binding.ivRightIcon
                )
            }
            // This runs on every bind, including rebinds as cards scroll back into view;
            // trackImpression drops repeats on the same day.
            trackImpression(items, position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Every row uses the same default-style layout whatever the viewType.
            val itemBinding = inflater.inflate(R.layout.bannerStyleDefault, parent, false)
            return BannerItemViewHolder(itemBinding)
        }

        private fun bindItem(
            bannerData: BannerData,
            cvAsbBanner: View,
            clAsbParent: View,
            ivAsbImage: ImageView,
            tvAsbTitle: TextView,
            tvAsbSubtitle: TextView,
            ivLeftIcon: ImageView,
            ivRightIcon: ImageView
        ) {

            // Load right icon image if available
            takeIf { bannerData.rightIconImageUrl?.isNotEmpty() == true }?.let {
                // The takeIf above is called on the adapter, so it only gates on the URL check. A
                // view with zero size gets a layout request, and the image load is posted rather
                // than run at once, queued behind that request.
                ivRightIcon.isVisible = true
                if(ivRightIcon.height == 0 || ivRightIcon.width == 0) ivRightIcon.requestLayout()
                ivRightIcon.post {
                    ImageLoader2.loadImage(context, bannerData.rightIconImageUrl, ivRightIcon, R.drawable.defaultIcon)
                }
            } ?: run { ivRightIcon.isVisible = false }

            // Load left icon image if available
            takeIf { bannerData.leftIconImageUrl?.isNotEmpty() == true }?.let {
                // Same steps as the right icon.
                ivLeftIcon.isVisible = true
                if(ivLeftIcon.height == 0 || ivLeftIcon.width == 0) ivLeftIcon.requestLayout()
                ivLeftIcon.post {
                    ImageLoader2.loadImage(context, bannerData.leftIconImageUrl, ivLeftIcon, R.drawable.defaultIcon)
                }
            } ?: run { ivLeftIcon.isVisible = false }

            // Load banner image or set background color
            bannerData.bannerImgUrl?.takeIf { it.isNotEmpty() }?.let {
                // A loaded image leaves the parent's background colour as it was; only the branch
                // below sets it.
                ImageLoader2.loadImage(context, bannerData.bannerImgUrl, ivAsbImage, R.drawable.placeholder)
            } ?: kotlin.run {
                // Clears any image left on a recycled card before the background colour is set.
                ivAsbImage.setImageDrawable(null)
                clAsbParent.setBackgroundColor(
                    ViewUtils2.getParsedColor(
                        bannerData.backgroundColor,
                        ContextCompat.getColor(context, R.color.defaultBackground)
                    )
                )
            }

            // Set title text and color
            tvAsbTitle.text = HtmlUtils.fromHtml(bannerData.titleText.orEmpty()) ?: ""
            // Title and subtitle colours both pass defaultColor to getParsedColor, while the
            // background passes the separate defaultBackground colour.
            tvAsbTitle.setTextColor(ViewUtils2.getParsedColor(bannerData.titleTextColor, defaultColor))

            // Set subtitle text and color
            tvAsbSubtitle.text = HtmlUtils.fromHtml(bannerData.descText.orEmpty()) ?: ""
            tvAsbSubtitle.setTextColor(ViewUtils2.getParsedColor(bannerData.descTextColor, defaultColor))

            // The tag carries this row's data so the one shared itemClickListener can tell which
            // banner was tapped.
            cvAsbBanner.tag = bannerData
            cvAsbBanner.setOnClickListener(itemClickListener)
        }

        /**
         * Does nothing when the tag is not BannerData or the banner has no deep link. Otherwise it
         * tracks the click, then opens the link, both under the name resolved from screenNameKey.
         */
        private val itemClickListener= View.OnClickListener { view ->
            val bannerData= view.tag as? BannerData ?: return@OnClickListener
            val deepLink= bannerData.targetDeepLink ?: return@OnClickListener
            val analyticsBannerName= BannerAnalytics.resolveBannerName(screenNameKey, context)
            BannerAnalytics.trackBannerAction(
                action = "click",
                screenName = bannerData.bannerName.orEmpty(),
                eventName = analyticsBannerName
            )
            BaseApplication.AppComponentHolder.getInstance().openDeepLink(context, deepLink, analyticsBannerName)
        }
    }

    /**
     * Example: banner id 7 bound twice on the same day sends its events on the first bind, which
     * also writes the mark; the second bind finds the mark and sends nothing. Banners with a null
     * bannerId are never tracked.
     */
    private fun trackImpression(bannerDataList: List<BannerData>, bannerPosition: Int) {
        bannerDataList.getOrNull(bannerPosition)?.takeIf { it.bannerId != null }?.also {
            val bannerId= it.bannerId!!.toInt()
            // The LorriLioViewed event goes out for every key, but the BannerAnalytics view action
            // only for the home and food screen keys. The mark is then written for this bannerId
            // and todayDate.
            if (!viewedStore.isViewEventSentToday(todayDate, bannerId)) {
                EventLogger.logEventWithState("LorriLioViewed", it.bannerName.toString(), userTouched.toString())
                if(bannerKey == context.getString(R.string.homeScreen) || bannerKey == context.getString(R.string.foodScreen)){
                    BannerAnalytics.trackBannerAction(
                        action = "view",
                        screenName = it.bannerName.orEmpty(),
                        eventName = BannerAnalytics.resolveBannerName(bannerKey, context)
                    )
                }
                viewedStore.markViewEventSent(todayDate, bannerId)
            }
        }
    }
}
