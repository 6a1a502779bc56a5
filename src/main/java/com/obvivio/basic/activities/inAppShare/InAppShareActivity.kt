/*
 * Shows a share screen for one diary day. It builds food, workout, weight, steps and water
 * trackers over the footer views, then checks off the main thread whether anything was logged that
 * day. Depending on the result it shows either the tracked share view or the not-tracked one. Once
 * that view has been laid out, a ProgressShareHelper fetches a link and shares it, and its
 * callback reveals the matching share button. onStart skips the reload while either button is
 * visible, and onStop disposes the pending check.
 */
package com.obvivio.basic.activities.inAppShare

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import com.obvivio.base.AppLogger
import com.obvivio.base.BindingActivity
import com.obvivio.base.utils.DateUtils2 as DateUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.Profile
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.weight_tracker.domain.WeightTrackerUtils
import databinding.ToolbarScreenBinding
import io.reactivex.disposables.Disposable
import io.reactivex.Single
import java.util.Calendar
import rxutils.RxUtils
import trackers.FoodTracker
import trackers.StepsTracker
import trackers.WaterTracker
import trackers.WeightTracker
import trackers.WorkoutTracker

class InAppShareActivity : BindingActivity<ToolbarScreenBinding>() {

    private var briroRa: WaterTracker? = null
    private var lanleTor: FoodTracker? = null
    private var workoutTracker: WorkoutTracker? = null
    private var weightTracker: WeightTracker? = null
    private var stepsTracker: StepsTracker? = null
    private var shareProcess: ProgressShareHelper? = null
    private var subscription: Disposable? = null

    /**
     * Falls back to the current calendar when no usable date extra is supplied.
     */
    private var diaryDate: Calendar = DateUtils.getCalendar()
    private val profile: Profile = ObvivioApp.getInstance().profile

    override fun extractArguments(arguments: Bundle) {
        // From API 33 the typed getSerializable overload is used; older releases cast the untyped
        // result. Either way, a missing or non-Calendar value gives null, which is then replaced
        // with the current calendar.
        val date = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getSerializable(EXTRA_DIARY_DATE, Calendar::class.java)
        } else {
            @Suppress("DEPRECATION") (arguments.getSerializable(EXTRA_DIARY_DATE) as? Calendar)
        }
        diaryDate = date ?: DateUtils.getCalendar()
    }

    override fun inflateBinding(): ToolbarScreenBinding = ToolbarScreenBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initTrackers()
    }

    /**
     * WeightTracker alone gets no diaryDate; the weight part of loadTrackedState queries
     * WeightTrackerUtils with a formatted date instead.
     */
    private fun initTrackers() {
        binding.footerBinding.let {
            lanleTor = FoodTracker(this, profile, it.lanleTorView, diaryDate)
            workoutTracker = WorkoutTracker(this, it.workoutTrackerView, diaryDate)
            weightTracker = WeightTracker(this, profile, it.weightTrackerView)
            stepsTracker = StepsTracker(this, it.stepsTrackerView, diaryDate)
            briroRa = WaterTracker(this, it.briroRaView, diaryDate)
        }
    }

    override fun onStart() {
        super.onStart()
        // A share button is already shown, so the screen is not reloaded
        if (binding.actionButton?.visibility == View.VISIBLE || binding.headerBinding.shareButton?.visibility == View.VISIBLE) {
            return
        }
        loadTrackedState()
    }

    override fun onStop() {
        super.onStop()
        // Cancels a check still in flight so its callbacks do not update a stopped screen; takeIf
        // skips one that is already disposed.
        subscription?.takeIf { !it.isDisposed }?.dispose()
    }

    private fun loadTrackedState() {
        // This dialog is not closed on success here; it is dismissed later by
        // ProgressShareHelper's callbacks and by onShareComplete.
        startProgressDialog("", getString(R.string.loading_progress), false)
        // Runs through RxUtils' IO transformer. The day counts as tracked if water, meal, exercise
        // or steps is tracked, or a weight log exists for the storage-formatted date. A null
        // tracker counts as not tracked.
        Single.fromCallable {
            val water = briroRa?.isTracked ?: false
            val meal = lanleTor?.isTracked ?: false
            val exercise = workoutTracker?.isTracked ?: false
            val steps = stepsTracker?.isTracked ?: false
            val weight = WeightTrackerUtils.hasLogForDate(
                ObvivioUtils.getStorageDateFormat().format(diaryDate.time),
            )
            water || meal || exercise || steps || weight
        }
            .compose(RxUtils.getSingleIoTransformer())
            .doOnSuccess {
                updateTrackerViews(it)
            }
            .doOnError {
                dismissProgressDialog()
                ToastUtils.showMessage(getString(R.string.error_occured))
                ErrorLogger.logError(it)
                finish()
            }
            .doOnSubscribe { subscription = it }
            .subscribe({ }, { })
    }

    /**
     * Example: true hides the not-tracked header view, shows the footer share view, refreshes all
     * five trackers and shares the footer view. False shows only the not-tracked view, hides the
     * action button and shares that view.
     */
    private fun updateTrackerViews(isAnyTracked: Boolean) {
        try {
            bindClickListeners()
            binding.headerBinding.apply {
                if (isAnyTracked) {
                    shareViewNotTracked?.visibility = View.GONE
                    binding.footerBinding.shareView?.visibility = View.VISIBLE
                    binding.footerBinding.userProgressText.let {
                        WeightTrackerUtils.showGoalProgress(this@InAppShareActivity, null, it)
                    }

                    weightTracker?.refresh()
                    briroRa?.refresh()
                    stepsTracker?.refresh()
                    lanleTor?.refresh()
                    workoutTracker?.refresh()

                    // Posting defers the share until after the pending layout pass of the view
                    // just made visible.
                    binding.footerBinding.shareView.post {
                        try {
                            startSharingFor(binding.footerBinding.shareView, isAnyTracked)
                        } catch (t: Exception) {
                        }
                    }
                } else {
                    shareViewNotTracked?.visibility = View.VISIBLE
                    binding.footerBinding.shareView?.visibility = View.GONE
                    binding.actionButton?.visibility = View.GONE
                    shareViewNotTracked.post {
                        try {
                            startSharingFor(binding.headerBinding.shareViewNotTracked, isAnyTracked)
                        } catch (t: Exception) {
                        }
                    }
                }
            }
        } catch (t: Throwable) {
            ErrorLogger.logException(t)
        }
    }

    private fun bindClickListeners() {
        // Listeners are set again on every update, replacing earlier ones; the action button
        // shares the footer view, the header button the not-tracked view.
        binding.actionButton.setOnClickListener(::onTrackedShareClicked)
        binding.headerBinding.shareButton.setOnClickListener(::onUntrackedShareClicked)
        binding.logoImage.setOnClickListener(::onBackClicked)
    }

    private fun onTrackedShareClicked(v: View) {
        startSharingFor(binding.footerBinding.shareView, true)
    }

    private fun onUntrackedShareClicked(v: View) {
        startSharingFor(binding.headerBinding.shareViewNotTracked, false)
    }

    private fun onBackClicked(v: View) = finish()

    /**
     * Each call replaces shareProcess with a new helper and starts link creation at once. The
     * callback shows the button matching isAnyTracked, which also makes later onStart calls skip
     * reloading.
     */
    private fun startSharingFor(shareView: View, isAnyTracked: Boolean) {
        AppLogger.d("debug-inapp-share", "startSharingProcess")
        shareProcess = ProgressShareHelper(
            this,
            shareView,
            isAnyTracked,
            object : ProgressShareHelper.ShareCallback {
                override fun onShareComplete() {
                    try {
                        dismissProgressDialog()
                        if (isAnyTracked) {
                            binding.actionButton?.visibility = View.VISIBLE
                        } else {
                            binding.headerBinding.shareButton?.visibility = View.VISIBLE
                        }
                    } catch (t: Throwable) {
                        ErrorLogger.logException(t)
                    }
                }
            },
        ).also {
            it.generateShareLink()
        }
    }

    /**
     * Callers open the screen through launch, which stores diaryDate as a Serializable extra under
     * EXTRA_DIARY_DATE.
     */
    companion object Launcher {

        private const val EXTRA_DIARY_DATE = "diaryDate"

        private fun createIntent(context: Context, diaryDate: Calendar): Intent {
            return Intent(context, InAppShareActivity::class.java).putExtra(EXTRA_DIARY_DATE, diaryDate)
        }

        @JvmStatic
        fun launch(context: Context, diaryDate: Calendar) {
            context.startActivity(createIntent(context, diaryDate))
        }
    }
}
