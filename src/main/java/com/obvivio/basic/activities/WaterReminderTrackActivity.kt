/*
 * Shows a water-tracking screen opened from a reminder, where the user adds or removes glasses for
 * the current day and jumps to meal logging or insights. onCreate loads the reminder text, the
 * day's logged amount and the daily goal on background threads and updates the views on the main
 * thread. Taps change savedWaterCount and pendingWaterCount in memory and set hasPendingSync. The
 * new total is written to the database, and the remote sync is started, only in onStop. The daily
 * goal is held in glass units, while savedWaterCount and pendingWaterCount hold the raw logged
 * amount, which WaterLogUtils converts to glass units for display and for the percentage checks.
 */
package com.obvivio.basic.activities

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.binding3.DashboardProgressBinding
import com.obvivio.base.ViewBindingFragment
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback
import com.obvivio.base.rx.RxSchedulers
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.singleton.Singletons
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.R
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.insights.view.activity.InsightActivity
import com.obvivio.basic.persistence.UserActivityPreference
import com.obvivio.basic.reminder.data.model.ReminderParamValueData
import com.obvivio.basic.reminder.data.model.ReminderTextData
import com.obvivio.basic.reminder.data.utils.ReminderUtils
import com.obvivio.basic.rest.WaterLogApi
import com.obvivio.basic.utils.AnalyticsConstantsV2
import com.obvivio.basic.utils.CleverTapUtils
import com.obvivio.basic.utils.WaterLogUtils
import com.obvivio.mealtype.MealTypeInterface
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import kotlin.math.roundToInt

/**
 * Activity to track the water from notification
 */
class WaterReminderTrackActivity : ViewBindingFragment<DashboardProgressBinding>(),
    View.OnClickListener {

    /**
     * Raw logged amount used for the progress views. It is set by loadLoggedGlasses and also
     * overwritten with savedWaterCount by updateGlassButtons, so whichever of the two runs last
     * decides what is shown.
     */
    private var loggedGlasses = 0
    /**
     * Amount added or removed per tap, read from the waterGlassSize integer resource in onCreate.
     */
    private var glassIncrement = 0
    /**
     * Running total after the taps on this screen. It starts from the value already stored for
     * selectedDate.
     */
    private var savedWaterCount = 0
    /**
     * Value that syncWithDB writes. Every tap sets it equal to savedWaterCount.
     */
    private var pendingWaterCount = 0
    /**
     * Set by every add or remove tap and cleared only after the database write completes, so a
     * screen left without taps never writes.
     */
    private var hasPendingSync = false
    private var selectedDate: Calendar? = null

    private var activeTint = 0
    private var inactiveTint = 0

    private var isWaterTrackedFromNotification = false
    private var reminderSource: String? = null
    private var reminderData: ReminderParamValueData? = null

    /**
     * Goal in glass units, replaced when loadDailyGoal succeeds. Until then the percentage and
     * progress are computed against 6.
     */
    private var dailyGoal = 6

    /**
     * Plays the entry animation only when the extras say the water was already tracked from the
     * notification. Otherwise the first row is hidden.
     */
    private fun animateWaterTracked() {
        if (isWaterTrackedFromNotification) {
            binding.firstRow?.visibility = View.VISIBLE
            (binding.firstRow).postDelayed({
                try {
                    val ninjaDrop = AnimatorInflater.loadAnimator(
                        this, R.anim.waterTrackedAnimator
                    ) as AnimatorSet

                    val ok = (AnimatorInflater.loadAnimator(
                        this, R.anim.headerAnimator
                    ) as AnimatorSet)

                    ninjaDrop.setTarget(binding.firstRow)
                    ok.setTarget(binding.headerLayout)

                    ninjaDrop.start()
                    ok.start()
                } catch (e: Exception) {

                }
            }, 1000)
        } else {
            binding.firstRow?.visibility = View.GONE
        }
    }

    /**
     * Reads the stored amount for selectedDate off the main thread behind a non-cancelable
     * progress dialog, then refreshes the progress views with it.
     */
    private fun loadLoggedGlasses() {
        startProgressDialog(null, getString(R.string.loadingMessage), false)

        Single.fromCallable { WaterLogUtils.getWaterLogged(selectedDate) }.compose(RxSchedulers.applySingleSchedulers())
            .subscribe(object : SingleObserverAdapter<Int>() {
                override fun onError(e: Throwable) {
                    dismissProgressDialog()
                    try {
                        Toast.makeText(
                            this@WaterReminderTrackActivity,
                            StringResourceIds.genericError,
                            Toast.LENGTH_SHORT
                        ).show()
                        // Only logs when the toast was shown off the main looper; the toast itself
                        // is still attempted.
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                            IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                        }
                    } catch (toastException: Exception) {
                        CrashReporter.handleException(toastException, true)
                    }
                    CrashReporter.logException(e)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Registering the subscription with the disposer keeps the callback tied to
                    // the screen's lifecycle.
                    addToDisposer(d)
                }

                override fun onSuccess(loggedInfo: Int) {
                    dismissProgressDialog()
                    loggedGlasses = loggedInfo
                    updateProgressViews()
                }
            })
    }

    /**
     * Fetches the goal in millilitres for selectedDate, or for today if there is none. It converts
     * the goal to glass units and re-evaluates the buttons, because the add button's limit depends
     * on the goal.
     */
    private fun loadDailyGoal() {
        val dateToFetch = selectedDate?.time ?: DateUtils2.getCalendar().time
        val observable = WaterLogUtils.getUserWaterGoalSingle(dateToFetch).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        observable.subscribe(object : SingleObserverAdapter<Int>() {
            override fun onSuccess(goalInMl: Int) {
                super.onSuccess(goalInMl)
                dailyGoal = WaterLogUtils.getWaterLogInGlassMetric(goalInMl)
                updateGlassButtons()
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                addToDisposer(d)
            }

        })
    }

    /**
     * Routes taps by view id. Add and remove change only in-memory counts, while the remaining
     * buttons close the screen or leave it.
     */
    override fun onClick(view: View?) {
        if (view == null) {
            return
        }

        val binding = binding

        // Add tap: the new total is savedWaterCount plus one glass. For example, 500 logged with a
        // glass size of 250 becomes 750. The analytics sources are set before the tracking events
        // so those events carry "reminder".
        if (view.id == binding.rightButton.id) {
            hasPendingSync = true
            binding.valueText?.visibility = View.VISIBLE
            binding.leftButton?.visibility = View.VISIBLE

            AnalyticsConstantsV2.SOURCE_TRACK_ALL = "reminder"
            AnalyticsConstantsV2.SOURCE_WATER_TRACK = "reminder"
            CleverTapUtils.sendTrackAllEventOnTracking(selectedDate, "water")
            CleverTapUtils.sendEventOnWaterTrack()
            UserActivityPreference.instance.incrementWaterLogCount()
            sendWaterTrackEvent("add")

            pendingWaterCount = savedWaterCount + glassIncrement
            savedWaterCount = pendingWaterCount

            updateGlassButtons()
            sendScreenEvent("water_track")
            ReminderUtils.sendReminderEvent("rem_tracked", null, reminderData)
        } else if (view.id == binding.leftButton.id) {
            hasPendingSync = true

            sendWaterTrackEvent("remove")

            pendingWaterCount = savedWaterCount - glassIncrement
            if (pendingWaterCount < 0) {
                pendingWaterCount = 0
            }

            savedWaterCount = pendingWaterCount
            updateGlassButtons()
            sendScreenEvent("water_track")
            ReminderUtils.sendReminderEvent("rem_tracked", null, reminderData)
        } else if (view.id == binding.firstButton.id) {
            try {
                finishAffinity()
            } catch (e: Throwable) {
                CrashReporter.logException(e)
            }
            sendScreenEvent("close_app")
        } else if (view.id == binding.thirdButton.id) {
            // Finishes just this screen, returning to whatever is underneath.
            finish()
            sendScreenEvent("launch_app")
        } else if (view.id == binding.secondButton.id) {
            // The meal row's action is read from tags that loadReminderMessage puts on this
            // button.
            handleMealTagClick(view)
            sendScreenEvent("meal_track")
        } else if (view.id == binding.container.id) {
            try {
                finishAffinity()
            } catch (e: Throwable) {
                CrashReporter.logException(e)
            }
            sendScreenEvent("screen_close")
        }
    }

    /**
     * Reads the action index and meal-type character stored as view tags. If the reminder text has
     * not loaded, there is no action tag, so an error toast is shown and nothing else happens.
     */
    private fun handleMealTagClick(view: View) {
        val mealActionTag = view.getTag(R.id.mealActionTag) as Int?
        val mealType = view.getTag(R.id.mealTypeTag) as String?
        if (mealActionTag == null) {
            try {
                Toast.makeText(
                    this,
                    StringResourceIds.genericError,
                    Toast.LENGTH_SHORT
                ).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.handleException(e, true)
            }
            return
        }

        handleMealAction(mealActionTag, mealType)
    }

    /**
     * Maps the reminder's action index to a destination: 0 opens the dashboard as a deeplink, 1
     * opens food logging for the meal type, 2 opens insights for selectedDate, and 3 opens
     * insights for the previous day. This screen finishes afterwards for every index, including
     * ones no branch handles.
     */
    private fun handleMealAction(
        reminderIndex: Int,
        mealTypeChar: String?
    ) {

        val mealType = MealTypeInterface.MealType.getMealTypeFromChar(mealTypeChar)
        when (reminderIndex) {
            // Track meal from the dashboard
            0 -> {
                AnalyticsConstantsV2.SOURCE_TRACK_ALL = "water_reminder"
                sendFoodFromWaterEvent("track_meal")
                val intent = Intent(this, DashboardActivity::class.java)
                intent.putExtra("deeplink", true)
                startActivity(intent)
            }

            // View today's logs
            2 -> {
                sendFoodFromWaterEvent("view_analysis")
                InsightActivity.launch(
                    this,
                    mealTypeChar,
                    selectedDate,
                    "water_reminder_new",
                    false,
                    false
                )
            }

            // Track the given meal type
            1 -> {
                AnalyticsConstantsV2.SOURCE_TRACK_ALL = "water_reminder"

                // The track source may be null, in which case no click event is sent but the
                // food-log screen is still opened.
                val mealTypeString = ReminderUtils.getTrackSourceForMeal(mealType)
                mealTypeString?.let { sendFoodFromWaterEvent(it) }

                val reminderIntent = ReminderUtils.createFoodLogIntent(this, mealType.ordinal, mealTypeString, null)
                startActivity(reminderIntent)

            }

            // View yesterday's logs
            3 -> {
                sendFoodFromWaterEvent("view_analysis")
                // This moves selectedDate back one day in place, so any later use of selectedDate
                // on this screen, including syncWithDB, sees yesterday. It is a no-op when
                // selectedDate is null.
                selectedDate?.add(Calendar.DATE, -1)
                InsightActivity.launch(
                    this,
                    mealTypeChar,
                    selectedDate,
                    "water_reminder_new",
                    false,
                    false
                )
            }

        }

        finish()
    }

    private fun sendFoodFromWaterEvent(type: String) {
        CleverTapUtils2.sendEventWithExtra("food_from_water_clicked", "cta_type", type)
    }

    private fun sendScreenEvent(value: String) {
        CleverTapUtils2.sendEventWithExtra("reminder_water_screen", "click", value)
    }

    private fun sendWaterTrackEvent(value: String) {
        CleverTapUtils2.sendEventWithExtra(
            "water_track_new",
            "user_actions",
            value
        )
    }

    /**
     * Builds the time-based reminder text off the main thread and puts its title and body on the
     * screen. It stores the action index and meal label as tags on the meal button, which
     * handleMealTagClick later reads.
     */
    private fun loadReminderMessage() {
        val notificationTextSingle = ReminderUtils.buildTimeBasedReminder(this)

        val observableNotification = notificationTextSingle
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        observableNotification.subscribe(object : SingleObserverAdapter<ReminderTextData>() {
            override fun onError(e: Throwable) {
                CrashReporter.logException(e)
                // Without reminder text, the meal row is hidden so it cannot be tapped without
                // tags.
                binding.secondRow?.visibility = View.GONE
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                addToDisposer(d)
            }

            override fun onSuccess(notificationInfo: ReminderTextData) {
                binding.titleText.text = notificationInfo.title

                with(binding.secondButton) {
                    text = notificationInfo.body
                    setTag(R.id.mealActionTag, notificationInfo.index)
                    setTag(R.id.mealTypeTag, notificationInfo.label)
                    this.setOnClickListener(this@WaterReminderTrackActivity)
                }
            }
        })
    }

    /**
     * Shows the logged amount in glass units and a subtitle that highlights it against the goal.
     * The donut is set to the rounded percentage clamped to 0..100: 3 of 6 gives 50, 9 of 6 gives
     * 150, which shows as 100, and a zero goal shows 0.
     */
    private fun updateProgressViews() {
        val loggedGlassesInML = WaterLogUtils.getWaterLogInGlassMetric(loggedGlasses)
        val loggedGlassesStr = "$loggedGlassesInML"
        with(binding.valueText) {
            text = loggedGlassesStr
        }

        with(binding.subtitleText) {
            val subTitleString = getString(R.string.waterGoalFormat, "$dailyGoal")
            val spannedString =
                ReminderUtils.buildHighlightedTitle(this@WaterReminderTrackActivity, loggedGlassesStr, subTitleString)
            text = spannedString
        }

        val donutProgress = binding.donutProgress
        val loggedProgress =
            if (dailyGoal == 0) 0 else (loggedGlassesInML.toFloat() / dailyGoal.toFloat() * 100F).roundToInt()
        donutProgress.setProgress(loggedProgress.coerceIn(0..100))
    }

    /**
     * Recomputes the button state from savedWaterCount. Both buttons are first enabled and tinted
     * active, so a state left over from an earlier call is always reset.
     */
    private fun updateGlassButtons() {
        val loggedGlasses: Float = WaterLogUtils.getWaterLogInGlassMetric(savedWaterCount).toFloat()
        val goalInGlasses = dailyGoal.toFloat()
        this.loggedGlasses = savedWaterCount
        val loggedPercentage = if (goalInGlasses == 0f) {
            0f
        } else {
            ((loggedGlasses / goalInGlasses) * 100f).coerceAtLeast(0f)
        }

        val binding = binding
        binding.rightButton.isEnabled = true
        binding.leftButton.isEnabled = true

        binding.rightButton.setColorFilter(activeTint)
        binding.leftButton.setColorFilter(activeTint)

        // Add is disabled once the percentage reaches the maxWaterPercentage resource. With a goal
        // of 6, that limit is reached at a percentage of 100 or more when the resource holds 100.
        if (loggedPercentage >= resources.getInteger(R.integer.maxWaterPercentage)) {
            binding.rightButton.isEnabled = false
            binding.rightButton.setColorFilter(inactiveTint)
        }

        // Remove is disabled when the converted amount is zero or less, matching the clamp in the
        // remove tap.
        if (loggedGlasses <= 0) {
            binding.leftButton.isEnabled = false
            binding.leftButton.setColorFilter(inactiveTint)
        }

        updateProgressViews()
    }

    /**
     * Writes pendingWaterCount for selectedDate on the io scheduler only if a tap happened. The
     * flag is cleared on completion, so a failed write leaves it set for the next onStop.
     */
    private fun syncWithDB() {
        if (hasPendingSync) {
            Completable.fromAction {
                WaterLogUtils.createOrUpdateWaterEntry(
                    pendingWaterCount,
                    selectedDate,
                    ObvivioApp.getInstance().contentResolver,
                    false
                )
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : CompletableCallback() {
                    override fun onComplete() {
                        hasPendingSync = false
                    }
                })
        }
    }

    override fun inflateBinding(): DashboardProgressBinding {
        return DashboardProgressBinding.inflate(layoutInflater)
    }

    /**
     * Reads the launch extras, records where the screen was opened from, and sends the
     * reminder-click events. It runs before the views are used, since the tap and animation logic
     * depend on these fields.
     */
    override fun extractArguments(arguments: Bundle) {
        reminderSource = arguments.getString("source", null)
        isWaterTrackedFromNotification =
            arguments.getBoolean("is_water_tracked_from_notification", false)
        val clickType = arguments.getString("click_type", "notification")
        val header = arguments.getString("header", null)
        CleverTapUtils2.sendEventWithExtra("reminder_water_screen", "source", clickType)

        // From API 33, the typed getParcelable overload is used. Older releases fall back to the
        // deprecated untyped call.
        reminderData = if (Build.VERSION.SDK_INT >= 33) {
            arguments.getParcelable(
                "reminder_event_data",
                ReminderParamValueData::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            arguments.getParcelable("reminder_event_data")
        }

        reminderData?.let { ReminderUtils.sendReminderEvent("rem_clicked", header, it) }

        val trackedSource = arguments.getString("track_source", null)
        // Both comparisons ignore case and are null-tolerant, because the literal is the receiver.
        if ("reminder".equals(
                reminderSource, true
            ) && "water".equals(trackedSource, true)
        ) {
            ReminderUtils.sendReminderClickedEvent("water", header)
        }
    }

    /**
     * Sets selectedDate to today and starts the three asynchronous loads. It then synchronously
     * reads the stored amount into savedWaterCount, so the first add or remove starts from the
     * saved value.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val singleton = Singletons.CalendarSingleton.INSTANCE
        this.selectedDate = DateUtils2.getCalendar()
        // When the shared diary date is not today, the calendar singleton is reset to today.
        if (!DateUtils2.areSameDays(singleton.getDiaryDate(), selectedDate)) {
            // clear all the singleton values
            singleton.resetToToday()
        }

        activeTint = ContextCompat.getColor(this, R.color.activeTintColor)
        inactiveTint = ContextCompat.getColor(this, R.color.inactiveTintColor)

        // Set color for the buttons
        binding.rightButton
            .setColorFilter(
                ContextCompat.getColor(this, R.color.activeTintColor),
                PorterDuff.Mode.SRC_ATOP
            )
        binding.leftButton
            .setColorFilter(
                ContextCompat.getColor(this, R.color.activeTintColor),
                PorterDuff.Mode.SRC_ATOP
            )

        loadReminderMessage()

        //load the logged glasses
        loadLoggedGlasses()

        animateWaterTracked()
        // The goal callback calls updateGlassButtons, which needs glassIncrement and
        // savedWaterCount; those are assigned below on this same main-thread pass, before any
        // main-thread callback can run.
        loadDailyGoal()

        //Glass size
        this.glassIncrement = resources.getInteger(R.integer.waterGlassSize)

        //Start from the water already logged for the day
        this.savedWaterCount = WaterLogUtils.getWaterLogged(selectedDate)

        with(binding) {
            leftButton.setOnClickListener(this@WaterReminderTrackActivity)
            rightButton.setOnClickListener(this@WaterReminderTrackActivity)
            firstButton.setOnClickListener(this@WaterReminderTrackActivity)
            thirdButton.setOnClickListener(this@WaterReminderTrackActivity)
            secondButton.setOnClickListener(this@WaterReminderTrackActivity)
            container.setOnClickListener(this@WaterReminderTrackActivity)
            // The secondRow and headerLayout ids match no branch in onClick. A tap on them is
            // consumed there and does not reach the container's close handler.
            binding.secondRow?.setOnClickListener(this@WaterReminderTrackActivity)
            binding.headerLayout?.setOnClickListener(this@WaterReminderTrackActivity)
        }
    }

    companion object {}

    override fun onBackPressed() {
        super.onBackPressed()
        // The event is sent after super, which has already started finishing the screen.
        sendScreenEvent("back_press")
    }

    override fun onResume() {
        super.onResume()
        // Applies the custom enter and exit animations every time the screen resumes.
        overridePendingTransition(R.anim.enterAnimation, R.anim.exitAnimation)
    }

    /**
     * The progress dialog is dismissed first so it does not outlive the visible screen. The
     * database write is only scheduled by syncWithDB, so the remote sync call that follows does
     * not wait for it to finish.
     */
    override fun onStop() {
        dismissProgressDialog()
        syncWithDB()
        WaterLogApi.syncWaterLogData(false)
        super.onStop()
    }
}
