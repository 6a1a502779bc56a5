/*
 * Shows a week's report as pager tabs under an app bar whose colours follow the selected tab and
 * the collapse state, with a themed landing view for the latest week that an upward fling
 * dismisses. extractArguments reads what start() put in the intent, then onCreate stops early if
 * the repository has no report, and otherwise loads tab colours and icons before setupViews wires
 * the listeners. While started, the screen takes ShareData events, which bind a hidden share card
 * and request a link before sharing, and ErrorState events, which render an error layout by type.
 */
package com.obvivio.basic.weeklyreport.presentation.view.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.binding3.AppBarTabsBinding
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.ViewBindingFragment
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.R
import com.obvivio.basic.helpers.AppBarStateChangeListener
import androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils
import app.share.BranchHolder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.time.categories
import app.store.WeekReportRepository
import app.events.ErrorState
import app.events.RefreshRequest
import app.events.ShareData
import app.events.getWeekLabel
import app.model.ReportResponse
import app.model.ShareCardItem
import app.model.ShareHeaderItem
import app.model.ShareImageItem
import app.model.ShareProgressItem
import app.model.ThemeData
import reportpager.WeeklyReportPagerAdapter
import app.render.bindCommunityStats
import app.render.bindErrorState
import app.render.bindFoodsCard
import app.render.bindGoal
import app.render.bindGoalOrFavouriteWorkout
import app.render.bindStats
import viewinsets.applySystemBarInsets
import java.util.Date
import kotlin.math.abs

// The built AppBarTabsBinding names the screen's views generically: the app bar, the landing view
// (constraintLayout) with its five texts and six images, the tabs, the pager and the share cards.
private val AppBarTabsBinding.aplWeeklyStats get() = appBar
private val AppBarTabsBinding.clLandingAnimView get() = constraintLayout
private val AppBarTabsBinding.tabs get() = tabLayout
private val AppBarTabsBinding.pager get() = viewPager
private val AppBarTabsBinding.labelView get() = firstLabel
private val AppBarTabsBinding.valueView get() = secondLabel
private val AppBarTabsBinding.titleView get() = thirdLabel
private val AppBarTabsBinding.subtitleView get() = fourthLabel
private val AppBarTabsBinding.captionView get() = fifthLabel
private val AppBarTabsBinding.firstIcon get() = firstImage
private val AppBarTabsBinding.secondIcon get() = secondImage
private val AppBarTabsBinding.thirdIcon get() = thirdImage
private val AppBarTabsBinding.fourthIcon get() = fourthImage
private val AppBarTabsBinding.fifthIcon get() = fifthImage
private val AppBarTabsBinding.sixthIcon get() = sixthImage
private val AppBarTabsBinding.clShareGoodBadFood get() = detailCard
private val AppBarTabsBinding.clShareableLayout get() = circleProgress

class WeeklyReportStatsActivity : ViewBindingFragment<AppBarTabsBinding>() {

    override val consumeInsets: Boolean get() {
        return false
    }

    override fun inflateBinding(): AppBarTabsBinding {
       return AppBarTabsBinding.inflate(layoutInflater)
    }

    override val optInForEdgeToEdge: Boolean
        get() = true

    /**
     * Starts from EXPANDED. Each collapse-state change re-runs updateTheme, which reads this
     * listener's state to choose the collapsed or expanded tab styling.
     */
    private val appBarListener = object : AppBarStateChangeListener(AppBarStateChangeListener.State.EXPANDED) {
        override fun onStateChanged(appBarLayout: AppBarLayout, state: AppBarStateChangeListener.State) {
            updateTheme()
        }

        override fun onOffset(appBarLayout: AppBarLayout, i: Int) {
            // Pull-to-refresh works only at offset 0, when the app bar is fully expanded, so a
            // downward drag on a collapsed bar scrolls the bar instead of refreshing.
            binding.swipeRefresh.isEnabled = i == 0
        }
    }

    private val reportStore = WeekReportRepository()

    private var dateString = ""
    private var tabToOpen = ""
    /**
     * -1 means no week number was given; onCreate then skips the analytics event.
     */
    private var weekNumber = -1
    private var headerTitle = ""
    private var tabColors = arrayOf<Int>()
    private var tabIcons = arrayOf<Drawable?>()

    /**
     * Keys must match those written by start(). A blank date replaces both the date and the week
     * number with the latest week and today's week of year, even if a week number was passed.
     */
    override fun extractArguments(extras: Bundle) {
        dateString = extras.getString("date_string", "")
        tabToOpen = extras.getString("tab_to_open", "")
        weekNumber = extras.getInt("week_number", -1)
        if (dateString.isBlank()) {
            dateString = CalendarUtils.getLatestWeekStartString()
            weekNumber = CalendarUtils.getWeekOfYear(Date())
        }
        headerTitle =  getString(R.string.weekly_report_stats_title, getWeekLabel(dateString))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without an available report the screen finishes before any binding setup, so no later
        // method runs on an unbuilt screen.
        if (!reportStore.isReportAvailable) {
            ToastUtils.showMessage(getString(R.string.weekly_report_not_available))
            finish()
            return
        }
        binding.aplWeeklyStats.applySystemBarInsets(top = true, consume = false)
        binding.clLandingAnimView.applySystemBarInsets(top = true, bottom = true, consume = false)
        // Five colours and five icons, indexed by tab position in updateTheme, so the pager must
        // not have more than five tabs.
        tabColors = arrayOf(
            ContextCompat.getColor(this, R.color.weekly_report_first_tab),
            ContextCompat.getColor(this, R.color.weekly_report_second_tab),
            ContextCompat.getColor(this, R.color.weekly_report_third_tab),
            ContextCompat.getColor(this, R.color.weekly_report_fourth_tab),
            ContextCompat.getColor(this, R.color.weekly_report_fifth_tab)
        )
        // mutate() gives each icon its own drawable state, so the tints and alphas set in
        // applyIconTint don't change other users of the same drawable resource.
        tabIcons = arrayOf(
            ContextCompat.getDrawable(this, R.drawable.ic_weekly_report_first_tab)?.mutate(),
            ContextCompat.getDrawable(this, R.drawable.ic_weekly_report_second_tab)?.mutate(),
            ContextCompat.getDrawable(this, R.drawable.ic_weekly_report_third_tab)?.mutate(),
            ContextCompat.getDrawable(this, R.drawable.ic_weekly_report_fourth_tab)?.mutate(),
            ContextCompat.getDrawable(this, R.drawable.ic_weekly_report_fifth_tab)?.mutate()
        )
        setupViews()
        binding.labelView.text = headerTitle.toString()
        binding.valueView.text = headerTitle.toString()
        // Skipped for the -1 default, which a blank date never leaves in place because of the
        // fallback in extractArguments.
        if (weekNumber >= 0) {
            CleverTapUtils2.sendEventWithExtra("weekly_reports", "report_viewed", weekNumber)
        }
    }

    private fun setupViews() {
        val latestWeekStartString = CalendarUtils.getLatestWeekStartString()
        // Only the latest week shows the landing view. Its theme is applied when the repository
        // has data; with no data the view stays, just unthemed.
        if (dateString.equals(latestWeekStartString, true)) {
            val themeData = reportStore.getWeekReport(dateString)
            if (themeData != null) {
                applyThemeData(themeData)
            }
        } else {
            binding.clLandingAnimView.visibility = View.GONE
        }
        binding.pager.adapter = WeeklyReportPagerAdapter(
            supportFragmentManager,
            dateString
        )
        binding.tabs.setupWithViewPager(binding.pager)
        // For the latest week the jump to tabToOpen waits until the landing animation ends or is
        // cancelled; older weeks open on that tab at once.
        if (!dateString.equals(latestWeekStartString, true)) {
            binding.pager.currentItem = WeeklyReportPagerAdapter.getTabIndex(tabToOpen)
        }
        binding.swipeRefresh.setOnRefreshListener {
            // Clears the week's cached activities for every category before RefreshRequest(true)
            // asks subscribers to reload. The spinner is stopped at once rather than waiting for
            // the reload.
            reportStore.clearWeekActivities(dateString, categories)
            RefreshRequest(true).post()
            binding.swipeRefresh.isRefreshing = false
        }

        updateTheme()

        binding.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab or position leaves the pager where it is.
                tab?.position?.let { position -> binding.pager.currentItem = position }
            }
            override fun onTabUnselected(p0: TabLayout.Tab?) = Unit
            override fun onTabReselected(p0: TabLayout.Tab?) = Unit
        })
        binding.pager.addOnPageChangeListener(object : SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                updateTheme()
            }
        })
        binding.aplWeeklyStats.addOnOffsetChangedListener(appBarListener)
        // onDown must return true, or the detector stops getting the rest of the gesture and
        // onFling never fires. The touch listener returns the detector's result so the landing
        // view keeps receiving events.
        val gestureDetector =
            GestureDetector(
                this,
                object : GestureDetector.SimpleOnGestureListener() {
                    override fun onDown(e: MotionEvent): Boolean = true

                    override fun onFling(
                        e1: MotionEvent?,
                        e2: MotionEvent,
                        velocityX: Float,
                        velocityY: Float
                    ): Boolean {
                        // An upward, mostly vertical fling dismisses the landing view
                        if (velocityY < 0 && abs(velocityX) < abs(velocityY)) {
                            // For example velocityY -2000 and velocityX 300 dismiss, while
                            // velocityY -500 and velocityX 800 do not, since the fling is more
                            // sideways than upward.
                            playLandingAnimation()
                        }
                        return super.onFling(e1, e2, velocityX, velocityY)
                    }
                },
                null
            )

        binding.clLandingAnimView.setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
        }
        // Both these icons close the screen.
        binding.firstIcon.setOnClickListener { finish() }
        binding.thirdIcon.setOnClickListener { finish() }
    }

    /**
     * Builds the app bar, status bar and tab colours from the current page and collapse state.
     * Only tab 0 takes the report's topColor, falling back to its own tab colour; for example, on
     * page 2 the third colour is used whatever the theme says.
     */
    private fun updateTheme() {
        val themeData = reportStore.getWeekReport(dateString)
        // "animating" is true only when the app bar is collapsed: the tabs then sit on the primary
        // colour with white icons, otherwise on white with primary accents.
        val animating = appBarListener.state == AppBarStateChangeListener.State.COLLAPSED
        val position = binding.pager.currentItem
        val primary =  if (position == 0 && themeData != null) {
            ViewUtils2.getParsedColor(themeData.topColor, tabColors[position])
        } else {
            tabColors[position]
        }
        binding.aplWeeklyStats.setBackgroundColor(primary)
        window.statusBarColor = primary
        if (animating) {
            binding.tabs.setBackgroundColor(primary)
            binding.tabs.setSelectedTabIndicatorColor(Color.WHITE)
        } else {
            binding.tabs.setBackgroundColor(Color.WHITE)
            binding.tabs.setSelectedTabIndicatorColor(primary)
        }
        for (i in 0 until binding.tabs.tabCount) {
            val drawable = tabIcons[i]
            if (animating) {
                if (position == i) {
                    applyIconTint(drawable, Color.WHITE, 255)
                } else {
                    // Collapsed: the selected icon is opaque white and the others white at alpha
                    // 150 of 255.
                    applyIconTint(drawable, Color.WHITE, 150)
                }
            } else {
                if (position == i) {
                    applyIconTint(drawable, primary, 255)
                } else {
                    // Under SRC_ATOP a fully transparent source leaves the icon's own colours, so
                    // unselected icons show untinted when expanded.
                    applyIconTint(drawable, Color.TRANSPARENT, 255)
                }
            }
            // Setting the icon again after mutating it makes the tab show the new tint.
            binding.tabs.getTabAt(i)?.icon = drawable
        }
    }

    /**
     * A null drawable, from a failed getDrawable, is skipped.
     */
    private fun applyIconTint(drawable: Drawable?, color: Int, alpha: Int) {
        drawable?.apply {
            setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
            setAlpha(alpha)
        }
    }

    /**
     * Themes the landing view: background from topColor with the first tab colour as fallback, and
     * foreground and background images loaded into the fifth and fourth icons. updateTheme later
     * sets the status bar to the same colour for tab 0.
     */
    private fun applyThemeData(themeData: ThemeData) {
        val primary = ViewUtils2.getParsedColor(
            themeData.topColor, ContextCompat.getColor(this, R.color.weekly_report_first_tab)
        )
        binding.clLandingAnimView.setBackgroundColor(primary)
        ImageLoader2.loadImage(this, themeData.fgUrl, binding.fifthIcon, R.drawable.img_placeholder)
        ImageLoader2.loadImage(this, themeData.bgUrl, binding.fourthIcon, R.drawable.img_placeholder)
        window.statusBarColor = primary
    }

    @Keep
    fun getLandingAnimViewHeight() = binding.clLandingAnimView.height

    @Keep
    fun setLandingAnimViewHeight(height: Int) {
        // Writing the height into layoutParams has no effect until requestLayout() runs.
        val layoutParams = binding.clLandingAnimView.layoutParams
        layoutParams.height = height
        binding.clLandingAnimView.requestLayout()
    }

    /**
     * Over 500 ms with deceleration, shrinks the landing view to the sixth icon's height, shrinks
     * the value text toward the caption's size and moves it onto the caption. Every ending,
     * cancelled or not, hides the view and opens tabToOpen.
     */
    private fun playLandingAnimation() {
        val animatorSet = AnimatorSet()
        val layoutHeightAnimator = ObjectAnimator.ofInt(
            this, "landingAnimViewHeight", binding.sixthIcon.height
        )
        layoutHeightAnimator.addListener(object: AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                // Hiding these views at start leaves only the moving value text and the remaining
                // images on the shrinking view.
                binding.titleView.visibility = View.GONE
                binding.subtitleView.visibility = View.GONE
                binding.thirdIcon.visibility = View.GONE
                binding.captionView.visibility = View.GONE
                binding.secondIcon.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                binding.clLandingAnimView.visibility = View.GONE
                binding.pager.currentItem = WeeklyReportPagerAdapter.getTabIndex(tabToOpen)
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                binding.clLandingAnimView.visibility = View.GONE
                binding.pager.currentItem = WeeklyReportPagerAdapter.getTabIndex(tabToOpen)
            }
        })
        // textSize is in pixels, so the update sets it with COMPLEX_UNIT_PX to keep units the
        // same; for example 48 px shrinks to 18 px. A null animated value gives 0.
        val textSizeAnimator = ValueAnimator.ofInt(
            (binding.valueView.textSize).toInt(), (binding.captionView.textSize).toInt())
        textSizeAnimator.addUpdateListener { animation ->
            binding.valueView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX, (animation.animatedValue as Int?)?.toFloat() ?: 0f)
        }
        animatorSet.playTogether(layoutHeightAnimator, textSizeAnimator)
        animatorSet.duration = 500
        animatorSet.interpolator = DecelerateInterpolator()
        // The move runs on a separate ViewPropertyAnimator with the same duration and
        // interpolator, so it keeps pace with the animator set.
        val compressedValueView = binding.valueView.animate()
            .y(binding.captionView.y)
            .x(binding.captionView.x)
        compressedValueView.setDuration(500)
        compressedValueView.setInterpolator(DecelerateInterpolator())
        compressedValueView.start()
        animatorSet.start()
    }

    /**
     * Share types 200 to 204 each pick one hidden share layout and bind it; 202 and 203 reuse the
     * same layout. Null data ends the handler before any share, and an unknown type gives a null
     * view, so nothing is shared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(shareClickedEvent: ShareData) {
        val shareIn = shareClickedEvent.shareParams
        val shareView = when (shareIn.shareType) {
            200 -> {
                val shareObj = shareIn.data as ShareImageItem? ?: return
                val view = binding.llShareImageText.root
                bindGoalOrFavouriteWorkout(binding.llShareImageText, shareObj)
                view
            }

            201 -> {
                // Elements that aren't FoodItem2 are dropped before binding.
                val shareObj = shareIn.data as List<*>? ?: return
                val view = binding.clShareGoodBadFood.root
                bindFoodsCard(binding.clShareGoodBadFood, shareObj.filterIsInstance<ReportResponse.FoodItem2>())
                view
            }

            202 -> {
                val shareObj = shareIn.data as ShareProgressItem? ?: return
                val view = binding.clShareableLayout.root
                bindGoal(binding.clShareableLayout, shareObj, null)
                view
            }

            203 -> {
                val shareObj = shareIn.data as ShareCardItem? ?: return
                val view = binding.clShareableLayout.root
                bindStats(binding.clShareableLayout, shareObj, null)
                view
            }

            204 -> {
                val shareObj = shareIn.data as ShareHeaderItem? ?: return
                val view = binding.llShareCommunityStat.root
                bindCommunityStats(binding.llShareCommunityStat, shareObj)
                view
            }

            else -> {
                null
            }
        }
        // Posting runs the share after the current frame, so the freshly bound view is laid out
        // before it is captured. The progress dialog is dismissed by WeeklyReportShareCallback,
        // and any exception thrown while starting the share is ignored.
        shareView?.post(object : Runnable {
            override fun run() {
                try {
                    val activity = this@WeeklyReportStatsActivity
                    IxtevoLogger.debugInternal("debug-share", "Start sharing")
                    startProgressDialog("", getString(R.string.please_wait), false)
                    val text = getString(R.string.weekly_report_share_text)
                    BranchHolder.instance.shareInAppDashboard(
                        activity,
                        "weekly_report",
                        "insight",
                        WeeklyReportShareCallback(activity, shareView, text)
                    )
                } catch (ignored: Exception) { /* No-op */ }
            }
        })
    }

    /**
     * The event bus subscriptions are live only between onStart and onStop, so share and error
     * events are not handled while the screen is stopped.
     */
    override fun onStart() {
        super.onStart()
        EventBusHelper.register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBusHelper.unregister(this)
    }

    /**
     * The root's tag keeps the last error type rendered, -1 when none. Type 0 retries only with a
     * network connection, hiding the error view and posting a RefreshRequest. Type 2 calls
     * openPlayStore and finishes. Types 1 and 3 only render, and any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(errorViewEvent: ErrorState) {
        val viewType = binding.clErrorView.root.getTag(R.id.error_view_type) as Int? ?: -1
        // A visible error of the same type is not rendered again, except for type 3
        if (binding.clErrorView.root.isVisible && viewType == errorViewEvent.errorViewType &&
            errorViewEvent.errorViewType != 3) {
            return
        }
        if (errorViewEvent.errorViewType == 0) {
            binding.clErrorView.root.setTag(R.id.error_view_type, 0)
            bindErrorState(binding.clErrorView, 0, errorViewEvent.errorMessage)
            binding.clErrorView.titleText.setOnClickListener {
                if (BaseUtils.isNetworkAvailable()) {
                    binding.clErrorView.root.visibility = View.GONE
                    RefreshRequest().post()
                } else {
                    ToastUtils.showMessage(getString(R.string.no_internet_connection))
                }
            }
        } else if (errorViewEvent.errorViewType == 1) {
            binding.clErrorView.root.setTag(R.id.error_view_type, 1)
            bindErrorState(binding.clErrorView, 1, errorViewEvent.errorMessage)
        } else if (errorViewEvent.errorViewType == 2) {
            binding.clErrorView.root.setTag(R.id.error_view_type, 2)
            bindErrorState(binding.clErrorView, 2, errorViewEvent.errorMessage)
            binding.clErrorView.titleText.setOnClickListener {
                ObvivioUtils.openPlayStore(this@WeeklyReportStatsActivity)
                finish()
            }
        } else if (errorViewEvent.errorViewType == 3) {
            binding.clErrorView.root.setTag(R.id.error_view_type, 3)
            bindErrorState(binding.clErrorView, 3, errorViewEvent.errorMessage)
        }
    }

    companion object {
        /**
         * The extra keys must stay in step with extractArguments. An empty tabToOpen is passed to
         * WeeklyReportPagerAdapter.getTabIndex like any other value.
         */
        fun start(
            context: Context,
            dateString: String,
            weekNumber: Int,
            tabToOpen: String = ""
        ) {
            val intent = Intent(context, WeeklyReportStatsActivity::class.java)
            intent.putExtra("date_string", dateString)
            intent.putExtra("tab_to_open", tabToOpen)
            intent.putExtra("week_number", weekNumber)
            context.startActivity(intent)
        }
    }
}
