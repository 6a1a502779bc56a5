/*
 * Drives the dashboard food card: a calorie header with a progress bar, an insight view with a
 * nutrient split, a rotating social-proof flipper, a horizontal list of hooks picked from the
 * dashboard response, a fasting row, a coach feedback row and a snap card. Style attributes read
 * at construction set the behaviour flags. initialize hands over the TrackerViewModel and
 * callbacks, and initObservers, run from initialize and again on attach, subscribes LiveData
 * observers that call the on...Changed methods, which write into the shared binding. Those methods
 * share selectedDate, dashboardResponse, hookType and chipInfo, so the order in which data arrives
 * decides what shows. Calendar and sync events arrive through EventBus while the card is attached.
 */
package com.obvivio.basic.dashboard.custom_view

import app.dashboard.adapter.ActivityHost
import app.dashboard.adapter.DashboardFlipperAdapter as FlipperAdapter
import app.dashboard.adapter.FoodEatenAdapter as FoodEatenQuestionsAdapter
import app.dashboard.adapter.FoodHookAdapter as FoodEducationalContentAdapter
import com.obvivio.basic.dashboard.adapters.FoodReminderSuggestionAdapter
import app.dashboard.adapter.ImageGalleryAdapter as SnapImagesAdapter
import app.dashboard.adapter.WeekCaloriesAdapter
import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.AnimatedVectorDrawable
import android.os.Looper
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.CompoundButton
import android.widget.Toast
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import com.obvivio.base.BaseApplication
import com.obvivio.basic.R
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.rx.AbstractApiObserver
import com.obvivio.base.singleton.Singletons
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.base.utils.BooleanStateProvider as FreemiumState
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.MapBuilder
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.base.widgets.LifecycleFrameLayout
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.ResAttrs
import com.obvivio.basic.constants.UtilityConstants
import com.obvivio.basic.dashboard.model.CaloriesConsumedWithDayModel
import com.obvivio.basic.dashboard.model.ChipInfo
import com.obvivio.basic.dashboard.model.DashboardApiResponse
import com.obvivio.basic.dashboard.model.FoodCardHookData
import com.obvivio.basic.dashboard.model.FoodHookUIData
import com.obvivio.basic.dashboard.model.FoodLogFeedback
import com.obvivio.basic.dashboard.presentation.viewmodel.DashboardViewModel
import com.obvivio.basic.elsalor.ElsaLorSummaryActivity
import com.obvivio.basic.helpers.FoodLogFeedbackDialog
import com.obvivio.basic.insights.view.activity.InsightActivity
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.utils.AnalyticsConstantsV2
import com.obvivio.basic.utils.CleverTapUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.Profile
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.utils.UrlUtils
import com.obvivio.food_ui.food_logs.view.FoodLogsActivity
import com.obvivio.lordevel.presentation.activities.IFHomeActivity
import com.obvivio.snap.SnapUtils
import com.obvivio.snap.auto.DraraRoToggleUtils
import app.dashboard.tracking.DashboardHookTracker
import dashboardui.TextSpanUtils
import app.binding3.FoodInsightsBinding
import app.binding3.ConstraintImageTextBinding
import app.binding3.ShapeableLottieSwitchBinding
import app.schedule.CalendarHolder
import app.fasting.FastingStatus
import fasting.tracking.FastingAnalytics
import app.featureflags2.FeatureFlagPreferences
import dashboard.model.FoodCardData
import dashboard.model.SocialDataResponse
import app.dashboard.FreemiumLockPref
import insights.util.BlurFilters
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.text.NumberFormat
import java.util.Calendar
import java.util.concurrent.TimeUnit
import food.intro.DialogListener
import food.intro.FoodCardIntroCallback
import analytics.ChangeObserver
import analytics.ErrorLiveData
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.java.KoinJavaComponent
import app.drararo.SnapAnalytics
import app.talrelia.TalreLiaCardUiModel
import app.snap.data.SnapPreferences
import app.ui.events.SyncCompletedEvent

/**
 * The card is the LifecycleOwner passed to every observe call below, so LiveData delivery follows
 * the lifecycle that LifecycleFrameLayout gives it.
 */
class LanleTorCardView(
    context: Context,
    attrs: AttributeSet?,
) : LifecycleFrameLayout(context, attrs) {

    /**
     * Read only by onSnapLogImageClicked, which forwards hook image taps with their day and tag.
     */
    var trackerCardClickListener: TrackerCardClickListener? = null

    private var binding: FoodInsightsBinding? = null
    private var isInsightLoading = false

    private var trackerViewModel: TrackerViewModel? = null
    private var dashboardViewModel: DashboardViewModel? = null
    private var trackerListener: FoodCardIntroCallback? = null
    private var animationListener: DialogListener? = null
    private var foodEatenTrackListener: ActivityHost? = null

    /**
     * Subscription of the social-proof flipper timer; showFlipper replaces it and stopFlipper
     * disposes it, so at most one timer ticks at a time.
     */
    private var timerDisposable: Disposable? = null

    private var animateSlideIn: Boolean = false // calories progress init animation
    private var showPulse: Boolean = false // pulse background of add calorie btn
    /**
     * When true, a header click opens the diary for selectedDate instead of the summary screen,
     * and no click_card event is sent.
     */
    private var openDetailsOnClick: Boolean = false
    /**
     * Set only by animateCaloriesGoal; kept so onDetachedFromWindow can drop its listeners.
     */
    private var slideAnimator: ObjectAnimator? = null
    /**
     * Null falls back to the insightLoadingDefault string when the loader starts.
     */
    private var insightLoadingText: String? = null
    /**
     * Picks caloriesBudgetAlternate over caloriesBudget for the label shown while nothing has been
     * eaten.
     */
    private var useAlternateCalorieLabel = false


    /**
     * Created on first access; onDetachedFromWindow calls dismiss on it, so it is built at the
     * latest when the card detaches.
     */
    private val foodReactionDialog: FoodLogFeedbackDialog by lazy {
        FoodLogFeedbackDialog()
    }

    private val profile: Profile by lazy {
        ObvivioApp.getInstance().getProfile()
    }

    /**
     * Source of the food card lock state and label, and the store that onDashboardDataChanged
     * writes each response's food card states into.
     */
    private val freemiumLockStateConfigPref: FreemiumLockPref by lazy {
        FreemiumLockPref.instance
    }


    private val faPreference: FeatureFlagPreferences by lazy {
        FeatureFlagPreferences.getInstance()
    }

    private val draraRoToggleUtils: DraraRoToggleUtils by lazy {
        DraraRoToggleUtils.getInstance()
    }

    /**
     * Resolved from Koin on first use; read for the analytics lock status and handed to the
     * flipper adapter.
     */
    private val freemium: FreemiumState by lazy {
        KoinJavaComponent.getKoin().get<FreemiumState>()
    }

    private val typefaceRegular: Typeface by lazy {
        Typeface.create("sans-serif", Typeface.NORMAL)
    }

    private val typefaceMedium: Typeface by lazy {
        Typeface.create("sans-serif-medium", Typeface.NORMAL)
    }

    /**
     * Used for the food_tracked_in_last_7_days hook; onLastSevenDaysChanged attaches it and feeds
     * it the weekly list.
     */
    private val elsaLorLastSevenDaysHeaderWithDataAdapter by lazy {
        WeekCaloriesAdapter(context)
    }

    /**
     * Built on first use with whatever foodEatenTrackListener holds at that moment, so a listener
     * passed to initialize after that first use does not reach it.
     */
    private val foodEatenQuestionsAdapter: FoodEatenQuestionsAdapter by lazy {
        FoodEatenQuestionsAdapter(foodEatenTrackListener)
    }

    /**
     * Captures the see-all deep link and user segment of the dashboardResponse current at first
     * use; later responses do not change what this adapter was built with.
     */
    private val foodEducationalContentAdapter: FoodEducationalContentAdapter by lazy {
        FoodEducationalContentAdapter(
            dashboardResponse?.foodCardStates?.cardStateData?.seeAllDeepLink,
            dashboardResponse?.foodCardStates?.userSegment
        )
    }

    private val foodReminderSuggestionAdapter: FoodReminderSuggestionAdapter by lazy {
        FoodReminderSuggestionAdapter()
    }

    /**
     * One helper shared by every hook type; showFoodCardHook attaches it only for meal suggestions
     * and detaches it with null for the rest, so only that list snaps item by item.
     */
    private val snapHelper: LinearSnapHelper by lazy {
        LinearSnapHelper()
    }

    /**
     * Locale integer format for calorie numbers; for example 2000 renders as 2,000 in an English
     * locale.
     */
    private val numberFormat: NumberFormat by lazy {
        NumberFormat.getIntegerInstance()
    }

    /**
     * Takes trackerListener as it is at first access; setUpViews and initialize are where it gets
     * attached to the flipper.
     */
    private val flipperAdapter by lazy {
        FlipperAdapter(context, trackerListener, freemium)
    }

    /**
     * Every assignment, including the one from the CalendarHolder event, re-runs the day-dependent
     * visibility, but only once the binding exists.
     */
    private var selectedDate: Calendar = Singletons.CalendarSingleton.getCalendar()
        set(value) {
            field = value
            binding?.let {
                setViewVisibilityOnDayChange(it)
            }
        }
    /**
     * Latest dashboard response, stored by onDashboardDataChanged; while it is null the hook,
     * intro and reminder checks all take their negative branch.
     */
    private var dashboardResponse: DashboardApiResponse? = null

    /**
     * Copies the LanleTorCardView styleable attributes into the behaviour flags; each getter's
     * second argument is the value used when the attribute is absent, e.g. caloriesAnimationDelay
     * becomes 3000 ms. Called from the init block at the end of the class.
     */
    private fun readStyleAttributes(attrs: AttributeSet?) {
        val array: TypedArray =
            context.theme.obtainStyledAttributes(attrs, ResAttrs.LanleTorCardView, 0, 0)
        try {
            enableCardClick = array.getBoolean(ResAttrs.LanleTorCardView_enableCardClick, true)
            enableHeader = array.getBoolean(ResAttrs.LanleTorCardView_enableHeader, true)
            animateSlideIn = array.getBoolean(ResAttrs.LanleTorCardView_animateSlideIn, false)
            showHeaderButton = array.getBoolean(ResAttrs.LanleTorCardView_showHeaderButton, true)
            showAddButton = array.getBoolean(ResAttrs.LanleTorCardView_showAddButton, true)
            delayInsightReveal = array.getBoolean(ResAttrs.LanleTorCardView_delayInsightReveal, false)
            allowAutoFetch = array.getBoolean(ResAttrs.LanleTorCardView_allowAutoFetch, true)
            showPulse = array.getBoolean(ResAttrs.LanleTorCardView_showPulse, false)
            caloriesAnimationDelay = array.getInt(ResAttrs.LanleTorCardView_caloriesAnimationDelay, 3000)
            insightLoaderDelay = array.getInt(ResAttrs.LanleTorCardView_insightLoaderDelay, 3000)
            openDetailsOnClick = array.getBoolean(ResAttrs.LanleTorCardView_openDetailsOnClick, false)
            useAlternateCalorieLabel =
                array.getBoolean(ResAttrs.LanleTorCardView_useAlternateCalorieLabel, false)
        } finally {
            // recycle sits in finally so the TypedArray is returned even if a read throws.
            array.recycle()
        }
    }

    /*
    * Variables to control view logic
    * */
    private var enableHeader = true
    /**
     * Gates the header click listener in setListener.
     */
    private var enableCardClick = true
    private var showHeaderButton = true
    private var showAddButton = true
    private var chipInfo: ChipInfo? = null
    /**
     * Lets handleEmptyFoodData request the progress summary, and only for today.
     */
    private var allowAutoFetch = true
    /**
     * When calories are first eaten, chooses the timed insight loader over showing the insight
     * view at once.
     */
    private var delayInsightReveal = false
    /**
     * Milliseconds before the calorie block slides in on slide-in cards.
     */
    private var caloriesAnimationDelay = 3000
    /**
     * Milliseconds before showInsightLoaderDelayed starts the loader.
     */
    private var insightLoaderDelay = 3000
    /**
     * Chosen by setDashboardViews and read by showFoodCardHook and refreshTrackedProfile; an empty
     * value lands in showFoodCardHook's else branch.
     */
    private var hookType: String = ""
    /**
     * Only ever set to true, in bindFastingDetail, so the fasting view event is sent at most once
     * per card instance.
     */
    private var fastingStatusTracked = false

    /**
     * Sends a food_card event with the action and the freemium lock status computed at the moment
     * of sending.
     */
    private fun trackUserAction(action: String) {
        AnalyticsUtils2.sendEventWithMap(
            "food_card",
            MapBuilder.create(2)
                .put("user_action", action)
                .put("freemium_state", BlurFilters.getFreemiumLockStatus(freemium))
                .build()
        )
    }

    /**
     * Same event shape as trackUserAction, with the fixed action click_chip_info.
     */
    private fun trackChipInfoClick() {
        AnalyticsUtils2.sendEventWithMap(
            "food_card",
            MapBuilder.create(2)
                .put("user_action", "click_chip_info")
                .put("freemium_state", BlurFilters.getFreemiumLockStatus(freemium))
                .build()
        )
    }

    /**
     * The order of checks matters: a selling hook is reported as fasting_inactive even when
     * isFastingWindow is also true; a null hookId is sent as 0.
     */
    private fun trackFastingStatus(ifStatusUiModel: FastingStatus) {
        val statusType = when {
            ifStatusUiModel.isSellingHook -> "fasting_inactive"
            ifStatusUiModel.isFastingWindow -> "in_fasting_window"
            else -> "in_eating_window"
        }
        val curFast = ifStatusUiModel.clevertapType
        val gapSinceMealMins = ifStatusUiModel.hookId
        FastingAnalytics.trackCardClick(statusType, curFast, gapSinceMealMins ?: 0)
    }

    /**
     * A null feedback hides both the coach row and its separator. Otherwise the row shows the
     * expert image, with R.drawable.placeholder handed to the loader, and the trimmed feedback
     * text, and a tap opens the reaction dialog.
     */
    private fun bindFoodFeedback(
        foodLogFeedback: FoodLogFeedback?,
        binding: FoodInsightsBinding,
    ) {
        if (foodLogFeedback == null) {
            binding.llCoachFeedback.visibility = View.GONE
            binding.viewSeparator.visibility = View.GONE
            return
        }
        binding.llCoachFeedback.visibility = View.VISIBLE
        binding.viewSeparator.visibility = View.VISIBLE
        ImageLoader2.loadImage(
            context,
            foodLogFeedback.expertProfilePicUrl,
            binding.ivCoachImage,
            R.drawable.placeholder
        )
        binding.tvCoachFeedback.text = foodLogFeedback.feedback?.trim()
        binding.llCoachFeedback.setOnClickListener {
            showFoodReaction(foodLogFeedback, it)
        }
    }

    /**
     * Updates the separator now, then starts the loader after insightLoaderDelay ms (3000 by
     * default); exceptions thrown when the loader starts are swallowed without logging.
     */
    private fun showInsightLoaderDelayed(binding: FoodInsightsBinding) {
        updateTrackerSeparator(binding)
        binding.llInsightLoader.postDelayed({
            try {
                startInsightLoader(binding)
            } catch (e: Exception) {
            }
        }, insightLoaderDelay.toLong())
    }

    /**
     * Header info icon: asks trackerListener to open the lessons page and records click_info;
     * nothing opens when trackerListener is null, but the event is still sent.
     */
    private fun onLearnInfoClick(view: View) {
        trackerListener?.openUrl("https://lessons.example/new-dashboard/lessons")
        trackUserAction("click_info")
    }

    /**
     * Info icon in the food data header; opens the same page and records the same click_info
     * action as the card header icon, so analytics cannot tell the two apart.
     */
    private fun onLearnFooterClick(view: View) {
        trackerListener?.openUrl("https://lessons.example/new-dashboard/lessons")
        trackUserAction("click_info")
    }

    private fun onInsightsIconClick(view: View) {
        // The icon's tag holds the calories eaten; 0 means there is nothing to show yet
        if (view.tag == 0) {
            ToastUtils.showMessage(context.getString(R.string.noInsightsYet))
        } else {
            InsightActivity.launch(context, null, selectedDate, "food_logs", false, false)
        }
        // Recorded whether or not the insight screen opened.
        trackUserAction("click_insights_icon")
    }


    private fun onAddClicked(view: View) {
        val isLocked = profile.isFreemiumUser() && freemiumLockStateConfigPref.isFoodCardLocked()
        if (isLocked) {
            // Freemium users with an active lock are sent to the lock deeplink
            freemiumLockStateConfigPref.getFoodCardLabel()?.let { url ->
                BaseApplication.getInstance().openDeepLink(context, url, null)
            }
            // Returning here skips click_plus tracking as well as the diary launch, even when no
            // lock label exists and nothing opens.
            return
        }
        // Both source fields are global values set just before navigation, so whatever reads them
        // next sees dashboard_new.
        AnalyticsConstantsV2.SOURCE_TRACK_ALL = "dashboard_new"
        AnalyticsConstantsV2.SOURCE_FOOD_TRACK = "dashboard_new"
        // The intro is chosen only when the response says no food has been tracked yet and carries
        // intro UI. With a null response, isFirstFoodTracked == false evaluates to false, so the
        // diary opens instead.
        val launchFoodCardIntroScreen =
            dashboardResponse?.isFirstFoodTracked == false &&
                dashboardResponse?.onboardingConfig?.foodCardIntroUi != null
        val onboardingDetails = dashboardResponse?.onboardingConfig?.foodCardIntroUi
        if (launchFoodCardIntroScreen && onboardingDetails != null) {
            trackerListener?.showFoodCardIntro(selectedDate, onboardingDetails)
        } else {
            trackerListener?.onDiaryDateSelected(selectedDate)
        }
        trackUserAction("click_plus")
    }

    private fun onCardClicked(view: View) {
        if (openDetailsOnClick) {
            trackerListener?.onDiaryDateSelected(selectedDate)
            return
        }
        // Source fields are switched to details before the summary screen is launched for
        // selectedDate.
        AnalyticsConstantsV2.SOURCE_TRACK_ALL = "details"
        AnalyticsConstantsV2.SOURCE_FOOD_TRACK = "details"
        ElsaLorSummaryActivity.startWithPlanSource(
            context,
            selectedDate,
            null,
            "food_logs",
            "detail_screen",
            false,
            false
        )
        trackUserAction("click_card")
    }

    private fun onChipClicked(view: View) {
        // The click is tracked even when chipInfo is null and nothing opens.
        trackChipInfoClick()
        chipInfo?.let {
            BaseApplication.getInstance().openDeepLink(context, it.deeplink, null)
        }
    }

    /**
     * Keeps the flipper's visibility and its timer together: showing starts a fresh 3-second
     * timer, and hiding disposes it.
     */
    private fun setFlipperVisible(show: Boolean, binding: FoodInsightsBinding) {
        binding.vfSocialProof.visibility = if (show) View.VISIBLE else View.GONE
        if (show) showFlipper() else stopFlipper()
    }

    /**
     * Disposes any earlier timer first so repeated calls do not stack tickers. interval waits 3 s,
     * then emits every 3 s on the io scheduler, and each flip runs on the main thread; errors from
     * showNext are reported, not rethrown.
     */
    private fun showFlipper() {
        timerDisposable?.let {
            if (!it.isDisposed) it.dispose()
        }
        Observable.interval(3L, 3L, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : AbstractApiObserver<Long>() {
                override fun onNext(t: Long) {
                    try {
                        binding?.vfSocialProof?.showNext()
                    } catch (e: Throwable) {
                        CrashReporter.logException(e)
                    }
                }

                // Stores the disposable as soon as the subscription starts, so stopFlipper can end
                // it even before the first tick.
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    timerDisposable = d
                }
            })
    }

    private fun stopFlipper() {
        timerDisposable?.let {
            if (!it.isDisposed) it.dispose()
        }
    }

    /**
     * Shows the loader with its text, then drives its reveal and hand-off to the insight view from
     * one ValueAnimator. The end listener asks the view model to reload the nutrient split, and a
     * cancel takes the same path.
     */
    private fun startInsightLoader(binding: FoodInsightsBinding) {
        binding.llInsightLoader.visibility = View.VISIBLE
        binding.tvLoaderText.text =
            insightLoadingText ?: context.getString(R.string.insightLoadingDefault)
        updateTrackerSeparator(binding)
        var loaderShown = false
        // Runs from 0 to 2 over 6000 ms. The update listener reads animatedFraction, which is the
        // interpolated 0..1 progress rather than the animated value, so the end value 2f does not
        // change the thresholds below.
        val animator = ValueAnimator.ofFloat(0f, 2f).apply {
            duration = 6000
            addUpdateListener {
                kotlin.runCatching {
                    val fraction = it.animatedFraction.toDouble()
                    // Past 0.2 the loader becomes opaque and its animated drawable starts;
                    // loaderShown keeps this to the first such update.
                    if (fraction > 0.2 && !loaderShown) {
                        loaderShown = true
                        binding.llInsightLoader.alpha = 1f
                        setAnimatedDrawable(binding)
                    }
                    // From 0.8 on, every update hides the loader and shows the insight view with
                    // an empty nutrient map; the end listener then calls showHeaderLoader to load
                    // the split for selectedDate.
                    if (fraction >= 0.8) {
                        binding.llInsightLoader.visibility = View.GONE
                        binding.viewInsight.setPFCFData(emptyMap())
                        binding.viewInsight.visibility = View.VISIBLE
                    }
                }.onFailure { CrashReporter.logException(it) }
            }
        }
        animator.startDelay = 200.toLong()
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                showHeaderLoader(false)
            }

            // A cancel also reloads the header's nutrient split, just as a normal end does.
            override fun onAnimationCancel(animation: Animator) {
                onAnimationEnd(animation)
            }

            override fun onAnimationRepeat(animation: Animator) {}

        })
        animator.start()
    }


    /**
     * Requires both chip data from the last response and the isFreemiumChipInfoEnabled flag.
     */
    private fun shouldShowChip(): Boolean {
        return chipInfo != null && faPreference.isFreemiumChipInfoEnabled
    }

    /**
     * Swaps the progress bar for the loader, then after caloriesAnimationDelay ms slides the
     * calorie block in; a failure at that point is swallowed.
     */
    private fun showCaloriesLoader(widthTranslation: Float, binding: FoodInsightsBinding) {
        binding.pbCaloriesGoal.visibility = View.GONE
        binding.pbCaloriesLoader.visibility = View.VISIBLE
        binding.pbCaloriesLoader.postDelayed({
            try {
                animateCaloriesGoal(widthTranslation, binding)
            } catch (e: Exception) {
            }
        }, caloriesAnimationDelay.toLong())
    }

    private fun onLoaderCallback(callback: ErrorLiveData.ErrorState) {
        // This loader code ends the social proof flipper
        if (callback.requestId == 2300) {
            // Error states with any other request id are ignored here.
            binding?.let {
                setFlipperVisible(false, it)
                updateTrackerSeparator(it)
            }
        }
    }

    /**
     * Returns without effect before the binding exists. A remote icon is loaded with
     * clearColorFilter first, removing a tint left from an earlier default icon; without one, the
     * default drawable is tinted with the model's tintColor resource.
     */
    private fun bindFastingDetail(ifStatusUiModel: FastingStatus) {
        val binding = binding ?: return
        binding.llFastingDetail.visibility = View.VISIBLE
        if (!ifStatusUiModel.leftIconUrl.isNullOrEmpty()) {
            binding.ivFastingIcon.clearColorFilter()
            ImageLoader2.loadImage(context, ifStatusUiModel.leftIconUrl, binding.ivFastingIcon)
        } else {
            binding.ivFastingIcon.setImageDrawable(
                ContextCompat.getDrawable(context, R.drawable.icFastingDefault)
            )
            binding.ivFastingIcon.setColorFilter(
                ContextCompat.getColor(context, ifStatusUiModel.tintColor),
                PorterDuff.Mode.SRC_IN
            )
        }
        binding.tvFastingTitle.text = ifStatusUiModel.fastingStatusText
        binding.tvFastingSubtitle.text = ifStatusUiModel.fastingTimerText
        ViewUtils2.setTextViewDrawableColor(binding.tvFastingSubtitle, R.color.fastingSubtitleTint)
        // Selling hooks use the medium typeface, and all other statuses the regular one.
        binding.tvFastingTitle.typeface =
            if (ifStatusUiModel.isSellingHook) typefaceMedium else typefaceRegular
        binding.llFastingDetail.setOnClickListener {
            onFastingClicked(ifStatusUiModel, this, it)
        }
        // Only non-selling statuses send the view event, and fastingStatusTracked limits it to the
        // first such bind.
        if (!ifStatusUiModel.isSellingHook && !fastingStatusTracked) {
            FastingAnalytics.trackCardView(
                if (ifStatusUiModel.isFastingWindow) "in_fasting_window" else "in_eating_window",
                null,
                0
            )
            fastingStatusTracked = true
        }
    }

    private fun hideFastingDetail() {
        binding?.llFastingDetail?.visibility = View.GONE
    }

    /**
     * Any error while showing the toast is reported as handled; a call made off the main thread is
     * logged after the toast was already made.
     */
    private fun showToast(context: Context, messageRes: Int) {
        try {
            Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.logHandledException(e, true)
        }
    }


    /**
     * The card model is read from the clicked view's tag, which onSnapConfigChanged sets. A
     * deeplink wins over the paid-user path. Any other user without a deeplink gets the
     * unavailable toast and no tracking. Both navigating branches also call resetWaterLog on the
     * view model.
     */
    private fun onSnapClicked(view: View) {
        val snapCard = view.tag as? TalreLiaCardUiModel
        if (snapCard == null) {
            showToast(view.context, StringResourceIds.ctaUnavailable)
            return
        }
        val url = snapCard.deeplink
        when {
            url != null -> {
                trackerViewModel?.trackUserAction(
                    "click",
                    snapCard.cardTypeAnalytics ?: ""
                )
                ObvivioApp.getInstance().openDeepLink(
                    view.context, url, "db_food_card_component"
                )
                trackerViewModel?.resetWaterLog()
            }

            profile.isPaidUser() -> {
                trackerViewModel?.trackUserAction(
                    "click",
                    snapCard.cardTypeAnalytics ?: ""
                )
                SnapUtils.openSnapHome(
                    view.context, SnapPreferences.instance,
                    FeatureFlagPreferences.getInstance(), "db_food_card_component"
                )
                trackerViewModel?.resetWaterLog()
            }

            else -> {
                showToast(view.context, StringResourceIds.ctaUnavailable)
                return
            }
        }
    }


    /**
     * Logs gallery_clicked with the type, empty when null, and opens the image's deeplink.
     */
    private fun onSnapImageClicked(type: String?, deeplink: String) {
        SnapAnalytics.logDbFoodCardHook("gallery_clicked", type ?: "")
        BaseApplication.getInstance().openDeepLink(context, deeplink, null)
    }


    /**
     * isPressed separates taps from programmatic isChecked changes, which are ignored. For a tap,
     * the switch is set back to its previous state, and the requested state, date and namespace go
     * to the view model.
     */
    private fun onSnapToggleChanged(button: CompoundButton, checked: Boolean) {
        val isUserAction = button.isPressed
        if (isUserAction) {
            // The namespace comes from the tag set in onSnapConfigChanged; a missing tag gives an
            // empty string.
            val namespace = button.getTag(R.id.snapToggleTagKey) as? String ?: ""
            button.isChecked = !checked
            trackerViewModel?.onSnapToggleChanged(checked, selectedDate, namespace)
        }
    }

    /**
     * Hides the hook list. The progress summary is fetched only when the flipper is hidden,
     * selectedDate is today and allowAutoFetch is set.
     */
    private fun handleEmptyFoodData(binding: FoodInsightsBinding) {
        hideFoodData(binding)
        if (binding.vfSocialProof.isVisible) {
            return
        }
        if (DateUtils2.isToday(selectedDate) && allowAutoFetch) {
            trackerViewModel?.loadProgressSummary()
        }
    }

    private fun hideFoodData(binding: FoodInsightsBinding) {
        binding.rvFoodData.visibility = View.GONE
        binding.viewSeparatorFoodData.visibility = View.GONE
    }

    /**
     * The locked state overrides showAddButton: the locked icon shows with no padding or
     * background.
     */
    private fun setAddCalBtnUi(binding: FoodInsightsBinding) {
        val ivAddCal = binding.ivAddCalories
        if (isFreemiumLocked()) {
            ivAddCal.visibility = View.VISIBLE
            ivAddCal.setPadding(0, 0, 0, 0)
            ivAddCal.setImageResource(R.drawable.icAddCaloriesLocked)
            ivAddCal.setBackgroundResource(0)
        } else {
            // INVISIBLE rather than GONE keeps the button's space when showAddButton is false.
            ivAddCal.visibility = if (showAddButton) View.VISIBLE else View.INVISIBLE
            val padding =
                ivAddCal.context.resources.getDimensionPixelSize(R.dimen.addCaloriesPadding)
            ivAddCal.setPadding(padding, padding, padding, padding)
            ivAddCal.setImageResource(R.drawable.icAddCalories)
            ivAddCal.setBackgroundResource(R.drawable.bgAddCalories)
        }
    }

    /**
     * The background must be an AnimatedVectorDrawable; otherwise the cast throws, and
     * startInsightLoader's runCatching reports it.
     */
    private fun setAnimatedDrawable(binding: FoodInsightsBinding) {
        binding.ivLoaderAnimation.apply {
            setBackgroundResource(R.drawable.avdInsightLoader)
            visibility = View.VISIBLE
            (background as AnimatedVectorDrawable).start()
        }
        binding.tvLoaderText.visibility = View.VISIBLE
    }

    /**
     * Each click goes to a method by function reference. The header gets a listener from this
     * class only when enableCardClick is set.
     */
    private fun setListener(binding: FoodInsightsBinding) {
        binding.ivInfo.setOnClickListener(::onLearnInfoClick)
        binding.layoutFoodDataHeader.ivInfo.setOnClickListener(::onLearnFooterClick)
        binding.ivInsights.setOnClickListener(::onInsightsIconClick)
        binding.ivAddCalories.setOnClickListener(::onAddClicked)
        if (enableCardClick) {
            binding.clHeader.setOnClickListener(::onCardClicked)
        }
        binding.mvChip.setOnClickListener(::onChipClicked)
    }

    /**
     * Final state of the calorie block, reached directly from initViews or at the end of the
     * slide-in. The progress bar replaces the loader, alpha is restored, and the chip and add
     * button are bound.
     */
    private fun setUpViews(binding: FoodInsightsBinding) {
        binding.pbCaloriesLoader.visibility = View.GONE
        binding.pbCaloriesGoal.visibility = View.VISIBLE
        // The flipper adapter is attached only once a view model exists; initialize attaches it in
        // the other case.
        if (trackerViewModel != null) binding.vfSocialProof.adapter = flipperAdapter
        binding.ivInfo.visibility = if (showHeaderButton) View.VISIBLE else View.GONE
        setAddCalBtnUi(binding)
        bindChip(chipInfo, binding)
        binding.ivAddCalories.alpha = 1f
        binding.tvCalories.alpha = 1f
        // The pulse runs only when both showPulse and showAddButton are set, with a 3000 duration.
        if (showPulse && showAddButton) {
            binding.pulsatorAddCalories.apply {
                setColor(ContextCompat.getColor(context, R.color.addCaloriesPulse))
                setDuration(3000)
                visibility = View.VISIBLE
                start()
            }
        }
    }

    /**
     * Not today: the flipper and the insight view are hidden. Today: the flipper shows only if
     * nothing is eaten and the summary has social data; for example, 0 eaten with two social
     * entries shows it and 350 eaten hides it. A missing calorie value counts as 0.
     */
    private fun setViewVisibilityOnDayChange(binding: FoodInsightsBinding) {
        val isToday = DateUtils2.isToday(selectedDate)
        if (!isToday) {
            setFlipperVisible(false, binding)
            binding.viewInsight.visibility = View.GONE
        } else {
            val isCalorieConsumed =
                (trackerViewModel?.getCaloriesData()?.value?.second ?: 0) > 0
            val showSocialProof =
                trackerViewModel?.getSummaryData()?.value?.socialData
                    ?.isNotEmpty() == true
            setFlipperVisible(!isCalorieConsumed && showSocialProof, binding)
        }
        updateTrackerSeparator(binding)
    }

    /**
     * Skipped entirely on slide-in cards, and while the insight view is visible unless the hook is
     * the reminder. Each hook type attaches its adapter only when a different one is set, so
     * repeated calls keep the current adapter and its items.
     */
    private fun showFoodCardHook(binding: FoodInsightsBinding) {
        if (animateSlideIn) {
            return
        }
        if (binding.viewInsight.isVisible && hookType != "food_reminder") {
            return
        }
        // A new horizontal layout manager is set on every call that gets past the guards above.
        binding.rvFoodData.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.layoutFoodDataHeader.tvTitle.text =
            dashboardResponse?.foodCardStates?.sectionTitle
                ?: context.getString(R.string.foodDataTitleDefault)
        when (hookType) {
            "food_suggestion_hook" -> {
                snapHelper.attachToRecyclerView(binding.rvFoodData)
                if (binding.rvFoodData.adapter !is FoodEatenQuestionsAdapter) {
                    binding.rvFoodData.adapter = foodEatenQuestionsAdapter
                }
                // A non-empty list of suggestions is shown and returns before the empty handling
                // below.
                val questions = dashboardResponse?.foodCardStates?.cardStateData
                    ?.mealSuggestions?.toFoodEatenQuestions()
                if (!questions.isNullOrEmpty()) {
                    foodEatenQuestionsAdapter.submitList(questions)
                    setFoodDataVisibility(binding)
                    return
                }
                handleEmptyFoodData(binding)
            }

            "content_hook" -> {
                snapHelper.attachToRecyclerView(null)
                if (binding.rvFoodData.adapter !is FoodEducationalContentAdapter) {
                    binding.rvFoodData.adapter = foodEducationalContentAdapter
                }
                // Hooks are ordered by ascending priority before the cut to three; for example,
                // five hooks become the three lowest priorities plus the marker item, four items
                // in all.
                var contentHooks = dashboardResponse?.foodCardStates?.cardStateData
                    ?.foodUiInfo?.sortedBy { it.priority }
                if (!contentHooks.isNullOrEmpty()) {
                    AnalyticsUtils2.sendEventWithExtra("food_content_hook", "user_action", "view")
                    // Only the first three hooks are shown, followed by a "see more" item
                    if (contentHooks.size > 3) {
                        contentHooks = contentHooks.subList(0, 3).toMutableList().apply {
                            add(FoodHookUIData("-1"))
                        }
                    }
                    foodEducationalContentAdapter.submitList(contentHooks)
                } else {
                    // Submitting null clears any earlier items before the empty handling.
                    foodEducationalContentAdapter.submitList(null)
                    handleEmptyFoodData(binding)
                    return
                }
                setFoodDataVisibility(binding)
            }

            "food_reminder" -> {
                // The reminder hook shows its list with its own adapter; no items are submitted
                // here.
                snapHelper.attachToRecyclerView(null)
                AnalyticsUtils2.sendEventWithExtra("reminder_hook", "user_action", "view")
                if (binding.rvFoodData.adapter !is FoodReminderSuggestionAdapter) {
                    binding.rvFoodData.adapter = foodReminderSuggestionAdapter
                }
                setFoodDataVisibility(binding)
            }

            "food_tracked_in_last_7_days" -> {
                // This branch only asks for weekly calories; the list appears later through
                // onLastSevenDaysChanged.
                snapHelper.attachToRecyclerView(null)
                trackerViewModel?.loadWeeklyCalories(ObvivioApp.getInstance().getProfile())
            }

            else -> {
                // Any unknown or empty hookType hides the list and may trigger the summary fetch.
                snapHelper.attachToRecyclerView(null)
                handleEmptyFoodData(binding)
            }
        }
    }

    /**
     * With calories eaten, the reminder is the only candidate hook. It needs the feature flag, a
     * reminder-eligible response and HmePref allowing it, and choosing it records that the
     * reminder was shown. Failing any of these hides the list. With nothing eaten, hookType comes
     * from the response's cardState, which is empty when missing.
     */
    private fun setDashboardViews(binding: FoodInsightsBinding) {
        val calorieEaten = trackerViewModel?.getCaloriesData()?.value?.second ?: 0
        val shouldShowHook = calorieEaten > 0
        if (shouldShowHook) {
            if (FeatureFlagPreferences.getInstance().isFoodReminderHookEnabled() &&
                dashboardResponse?.foodCardStates?.isReminderEligible == true &&
                HmePref.getInstance().shouldShowReminder()
            ) {
                HmePref.getInstance().isReminderOnDashboardShown = true
                hookType = "food_reminder"
                showFoodCardHook(binding)
                return
            }
            hideFoodData(binding)
            return
        }
        hookType = dashboardResponse?.foodCardStates?.cardState.orEmpty()
        showFoodCardHook(binding)
    }

    /**
     * Food data and flipper are exclusive: showing the list hides a visible flipper along with its
     * timer.
     */
    private fun setFoodDataVisibility(binding: FoodInsightsBinding) {
        if (binding.vfSocialProof.isVisible) setFlipperVisible(false, binding)
        if (!binding.viewSeparatorFoodData.isVisible) {
            binding.viewSeparatorFoodData.visibility = View.VISIBLE
        }
        binding.rvFoodData.visibility = View.VISIBLE
    }


    /**
     * The layout is inflated at once (the built card's form), so the view model's first values,
     * delivered as soon as the card is attached, already find the views; then the views are set up.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        // An error is reported instead of thrown; if inflation itself failed, binding stays null
        // and every method that needs it returns early.
        try {
            binding = FoodInsightsBinding.inflate(LayoutInflater.from(context), this, true)
            initViews()
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    /**
     * With animateSlideIn, the calorie block starts shifted right by half the screen width minus
     * 64 dp. For example, at 1080 px wide and density 2.625 that is 540 − 168 = 372 px, and it
     * slides back after the loader delay. Otherwise the final views are set up at once. Listeners
     * are attached in both cases.
     */
    private fun initViews() {
        val binding = binding ?: return
        if (animateSlideIn) {
            val offset = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                64f,
                resources.displayMetrics
            )
            val widthTranslation = resources.displayMetrics.widthPixels / 2f - offset
            binding.flCaloriesProgress.translationX = widthTranslation
            showCaloriesLoader(widthTranslation, binding)
        } else {
            setUpViews(binding)
        }
        setListener(binding)
    }

    /*
    * Public API
    * */


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registering here and unregistering on detach limits calendar and sync events to the
        // attached period.
        EventBusHelper.register(this)
        // Needs initialize to have run; with no view model, initObservers does nothing.
        initObservers()
    }

    override fun onDetachedFromWindow() {
        // Unregisters first so no calendar or sync event reaches a detaching card, then disposes
        // the flipper timer, which would otherwise keep emitting against this binding.
        EventBusHelper.unregister(this)
        stopFlipper()
        // slideAnimator is only created on slide-in cards.
        if (animateSlideIn) slideAnimator?.removeAllListeners()
        foodReactionDialog.dismiss()
        super.onDetachedFromWindow()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: CalendarHolder) {
        // Goes through the selectedDate setter, so day-dependent visibility updates at once.
        selectedDate = event.cal
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: SyncCompletedEvent) {
        // A sync reloads the nutrient split and, for today, marks calories as loading; a visible
        // insight view hides the flipper, and the weekly list refreshes when that hook is active.
        showHeaderLoader(true)
        binding?.let { itBinding ->
            if (itBinding.viewInsight.isVisible) {
                setFlipperVisible(false, itBinding)
            }
        }
        refreshTrackedProfile()
    }

    /**
     * Asks the view model for the nutrient split of selectedDate; the calories-loading flag is
     * raised only for a sync on today.
     */
    private fun showHeaderLoader(isFromSync: Boolean) {
        trackerViewModel?.run {
            loadNutritionPercentage(
                context,
                selectedDate
            )
            if (DateUtils2.isToday(selectedDate) && isFromSync) {
                setCaloriesLoading(true)
            }
        }
    }

    /**
     * LiveData's observe ignores an observer already registered with the same owner, so calling
     * this from both initialize and onAttachedToWindow registers each observer once. The loads at
     * the end, however, run on every call.
     */
    private fun initObservers() {
        trackerViewModel?.apply {
            getSummaryData().observe(this@LanleTorCardView, socialProofingLiveDataObserver)
            getCaloriesData().observe(this@LanleTorCardView, calorieViewDataObserver)
            errors.observe(this@LanleTorCardView, calorieLoaderObserver)
            getProgressData().observe(this@LanleTorCardView, insightMessagesObserver)
            getWeeklyCaloriesLiveData().observe(this@LanleTorCardView, lastSevenDaysObserver)
            getMacroNutrientsLiveData().observe(this@LanleTorCardView, pfcfObserver)
            getDashboardResponse().observe(this@LanleTorCardView, dashboardObserver)
            getSnapConfigData().observe(this@LanleTorCardView, snapConfigObserver)
            getFoodCardHookLiveData().observe(
                this@LanleTorCardView,
                foodCardHookObserver
            )
            getValtaRiaLiveData().observe(this@LanleTorCardView, ifStatusUiModelObserver)
            // Fasting status and the dashboard are requested for the current selectedDate each
            // time observers are started.
            loadValtaRiaStatus(selectedDate)
            fetchDashboard()
        }
        try {
            // The view model calls back into onSnapLogImageClicked for hook image taps; the same
            // hook LiveData also feeds a second observer, and errors in this wiring are reported.
            trackerViewModel?.hookDataViewImageClickHandler = ::onSnapLogImageClicked
            trackerViewModel?.getFoodCardHookLiveData()?.observe(this, hookLayoutObserver)
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    private fun onSnapLogImageClicked(day: String?, tag: String) {
        trackerCardClickListener?.onLorviRoClick(day, tag)
    }

    /**
     * Needs both an animationListener and the binding, and does nothing otherwise. It plays a 300
     * ms reveal on the card root whose end listener swaps the loader for the insights and calls
     * onAccept. If building or starting the reveal throws, the same swap and onAccept happen
     * directly, so the listener is still answered.
     */
    fun setAnimationStartListener() {
        val animationListener = animationListener ?: return
        val binding = binding ?: return
        try {
            val animator = RevealAnimationUtils.getCriclarAnimatorToBeApplied(binding.root)
            animator.addListener(InsightLoaderAnimatorListener(binding, this))
            animator.duration = 300
            animator.interpolator = AccelerateDecelerateInterpolator()
            animator.start()
        } catch (e: Exception) {
            binding.llInsightLoader.visibility = View.GONE
            binding.foodInsightsView.visibility = View.VISIBLE
            animationListener.onAccept()
            CrashReporter.logException(e)
        }
    }

    // Hooks are ordered by ascending priority; only the first two are shown.
    private fun startHookLayoutAnimation(foodHookDataList: FoodCardHookData?) {
        // listOfNotNull yields zero or one entry from the single hook passed in, so the take(2)
        // that follows passes at most that one entry.
        val usablePriority = listOfNotNull(foodHookDataList)
        val entriesList = usablePriority.take(2)
        PrefetchUpdateHelper.applyPrefetchOnSecondLastRow(binding?.layoutHookedFoodPrefetch, entriesList)
    }

    /**
     * A non-null socialData on today fills and shows the flipper and hides the insight view; an
     * empty but non-null list still takes that branch. Another day, or null data, hides the
     * flipper.
     */
    private fun onSocialProofChanged(response: SocialDataResponse) {
        val binding = binding ?: return
        response.socialData?.let { socialProofingList ->
            IxtevoLogger.d(
                "LanleTor",
                "getSocialProofingLiveData"
            )
            if (DateUtils2.isToday(selectedDate)) {
                flipperAdapter.setData(socialProofingList)
                setFlipperVisible(true, binding)
                binding.viewInsight.visibility = View.GONE
            } else setFlipperVisible(false, binding)
            updateTrackerSeparator(binding)

        } ?: kotlin.run {
            setFlipperVisible(false, binding)
            updateTrackerSeparator(binding)
        }
    }

    /**
     * The pair carries the budget first and the amount eaten second. Zero eaten hides the insight
     * view and records that nothing was tracked. Then either the hook logic runs (today, no
     * slide-in) or the list is hidden.
     */
    private fun onCaloriesChanged(it: Pair<Int, Int>) {
        val binding = binding ?: return
        binding.llInsightLoader.visibility = View.GONE
        val calorieBudget = it.first
        val calorieEaten = it.second
        if (calorieEaten == 0) {
            binding.viewInsight.visibility = View.GONE
            HmePref.getInstance().setCaloriesTracked(false)
            if (!animateSlideIn && DateUtils2.isToday(selectedDate)) {
                setDashboardViews(binding)
            } else {
                hideFoodData(binding)
            }
        } else {
            val isFoodHookAvailable =
                dashboardResponse?.foodCardStates?.isReminderEligible == true
            // With calories eaten, the list is hidden unless the response is reminder-eligible or
            // HmePref still allows the reminder.
            if (!isFoodHookAvailable && !HmePref.getInstance().shouldShowReminder()) {
                hideFoodData(binding)
            }
            // The response is kept, so setDashboardViews and any hook built later still read it.
            if (!animateSlideIn && DateUtils2.isToday(selectedDate)) {
                setDashboardViews(binding)
            }
            // If the insight view is already showing, only its nutrient split is reloaded. Otherwise,
            // delayInsightReveal decides between the timed loader and showing the insight view at
            // once.
            if (binding.viewInsight.isVisible) {
                showHeaderLoader(false)
            } else if (delayInsightReveal) {
                showInsightLoaderDelayed(binding)
            } else {
                binding.viewInsight.visibility = View.VISIBLE
                showHeaderLoader(false)
            }
            // Once anything is eaten, the flipper is hidden whatever branch ran above.
            setFlipperVisible(false, binding)
        }
        updateTrackerSeparator(binding)
        // The snap header shows when either DraraRo source is on and the snapDbFoodCardCamera flag
        // is set.
        val isDraraRoActive =
            (draraRoToggleUtils.isDraraRoActive() || faPreference.draraRoFeatureEnabled) &&
                faPreference.snapDbFoodCardCamera
        binding.ivSnapHeader.isVisible = isDraraRoActive
        binding.ivSnapHeader.setOnClickListener(snapClickListener)

        // if user is freemium and freemium lock state config is active
        // then hide the header start icon
        if (isFreemiumLocked() || isDraraRoActive) {
            binding.ivInsights.visibility = View.GONE
        } else {
            // With no lock and no snap header, the insights icon shows only when something was
            // eaten.
            binding.ivInsights.isVisible = calorieEaten != 0
        }
        // onInsightsIconClick reads this tag to decide between the toast and the insight screen.
        binding.ivInsights.tag = calorieEaten
        updateCalorieViews(calorieBudget, calorieEaten, binding)
    }

    /**
     * A new split reveals a hidden insight view only when calories have been eaten; with 0 eaten
     * it stays hidden.
     */
    private fun onPfcfChanged(map: Map<UtilityConstants.MacroNutrient, Int>) {
        val binding = binding ?: return
        binding.viewInsight.setPFCFData(map)
        if (binding.viewInsight.visibility == View.GONE) {
            val calorieEaten = trackerViewModel?.getCaloriesData()?.value?.second ?: 0
            if (calorieEaten > 0) {
                binding.viewInsight.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Writes the label and icon styling for the eaten amount, animates the progress bar, and ends
     * by re-running the day-dependent visibility.
     */
    private fun updateCalorieViews(
        calorieBudget: Int,
        calorieEaten: Int,
        binding: FoodInsightsBinding
    ) {
        IxtevoLogger.d("LanleTor", "initView : $calorieEaten")
        val budget = numberFormat.format(calorieBudget)
        // Zero eaten shows only the formatted budget and the inactive icon styling.
        if (calorieEaten == 0) {
            binding.tvCalories.text = if (useAlternateCalorieLabel) {
                context.getString(R.string.caloriesBudgetAlternate, budget)
            } else {
                context.getString(R.string.caloriesBudget, budget)
            }
            binding.ivInsights.apply {
                setBackgroundResource(R.drawable.bgInsightsInactive)
                setColorFilter(
                    ContextCompat.getColor(context, R.color.insightsIconInactive),
                    PorterDuff.Mode.SRC_IN
                )
            }
        } else {
            val eaten = numberFormat.format(calorieEaten)
            // The eaten-of-budget string is passed with the budget suffix and a 0.75 factor to
            // TextSpanUtils to build the label.
            binding.tvCalories.text = TextSpanUtils.getSizeSpannedText(
                context,
                context.getString(
                    R.string.caloriesEatenOfBudget,
                    eaten,
                    budget
                ),
                context.getString(R.string.caloriesBudgetSuffix),
                0.75f
            )
            binding.ivInsights.apply {
                setBackgroundResource(R.drawable.bgInsightsActive)
                setColorFilter(
                    ContextCompat.getColor(context, R.color.insightsIconActive),
                    PorterDuff.Mode.SRC_IN
                )
            }
        }
        // Whatever getProgress returns is clamped to 100 before animating; for example, a result
        // of 125 is drawn as 100.
        val ratio = ObvivioUtils.getProgress(calorieEaten, calorieBudget).run {
            if (this > 100) 100 else this
        }
        val calorieProgressAnimator =
            ObjectAnimator.ofFloat(binding.pbCaloriesGoal, "progress", ratio.toFloat())
        calorieProgressAnimator.duration = 500
        calorieProgressAnimator.interpolator = DecelerateInterpolator()
        calorieProgressAnimator.start()
        setViewVisibilityOnDayChange(binding)
    }



    /**
     * A target deeplink wins, then the IF home screen when the view model reports it enabled,
     * otherwise food logs. The click is tracked on every path.
     */
    private fun onFastingClicked(
        statusUiModel: FastingStatus,
        view: LanleTorCardView,
        clickedView: View?,
    ) {
        if (!statusUiModel.targetDeeplink.isNullOrEmpty()) UrlUtils.openStackedActivitiesOrWebView(
            view.context,
            statusUiModel.targetDeeplink, "db_food_card_hook"
        )
        else if (view.trackerViewModel?.isIfEnabled() == true)
            IFHomeActivity.launch(
                view.context, "db_food_card_hook"
            )
        else FoodLogsActivity.start(view.context, false, null)

        view.trackFastingStatus(statusUiModel)
    }


    /**
     * Only the weekly-history hook has data to refresh after a sync.
     */
    private fun refreshTrackedProfile() {
        if (hookType == "food_tracked_in_last_7_days") {
            trackerViewModel?.loadWeeklyCalories(ObvivioApp.getInstance().getProfile())
        }
    }


    /**
     * Slides the calorie block from widthTranslation back to 0 over 1000 ms after a 1000 ms wait.
     * A cancel runs the same end path, so setUpViews and onSlideAnimationEnd run either way, and
     * their errors are reported.
     */
    private fun animateCaloriesGoal(
        widthTranslation: Float,
        b: FoodInsightsBinding,
    ) {
        b.pbCaloriesLoader.visibility = View.GONE
        b.pbCaloriesGoal.visibility = View.VISIBLE
        slideAnimator = ObjectAnimator.ofFloat(
            b.flCaloriesProgress, View.TRANSLATION_X, widthTranslation,
            0F
        ).apply {
            duration = 1000
            interpolator = AccelerateDecelerateInterpolator()
            startDelay = 1000
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    kotlin.runCatching {
                        setUpViews(b)
                        animationListener?.onSlideAnimationEnd()
                    }.onFailure { CrashReporter.logException(it) }
                }

                override fun onAnimationCancel(animation: Animator) {
                    onAnimationEnd(animation)
                }

                override fun onAnimationRepeat(animation: Animator) {}

            })
            start()
        }
    }

    /**
     * Null data hides the hook row. An exception anywhere while binding is reported and also hides
     * it.
     */
    private fun bindFoodHook(data: FoodCardHookData?) {
        val binding = binding ?: return
        try {
            if (data == null) {
                binding.clHook.visibility = View.GONE
                return
            }
            binding.clHook.visibility = View.VISIBLE
            val lottieDayUrl = data.leftIconImageUrl
            val lottieEveningUrl = data.leftIconGifUrl
            val gifDayUrl = data.rightIconImageUrl
            val gifEveningUrl = data.rightIconGifUrl
            val title = data.titleText ?: ""
            val subTitle: CharSequence = data.descText ?: ""
            // The evening URL wins when present and goes through the gif loader, while the day URL
            // goes through loadImage. For example, a day URL with no evening URL loads the day
            // image, and no URLs at all hide the icon.
            val shouldShowLottie = !lottieDayUrl.isNullOrEmpty() || !lottieEveningUrl.isNullOrEmpty()
            val shouldUseDayLottie = lottieEveningUrl.isNullOrEmpty()
            val shouldShowGif = !gifDayUrl.isNullOrEmpty() || !gifEveningUrl.isNullOrEmpty()
            val shouldUseDayGif = gifEveningUrl.isNullOrEmpty()
            val shouldShowSubHeading = subTitle.isNotEmpty()


            //set background color
            binding.clHook.background?.setTint(
                ViewUtils2.getParsedColor(context, data.backgroundColor, R.color.hookBackgroundDefault)
            )

            // The left icon follows the lottie pair of URLs.
            with(binding.ivHookStart) {
                if (shouldShowLottie) {
                    visibility = View.VISIBLE
                    if (shouldUseDayLottie) ImageLoader2.loadImage(context, lottieDayUrl, this)
                    else ImageLoader2.loadGifImage(
                        context,
                        lottieEveningUrl,
                        this,
                        1
                    )
                } else {
                    visibility = View.GONE
                }
            }

            // The right icon follows the same rule with the gif pair of URLs.
            with(binding.ivHookEnd) {
                if (shouldShowGif) {
                    visibility = View.VISIBLE
                    if (shouldUseDayGif) ImageLoader2.loadImage(context, gifDayUrl, this)
                    else ImageLoader2.loadGifImage(context, gifEveningUrl, this, 1)
                } else {
                    visibility = View.GONE
                }
            }

            // Description text wins over the title when non-empty, and the text color comes from
            // the same source.
            with(binding.tvHookText) {
                setTextColor(
                    ViewUtils2.getParsedColor(
                        context,
                        if (shouldShowSubHeading) data.descTextColor else data.titleTextColor,
                        R.color.hookTextDefault
                    )
                )
                text =
                    if (shouldShowSubHeading) subTitle else title
            }

            // Rebinding replaces the click listener with one for the new data.
            binding.clHook.setOnClickListener {
                onHookClicked(data, this@LanleTorCardView, it)
            }
            DashboardHookTracker.trackFoodCardView(data)
        } catch (e: Exception) {
            CrashReporter.logException(e)
            binding.clHook.visibility = View.GONE
        }
    }

    /**
     * Visibility rests on the chipInfo field through shouldShowChip, while colors and text come
     * from the argument, so callers set the field first, as onDashboardDataChanged does.
     */
    private fun bindChip(
        chipInfo: ChipInfo?,
        binding: FoodInsightsBinding,
    ) {
        val chipTxt = binding.mvChip
        if (shouldShowChip()) {
            chipInfo?.let { data ->
                chipTxt.visibility = View.VISIBLE
                val backgroundColor = ViewUtils2.getParsedColor(
                    data.bgColor,
                    ContextCompat.getColor(context, R.color.chipBackgroundDefault)
                )
                val textColor = ViewUtils2.getParsedColor(
                    data.color,
                    ContextCompat.getColor(context, R.color.chipTextDefault)
                )
                chipTxt.setBackgroundColor(backgroundColor)
                chipTxt.text = HtmlUtils.fromHtml(data.text)
                chipTxt.setTextColor(textColor)
                chipTxt.iconTint = ColorStateList.valueOf(textColor)
            }
        } else chipTxt.visibility = View.GONE
    }

    /**
     * Without a target deep link, a tap neither navigates nor tracks.
     */
    private fun onHookClicked(data: FoodCardHookData, view: LanleTorCardView, clickedView: View?) {
        data.targetDeepLink?.let {
            BaseApplication.getInstance().openDeepLink(view.context, it, null)
            DashboardHookTracker.trackFoodCardClick(data)
        }
    }

    private fun showFoodReaction(
        feedback: FoodLogFeedback,
        view: View
    ) {
        foodReactionDialog.show(context, feedback)
    }

    /**
     * A null message list leaves the current insight messages untouched.
     */
    private fun onInsightMessagesChanged(it: FoodCardData) {
        val messages = it.buildFoodCardInfo()
        val binding = binding
        if (messages != null && binding != null) {
            binding.viewInsight.setInsightMessages(messages)
            updateTrackerSeparator(binding)
        }
    }

    /**
     * A non-empty list attaches the weekly adapter if needed, sends the history view event with
     * the user segment, and updates profile data before showing the list. An empty list goes to
     * the empty handling.
     */
    private fun onLastSevenDaysChanged(list: List<CaloriesConsumedWithDayModel>) {
        val binding = binding ?: return
        if (list.isNotEmpty()) {
            if (binding.rvFoodData.adapter !is WeekCaloriesAdapter) {
                binding.rvFoodData.adapter = elsaLorLastSevenDaysHeaderWithDataAdapter
            }
            val properties = MapBuilder.create(2)
                .put("user_action", "view")
                .put(
                    "segment_name",
                    dashboardResponse?.foodCardStates?.userSegment
                )
                .build()
            AnalyticsUtils2.sendEventWithMap("7_days_history", properties)
            val segmentName = dashboardResponse?.foodCardStates?.userSegment
            CleverTapUtils.fetchAndSetProfileData(segmentName, true)
            elsaLorLastSevenDaysHeaderWithDataAdapter.setCaloriesConsumedList(list)
            setFoodDataVisibility(binding)
        } else handleEmptyFoodData(binding)
    }

    private fun onDashboardDataChanged(response: DashboardApiResponse) {
        val binding = binding ?: return
        // Stored before anything else, because setDashboardViews, the hooks and the intro check
        // read it.
        dashboardResponse = response
        setDashboardViews(binding)
        setAddCalBtnUi(binding)
        bindFoodFeedback(response.foodLogFeedback, binding)
        freemiumLockStateConfigPref.setFoodCardStates(response.foodCardStates)
        trackerViewModel?.trackFreemiumStatus(
            profile.isFreemiumUser(),
            isFreemiumLocked(),
            isFreemiumPromptEnabled(),
            isFreemiumLockDismissed()
        )
        // Must be set before bindChip, whose visibility test reads this field.
        chipInfo = response.foodCardStates?.chipInfo
        bindChip(response.foodCardStates?.chipInfo, binding)
    }

    /**
     * The card is stored as a tag on the header icon whenever both exist. The full snap card is
     * bound only with the snapDbFoodCardComponent flag.
     */
    private fun onSnapConfigChanged(snapCard: TalreLiaCardUiModel?) {
        val binding = binding
        // The header icon reads the card from its tag on click
        if (snapCard != null && binding != null) {
            binding.ivSnapHeader.tag = snapCard
        }

        if (faPreference.snapDbFoodCardComponent && snapCard != null && binding != null) {
            val snapCardBinding = binding.layoutSnapCard
            snapCardBinding.root.visibility = View.VISIBLE
            binding.snapSeparator.visibility = View.VISIBLE
            // A missing background color becomes 0.
            val bgColor = if (snapCard.bgColor != null) {
                ViewUtils2.getParsedColor(snapCard.bgColor, 0)
            } else {
                0
            }
            // A background other than 0 or -1 hides all three separators; otherwise all three are
            // shown.
            if (bgColor != -1 && bgColor != 0) {
                binding.viewSeparator.visibility = View.GONE
                binding.trackerSeparator.visibility = View.GONE
                binding.snapSeparator.visibility = View.GONE
            } else {
                binding.viewSeparator.visibility = View.VISIBLE
                binding.snapSeparator.visibility = View.VISIBLE
                binding.trackerSeparator.visibility = View.VISIBLE
            }

            with(snapCardBinding) {
                // root
                ivSnapIcon.tag = snapCard
                root.tag = snapCard

                if (snapCard.rightIconUrl != null) {
                    ImageLoader2.loadImage(ivSnapIcon.context, snapCard.rightIconUrl, ivSnapIcon)
                } else {
                    ivSnapIcon.setImageResource(R.drawable.icSnap)
                    ivSnapIcon.imageTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(ivSnapIcon.context, R.color.snapIconTint)
                    )
                }

                ivSnapIcon.setOnClickListener(snapClickListener)
                root.setOnClickListener(snapClickListener)

                // The root is tinted with bgColor even when it is 0.
                root.backgroundTintList = ColorStateList.valueOf(bgColor)
                if (snapCard.titleIconUrl != null) {
                    ivTitleIcon.visibility = View.VISIBLE
                    ImageLoader2.loadImage(ivTitleIcon.context, snapCard.titleIconUrl, ivTitleIcon)
                } else {
                    ivTitleIcon.visibility = View.GONE
                }

                tvTitle.text = snapCard.title
                tvSubtitle.text = snapCard.subTitle

                val timerText = snapCard.tag
                if (timerText != null) {
                    tvTag.visibility = View.VISIBLE
                    tvTag.text = timerText
                } else {
                    tvTag.visibility = View.GONE
                }
                // VISIBLE reserves the lottie space, INVISIBLE hides it without shifting the layout
                lottieSnap.visibility =
                    if (snapCard.rippleEffect == true) View.VISIBLE else View.INVISIBLE

                // A non-empty image list gets a new gallery adapter on every bind, and each case
                // sends the shown event with its own flag.
                val images = snapCard.imagesList

                if (!images.isNullOrEmpty()) {
                    rvImages.visibility = View.VISIBLE
                    val namespace = snapCard.cardTypeAnalytics
                    val safeItems = snapCard.imagesList ?: emptyList()
                    rvImages.adapter = SnapImagesAdapter(
                        this@LanleTorCardView.context,
                        namespace,
                        safeItems,
                        this@LanleTorCardView::onSnapImageClicked
                    )
                    trackerViewModel?.trackFoodCardShown(true, snapCard.cardTypeAnalytics ?: "")
                } else {
                    rvImages.visibility = View.GONE
                    trackerViewModel?.trackFoodCardShown(false, snapCard.cardTypeAnalytics ?: "")
                }

                val ft = snapCard.cardFooterText
                if (!ft.isNullOrEmpty()) {
                    tvFooterText.visibility = View.VISIBLE
                    tvFooterText.text = snapCard.cardFooterText ?: ""
                    tvFooterText.setTextColor(
                        ViewUtils2.getParsedColor(
                            snapCard.cardFooterColor,
                            ContextCompat.getColor(
                                this@LanleTorCardView.context,
                                R.color.snapFooterTextDefault
                            )
                        )
                    )
                } else {
                    tvFooterText.visibility = View.GONE
                }

                // A toggle row replaces the snap separator; without one, the separator comes back.
                // Visibility analytics are sent either way.
                val toggle = snapCard.toggle
                if (toggle != null) {
                    llSnapToggle.visibility = View.VISIBLE
                    binding.snapSeparator.visibility = View.GONE
                    llSnapToggle.setBackgroundColor(toggle.backgroundColor)

                    if (toggle.iconUrl != null) {
                        ivToggle.visibility = View.VISIBLE
                        ImageLoader2.loadImage(ivToggle.context, toggle.iconUrl, ivToggle)
                    } else {
                        ivToggle.visibility = View.GONE
                    }
                    tvToggleText.text = toggle.title
                    // isChecked is set before the listener is (re)attached; a listener still
                    // attached from an earlier bind sees this change with isPressed false and
                    // ignores it.
                    switchSnapToggle.isChecked = toggle.toggleChecked
                    switchSnapToggle.thumbTintList = toggle.toggleThumbColorStateList
                    switchSnapToggle.trackTintList = toggle.toggleTrackColorStateList

                    switchSnapToggle.setOnCheckedChangeListener(snapToggleListener)
                    switchSnapToggle.setTag(R.id.snapToggleTagKey, snapCard.cardTypeAnalytics)
                    trackerViewModel?.trackFoodCardVisibility(true, snapCard.cardTypeAnalytics ?: "")
                } else {
                    llSnapToggle.visibility = View.GONE
                    binding.snapSeparator.visibility = View.VISIBLE
                    trackerViewModel?.trackFoodCardVisibility(false, snapCard.cardTypeAnalytics ?: "")

                }
            }
            trackerViewModel?.trackFoodCardView(snapCard.cardTypeAnalytics ?: "")

        } else {
            // Hidden when the flag is off, the card is null or the binding is missing.
            this.binding?.let {
                it.layoutSnapCard.root.visibility = View.GONE
                it.snapSeparator.visibility = View.GONE
            }
        }
    }

    private fun updateTrackerSeparator(binding: FoodInsightsBinding) {
        // A visible snap card manages the separators itself
        if (binding.layoutSnapCard.root.isVisible) {
            return
        }
        when {
            binding.vfSocialProof.isVisible -> true
            binding.viewInsight.isVisible -> true
            binding.llInsightLoader.isVisible -> true
            else -> false
        }.also { isVisible ->
            if (isVisible) {
                // Otherwise the tracker separator shows when the flipper, the insight view or the
                // loader is visible; INVISIBLE rather than GONE keeps its space.
                binding.trackerSeparator.visibility = View.VISIBLE
            } else {
                binding.trackerSeparator.visibility = View.INVISIBLE
            }
        }
    }
    private fun isFreemiumPromptEnabled(): Boolean {
        return freemiumLockStateConfigPref.hasPfcfLockInfo()
    }

    private fun isFreemiumLockDismissed(): Boolean {
        return freemiumLockStateConfigPref.isPfcfLocked()
    }

    /**
     * Same test onAddClicked uses before deciding on the lock deeplink.
     */
    private fun isFreemiumLocked(): Boolean {
        return profile.isFreemiumUser() && freemiumLockStateConfigPref.isFoodCardLocked()
    }

    /**
     * Stores the view model and callbacks, attaches the flipper adapter (creating it with this
     * trackerListener on first access) and starts observing. onAttachedToWindow also calls
     * initObservers, so observing starts from whichever runs with a view model present.
     */
    fun initialize(
        viewModel: TrackerViewModel,
        dashboardViewModel: DashboardViewModel?,
        trackerListener: FoodCardIntroCallback?,
        animationListener: DialogListener? = null,
        foodEatenTrackListener: ActivityHost? = null
    ) {
        trackerViewModel = viewModel
        this.dashboardViewModel = dashboardViewModel
        this.trackerListener = trackerListener
        this.animationListener = animationListener
        this.foodEatenTrackListener = foodEatenTrackListener
        binding?.vfSocialProof?.adapter = flipperAdapter
        initObservers()
    }

    fun resetWaterLog() {
        // Clears the view model's calories-loading flag that showHeaderLoader raises after a sync.
        trackerViewModel?.setCaloriesLoading(false)
    }

    fun setInsightLoadingText(loadingText: String?) {
        this.insightLoadingText = loadingText
    }

    fun setPFCFClickable(isPFCFClickable: Boolean) {
        binding?.viewInsight?.setPFCFClickable(isPFCFClickable)
    }

    fun getAnimationListener(): DialogListener? {
        return animationListener
    }

    fun setAnimationListener(animationListener: DialogListener?) {
        this.animationListener = animationListener
    }

    /*
    * Private API
    * */

    private val snapToggleListener =
        CompoundButton.OnCheckedChangeListener { button, isChecked ->
            onSnapToggleChanged(
                button, isChecked
            )
        }

    private fun onFastingStatusChanged(it: FastingStatus?) {
        if (it == null) {
            hideFastingDetail()
            return
        }
        bindFastingDetail(it)
    }


    /**
     * Observer instances are kept as fields so repeated initObservers calls pass the same objects,
     * which LiveData then registers only once per owner.
     */
    private val dashboardObserver =
        Observer<DashboardApiResponse> {
            onDashboardDataChanged(it)
        }

    private val socialProofingLiveDataObserver =
        Observer<SocialDataResponse> { response ->
            onSocialProofChanged(response)
        }

    private val calorieViewDataObserver =
        Observer<Pair<Int, Int>> {
            onCaloriesChanged(it)
        }

    private val calorieLoaderObserver =
        Observer<ErrorLiveData.ErrorState> {
            onLoaderCallback(it)

        }

    private val insightMessagesObserver =
        ChangeObserver<FoodCardData> {
            onInsightMessagesChanged(it)
        }

    private val lastSevenDaysObserver =
        ChangeObserver<List<CaloriesConsumedWithDayModel>> {
            onLastSevenDaysChanged(it)
        }

    private val ifStatusUiModelObserver =
        Observer<FastingStatus?> {
            onFastingStatusChanged(it)
        }

    private val pfcfObserver =
        ChangeObserver<Map<UtilityConstants.MacroNutrient, Int>> {
            onPfcfChanged(it)
        }

    private val snapClickListener =
        View.OnClickListener { v ->
            onSnapClicked(v)

        }

    private val snapConfigObserver =
        Observer<TalreLiaCardUiModel?> {
            onSnapConfigChanged(it)
        }

    private val foodCardHookObserver =
        Observer<FoodCardHookData?> {
            bindFoodHook(it)
        }

    private val hookLayoutObserver =
        Observer<FoodCardHookData?> {
            startHookLayoutAnimation(it)
        }

    /**
     * Initializers and init blocks run in textual order, so this block runs after the behaviour
     * flags above get their defaults, and the attribute values are not overwritten by them.
     */
    init {
        readStyleAttributes(attrs)
    }

    /**
     * The reveal's end, or a cancel routed the same way, hides the loader, shows the insights,
     * clears isInsightLoading and answers the card's animationListener; errors are reported.
     */
    private class InsightLoaderAnimatorListener(
        private val binding: FoodInsightsBinding,
        private val view: LanleTorCardView
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {

            try {
                binding.llInsightLoader.visibility = View.GONE
                binding.foodInsightsView.visibility = View.VISIBLE
                view.isInsightLoading = false
                view.animationListener?.onAccept()
            } catch (th: Throwable) {
                CrashReporter.logException(th)
            }
        }

        override fun onAnimationCancel(animation: Animator) {
            onAnimationEnd(animation)
        }

        override fun onAnimationRepeat(animation: Animator) {}
    }
}

// The card's binding names its views by kind (flipper, firstIcon, textFirst ...); the card reads
// them by what they show. Each name below is the view of the binding that the card means.
private val FoodInsightsBinding.vfSocialProof get() = flipper
private val FoodInsightsBinding.viewInsight get() = foodInsightsView
private val FoodInsightsBinding.pbCaloriesGoal get() = donutProgress
private val FoodInsightsBinding.pbCaloriesLoader get() = progressIndicator
private val FoodInsightsBinding.pulsatorAddCalories get() = pulsatorLayout
private val FoodInsightsBinding.mvChip get() = actionButton
private val FoodInsightsBinding.rvFoodData get() = recyclerView
private val FoodInsightsBinding.flCaloriesProgress get() = frameLayout
private val FoodInsightsBinding.clHeader get() = constraintLayout
private val FoodInsightsBinding.clHook get() = panelLayout
private val FoodInsightsBinding.layoutFoodDataHeader get() = insightBinding
private val FoodInsightsBinding.layoutSnapCard get() = nutrientBinding
private val FoodInsightsBinding.ivAddCalories get() = appCompatImageView
private val FoodInsightsBinding.ivInfo get() = imageView
private val FoodInsightsBinding.ivCoachImage get() = roundedImage
private val FoodInsightsBinding.ivSnapHeader get() = shapeableImageView
private val FoodInsightsBinding.ivInsights get() = firstIcon
private val FoodInsightsBinding.ivLoaderAnimation get() = secondIcon
private val FoodInsightsBinding.ivFastingIcon get() = thirdIcon
private val FoodInsightsBinding.ivHookStart get() = fourthIcon
private val FoodInsightsBinding.ivHookEnd get() = fifthIcon
private val FoodInsightsBinding.llCoachFeedback get() = firstRow
private val FoodInsightsBinding.llFastingDetail get() = secondRow
private val FoodInsightsBinding.tvCalories get() = valueText
private val FoodInsightsBinding.tvFastingTitle get() = titleText
private val FoodInsightsBinding.tvFastingSubtitle get() = subtitleText
private val FoodInsightsBinding.tvCoachFeedback get() = captionText
private val FoodInsightsBinding.tvLoaderText get() = labelText
private val FoodInsightsBinding.tvHookText get() = unitText
private val FoodInsightsBinding.viewSeparatorFoodData get() = firstDivider
private val FoodInsightsBinding.viewSeparator get() = secondDivider
private val FoodInsightsBinding.snapSeparator get() = firstSeparator
private val FoodInsightsBinding.trackerSeparator get() = secondSeparator
private val ConstraintImageTextBinding.ivInfo get() = icon
private val ConstraintImageTextBinding.tvTitle get() = text
private val ShapeableLottieSwitchBinding.ivSnapIcon get() = shapeImage
private val ShapeableLottieSwitchBinding.ivTitleIcon get() = imageFirst
private val ShapeableLottieSwitchBinding.ivToggle get() = imageSecond
private val ShapeableLottieSwitchBinding.tvTitle get() = textFirst
private val ShapeableLottieSwitchBinding.tvSubtitle get() = textSecond
private val ShapeableLottieSwitchBinding.tvTag get() = textThird
private val ShapeableLottieSwitchBinding.tvFooterText get() = textFourth
private val ShapeableLottieSwitchBinding.tvToggleText get() = textFifth
private val ShapeableLottieSwitchBinding.lottieSnap get() = animationView
private val ShapeableLottieSwitchBinding.rvImages get() = recyclerView
private val ShapeableLottieSwitchBinding.llSnapToggle get() = layoutContainer
private val ShapeableLottieSwitchBinding.switchSnapToggle get() = switchToggle

