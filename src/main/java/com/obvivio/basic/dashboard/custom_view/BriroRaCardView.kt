/*
 * Shows a water-intake card: a donut progress with plus and minus buttons that swaps to a
 * gratification overlay once the goal is reached. Observers are attached in setViewModel and again
 * on attach. Each loadWaterGoal result flows through onIntakeChanged into updateProgressViews,
 * which redraws labels, buttons and the bar, then calls setGratificationView. A tap computes a new
 * total in pendingIntakeMl and sends it with addWaterAndGetLogged. The logged LiveData then
 * reaches refreshAfterUpdate, which commits the total, feeds the debounced sync subject and
 * reloads. Calendar events from EventBus replace selectedDate, which every later request and the
 * "today" check use.
 */
package com.obvivio.basic.dashboard.custom_view

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.TouchDelegate
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.binding3.DonutProgressLayoutBinding2
import app.binding3.LottieOverlayBinding
import app.dashboard.tracking.DashboardHelper
import app.gratification.GratificationUtils
import com.obvivio.basic.R
import app.schedule.CalendarHolder
import app.sync2.WaterLogSyncController
import app.trigger.TriggerManager
import analytics.ErrorLiveData
import com.obvivio.base.singleton.Singletons.CalendarSingleton
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.base.widgets.LifecycleFrameLayout
import com.obvivio.basic.gratification.GratificationActivity
import com.obvivio.basic.persistence.UserActivityPreference
import com.obvivio.basic.utils.AnalyticsConstantsV2
import com.obvivio.basic.utils.BudgetCompletionUtil
import com.obvivio.basic.utils.CleverTapUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.utils.WaterLogUtils
import com.obvivio.basic.watertrack.BriroRaActivity
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe
import app.schedulers.android.MainScheduler
import brirora.BriroRaHelper

/**
 * Water card view.
 */
class BriroRaCardView : LifecycleFrameLayout {

    /**
     * Assigned only in onFinishInflate, so any binding access before inflation throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: DonutProgressLayoutBinding2

    // User selected date
    private var selectedDate = CalendarSingleton.getCalendar()

    // Water goal in glasses.
    private var goalGlasses = 6

    // Debounced water intake updates, handed to the sync subscriber.
    private val waterUpdateSubject = PublishSubject.create<String>().apply {
        // Values are emitted only after 3 seconds without a new one, and a value equal to the
        // previous emission is dropped. For example, "1000" then "1250" within 3 seconds hands
        // only "1250" to WaterLogSyncSubscriber, on the main thread.
        debounce(3, TimeUnit.SECONDS)
                .distinctUntilChanged()
                .observeOn(MainScheduler.mainThread())
                .subscribe(WaterLogSyncSubscriber())
    }

    // Current water intake in ml.
    private var waterIntakeMl: Int = 0

    // Pending water intake in ml.
    private var pendingIntakeMl = 0

    /** State to track remove or add glass request. */
    private var isRequestPending = false

    /**
     * Triggers the data for tracking user activities to check triggers.
     */
    private val eventTracker = TriggerManager()

    /** View model for water tracking */
    private var viewModel: TrackerViewModel? = null

    /**
     * This is the only constructor, so the view can be built from XML attributes but not from code
     * with a context alone.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    }

    /**
     * Sets the view model for water tracking.
     */
    fun setViewModel(viewModel: TrackerViewModel) {
        this.viewModel = viewModel
        // It runs again from onAttachedToWindow. Both calls pass the same observer instances and
        // the same owner.
        observeViewModel()
    }

    /**
     * Observes view model.
     */
    private fun observeViewModel() {
        viewModel?.getWaterLiveData()?.observe(this, intakeObserver)
        viewModel?.getWaterLoggedLiveData()?.observe(this, progressObserver)
        viewModel?.errors?.observe(this, callbackObserver)
        // Loading is started after the observers are attached, so that the result has somewhere to
        // go.
        viewModel?.loadWaterGoal(selectedDate)
    }

    // Observer for water intake LiveData
    private val intakeObserver = Observer<Pair<Int, Int>>(::onIntakeChanged)

    // Observer for water logged LiveData
    private val progressObserver = Observer<Int>(::refreshAfterUpdate)

    // Observer for error callbacks LiveData
    private val callbackObserver = Observer<ErrorLiveData.ErrorState>(::handleResultCallback)

    /**
     * Refreshes UI after water log update.
     */
    private fun refreshAfterUpdate(success: Int) {
        // This is the success path for a tap request. The pending total becomes the committed
        // intake, and later taps start from it again instead of from pendingIntakeMl.
        isRequestPending = false
        waterIntakeMl = pendingIntakeMl
        // Sync goes through the debounced subject, so a burst of taps ends in a single sync of the
        // final total.
        waterUpdateSubject.onNext(waterIntakeMl.toString())
        viewModel?.loadWaterGoal(selectedDate)
    }

    /**
     * To handle intake change from live data.
     */
    private fun onIntakeChanged(it: Pair<Int, Int>) {
        // it.first goes through getWaterLogInGlassMetric to become goalGlasses. it.second is
        // stored unchanged as waterIntakeMl, in ml.
        goalGlasses = WaterLogUtils.getWaterLogInGlassMetric(it.first)
        waterIntakeMl = it.second
        updateProgressViews()
    }

    /**
     * Handles result callback from view model.
     */
    private fun handleResultCallback(callback: ErrorLiveData.ErrorState) {
        // Request id 2303 clears the pending flag and shows the failure toast, and waterIntakeMl
        // keeps its last committed value. Id 2302 only re-renders. Any other id is ignored.
        when (callback.requestId) {
            2303 -> {
                isRequestPending = false
                ToastUtils.showMessage(context.getString(R.string.water_log_failed_message))
            }
            2302 -> updateProgressViews()
        }
    }

    /**
     * Removes a glass of water intake.
     */
    private fun removeGlass() {
        // No request is made while a sync is running. The tap is refused with a toast, and no
        // intake state changes.
        if (WaterLogSyncController.getInstance().isLoading) {
            ToastUtils.showMessage(R.string.sync_in_progress_message)
            return
        }

        // Chained taps build on the unconfirmed total. With 1000 ml committed, one tap sends 750,
        // and a second tap before the response sends 500.
        val baseIntakeMl = if (isRequestPending) pendingIntakeMl else waterIntakeMl
        isRequestPending = true
        pendingIntakeMl = baseIntakeMl - 250
        // The total is clamped at zero, so 100 ml minus one glass sends 0 rather than -150.
        if (pendingIntakeMl < 0) {
            pendingIntakeMl = 0
        }

        viewModel?.addWaterAndGetLogged(pendingIntakeMl, selectedDate)
    }

    /**
     * Adds a glass of water intake.
     */
    private fun addGlass() {
        if (WaterLogSyncController.getInstance().isLoading) {
            ToastUtils.showMessage(R.string.sync_in_progress_message)
            return
        }

        val baseIntakeMl = if (isRequestPending) pendingIntakeMl else waterIntakeMl
        isRequestPending = true
        // These static analytics sources are overwritten on each plus tap, and onCardClick later
        // replaces them with "details".
        AnalyticsConstantsV2.SOURCE_TRACK_ALL = "dashboard_new"
        AnalyticsConstantsV2.SOURCE_WATER_TRACK = "dashboard_new"

        CleverTapUtils.sendTrackAllEventOnTracking(
            selectedDate,
            "water"
        )

        CleverTapUtils.sendEventOnWaterTrack()
        UserActivityPreference.instance.incrementWaterLogCount()
        eventTracker.attemptTrigger("water_track")

        // A glass adds 250 ml to the last intake, so 1000 ml becomes 1250 ml. Taps made while a
        // request is pending build on the pending amount.
        pendingIntakeMl = baseIntakeMl + 250

        // The flag is set true a few lines above, so this request is sent on every plus tap that
        // gets past the sync check. There is no upper clamp here; only the plus button's enabled
        // state limits intake.
        if (isRequestPending) {
            val waterLoadValue = pendingIntakeMl
            viewModel?.addWaterAndGetLogged(waterLoadValue, selectedDate)
        }
    }

    /**
     * Expands touch area for GotIt layout
     */
    private class TouchAreaExpander(
            private val targetView: View,
            private val extraPx: Int,
            private val parentView: View
    ) : Runnable {
        /**
         * getHitRect gives the target's bounds in the parent's coordinates. Each side is widened
         * by extraPx and installed as the parent's only TouchDelegate, replacing any earlier one.
         */
        override fun run() {
            val hitRect = Rect()
            targetView.getHitRect(hitRect)
            hitRect.top -= extraPx
            hitRect.bottom += extraPx
            hitRect.left -= extraPx
            hitRect.right += extraPx
            parentView.touchDelegate = TouchDelegate(hitRect, targetView)
        }
    }

    /**
     * Removes gratification view and shows water view.
     */
    private fun dismissGratification() {
        // Records completion under the same key that setGratificationView passes to
        // shouldShowDialogFor.
        BudgetCompletionUtil.addBudgetCompletionToPreference("water_budget_date")
        // The argument order is the reverse of the show path in setGratificationView, so this
        // flips back to the water progress view.
        DashboardHelper.flipViews(context, binding.waterProgressView, binding.viewGratification)
        sendGratificationEvent("click_got_it")
    }

    private fun sendUserActionEvent(value: String) {
        CleverTapUtils2.sendEventWithExtra(
            "water_card",
            "user_action",
            value
        )
    }

    private fun sendGratificationEvent(event: String) {
        CleverTapUtils2.sendEventWithExtra(
            "water_card",
            "gratification",
            event
        )
    }

    /**
     * Registers when screen is visible to the user on the screen.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registering here lets onEventMainThread receive CalendarHolder events while the card is
        // on screen. It is undone in onDetachedFromWindow before super runs.
        EventBusHelper.register(this)

        observeViewModel()
    }

    /**
     * Unregisters when the view is detached from the window.
     */
    override fun onDetachedFromWindow() {
        EventBusHelper.unregister(this)
        super.onDetachedFromWindow()
    }

    /**
     * Calendar selection change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(holder: CalendarHolder) {
        // The new date is used by later add and remove requests, by the share screen and by the
        // "today" check for gratification.
        selectedDate = holder.cal
        val calendar = selectedDate
        viewModel?.loadWaterGoal(calendar)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = DonutProgressLayoutBinding2.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

        // Expand the "Got It" button touch area
        val touchExtraPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            8f,
            resources.displayMetrics
        ).toInt()
        val btnGotIt = binding.layoutGratification.btnGotIt
        val parent = btnGotIt.parent as View
        // The padding is 8dp doubled. At density 2.0 that is 16px times 2, so 32px is added on
        // each side. The call is posted so that the hit rect is read after layout has given the
        // button its bounds.
        parent.post(TouchAreaExpander(btnGotIt, touchExtraPx * 2, parent))

        // Sets click listeners
        binding.run {
            btnPlus.setOnClickListener(::onPlusClick)
            btnMinus.setOnClickListener(::onMinusClick)
            waterProgressView.setOnClickListener(::onCardClick)
            layoutGratification.btnShare.setOnClickListener(::onShareClick)
            layoutGratification.btnGotIt.setOnClickListener(::onGotItClick)
            viewGratification.setOnClickListener(::onGratificationClick)
        }
    }

    private fun setGratificationView(progress: Int) {
        // The progress passed in is clamped to 100, so any intake at or above the goal qualifies.
        // The overlay also needs selectedDate to be today, and shouldShowDialogFor to allow it.
        if (progress == 100 && DateUtils2.isToday(selectedDate) &&
            GratificationUtils.shouldShowDialogFor("water_budget_date")
        ) {

            val gratificationView = binding.viewGratification
            // Returning early keeps every intake update from replaying the flip and the Lottie
            // animation while the overlay is already up.
            if (gratificationView?.visibility == View.VISIBLE) {
                return // Already showing
            }

            binding.layoutGratification.lottieGratification.setAnimation("water_gratification.json")
            DashboardHelper.flipViews(context, binding.viewGratification, binding.waterProgressView)
            sendGratificationEvent("view")
        } else {
            // When the goal is not met, nothing happens if the water view is already visible.
            // Otherwise it flips back only if the overlay is the visible one.
            val waterView = binding.waterProgressView
            if (waterView?.visibility == View.VISIBLE) {
                return // Already showing water
            }

            // Show water view
            val gratificationView = binding.viewGratification
            if (gratificationView?.visibility == View.VISIBLE) {
                DashboardHelper.flipViews(context, binding.waterProgressView, binding.viewGratification)
            }
        }
    }

    /**
     * Plus button click.
     */
    private fun onPlusClick(v: View) {
        addGlass()
        sendUserActionEvent("click_plus")
    }

    /**
     * Minus button click.
     */
    private fun onMinusClick(v: View) {
        removeGlass()
        sendUserActionEvent("click_minus")
    }

    /**
     * Card click.
     */
    private fun onCardClick(v: View) {
        AnalyticsConstantsV2.SOURCE_TRACK_ALL = "details"
        AnalyticsConstantsV2.SOURCE_WATER_TRACK = "details"

        // The analytics sources are set to "details" before the launch, overwriting the
        // "dashboard_new" values that addGlass writes.
        BriroRaActivity.launch(context, selectedDate, null)

        sendUserActionEvent("click_card")
    }

    /**
     * Share button click.
     */
    private fun onShareClick(v: View) {
        // Passes the current intake in glasses and the goal, both as strings, using the same
        // conversion as the card labels.
        GratificationActivity.startWithProgressAndGoal(
            context,
            WaterLogUtils.getWaterLogInGlassMetric(waterIntakeMl).toString(),
            goalGlasses.toString(),
            "water"
        )

        sendGratificationEvent("click_share")
        CleverTapUtils2.sendEventWithExtra(
            "gratification_share",
            "share_type",
            "water"
        )
    }

    /**
     * Got-it button click.
     */
    private fun onGotItClick(v: View) {
        dismissGratification()
    }

    /**
     * Gratification view click.
     */
    private fun onGratificationClick(v: View) {
        dismissGratification()
    }

    /**
     * Updates progress views with intake and goal.
     */
    private fun updateProgressViews() {
        // Every label, the button states and the bar are derived from this glass count, not from
        // the raw ml value.
        val currentGlasses: Int = WaterLogUtils.getWaterLogInGlassMetric(waterIntakeMl)

        // Update text labels
        if (currentGlasses > 0) {
            binding.tvWaterCount.text = context.getString(R.string.water_glasses_of_goal, currentGlasses, goalGlasses)
            binding.tvWaterMessage.text = context.getString(R.string.water_logged_message)
        } else {
            binding.tvWaterCount.text = context.getString(R.string.water_goal_glasses, goalGlasses)
            binding.tvWaterMessage.text = context.getString(R.string.water_not_logged_message)
        }

        // The unclamped value only gates the plus button. For example, a result of 133 still
        // leaves plus enabled, and it is turned off at 200 or more. The clamped copy drives the
        // bar and the gratification check.
        val actualProgress: Int = BriroRaHelper.getProgressPercent(currentGlasses, goalGlasses)
        val percent: Int = BriroRaHelper.getProgressPercent(currentGlasses, goalGlasses).coerceAtMost(100)

        // Enable/disable plus button
        binding.btnPlus.isEnabled = actualProgress < 200

        // Update minus button
        if (currentGlasses > 0) {
            // Minus is enabled and shows its enabled icon only when at least one glass is logged.
            // This matches the zero floor in removeGlass.
            binding.btnMinus.isEnabled = true
            binding.btnMinus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_minus_enabled))
        } else {
            binding.btnMinus.isEnabled = false
            binding.btnMinus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_minus_disabled))
        }

        // Animate progress bar
        val animation: ObjectAnimator = ObjectAnimator.ofFloat(
            binding.progressWater, "progress", percent.toFloat()
        )
        // One value is given, so the animator starts from the bar's current progress and eases
        // toward percent over 500 ms, rather than jumping to it.
        animation.apply {
            duration = 500
            interpolator = DecelerateInterpolator()
            start()
        }

        // Update gratification view visibility
        setGratificationView(percent)
    }
}

/**
 * These file-private aliases give the binding's generic view names the roles they play on this
 * card. layoutGratification is a LottieOverlayBinding, which holds the animation, the share button
 * and the got-it button.
 */
private val DonutProgressLayoutBinding2.btnPlus get() = imageOne
private val DonutProgressLayoutBinding2.btnMinus get() = imageTwo
private val DonutProgressLayoutBinding2.progressWater get() = progress
private val DonutProgressLayoutBinding2.tvWaterCount get() = titleText
private val DonutProgressLayoutBinding2.tvWaterMessage get() = subtitleText
private val DonutProgressLayoutBinding2.waterProgressView get() = innerLayout
private val DonutProgressLayoutBinding2.viewGratification get() = frameContainer
private val DonutProgressLayoutBinding2.layoutGratification get() = inclusion
private val LottieOverlayBinding.lottieGratification get() = anim
private val LottieOverlayBinding.btnShare get() = icon
private val LottieOverlayBinding.btnGotIt get() = subtitle
