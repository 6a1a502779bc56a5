/*
 * NutritionTrackActivity is a screen with no layout that routes an incoming intent and then
 * finishes. It first applies an optional diary date, then picks one path from the extras. A smart
 * reminder, a food id from the extras or the deep link URI, or a food-name search that logs its
 * top hit all build a log bundle off the main thread and open QuantityPickerActivity. Otherwise
 * the extras are forwarded to FoodLogsActivity. `foodLogSubscription` ties the async log work to
 * the activity so that a new request disposes the previous one.
 */
package com.obvivio.basic.activities

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.widget.Toast
import androidx.core.app.NotificationManagerCompat
import app.dashboard.FreemiumLockPref
import app.base.rx.ErrorAwareObserver
import app.base.rx.Schedulers
import app.featureflags2.FeatureFlagPreferences
import com.obvivio.base.singleton.Singletons
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.NotificationUtils2
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.basic.SubBaseActivity
import com.obvivio.basic.R
import com.obvivio.basic.models.FoodItem
import com.obvivio.basic.models.FoodSearchResult
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.utils.CleverTapUtils
import com.obvivio.basic.utils.FoodLogUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.food_track.log.FoodLoggingSource
import com.obvivio.food_ui.food_logs.view.FoodLogsActivity
import com.obvivio.mealtype.MealTypeInterface.MealType
import food.tracking.FoodSearchListener
import food.tracking.FoodSearchPresenter
import io.reactivex.disposables.Disposable
import session.AppSession
import io.reactivex.Single
import io.reactivex.SingleSource
import java.util.Calendar

class NutritionTrackActivity : SubBaseActivity(), FoodSearchListener {
    private val hmePref = HmePref.getInstance()
    private var mealType: MealType? = null
    private var source: String? = null
    /**
     * Holds the one in-flight bundle build; it is set in onSubscribe and disposed at the start of
     * each logFoodAndOpenPicker call.
     */
    private var foodLogSubscription: Disposable? = null
    /**
     * Lazy, so `FreemiumLockPref.instance` is read only when the food-id path needs its lock
     * state.
     */
    private val subscriptionHelperLazy = lazy { createSubscriptionHelper() }
    private val subscriptionHelper: FreemiumLockPref
        get() = subscriptionHelperLazy.value

    override fun extractArguments(extra: Bundle) {}

    override fun getDefaultLayout(): Int {
        return 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val i = intent
        if (i != null) {
            val extras = i.extras
            if (extras != null) {
                if (extras.containsKey("diary_date")) {
                    val c = DateUtils2.getCalendar()
                    try {
                        // The date may arrive as a Long (from startWithDiaryDate) or as a numeric
                        // string. The -1 sentinel triggers the string parse, and a non-numeric
                        // string throws into the catch below.
                        var time = extras.getLong("diary_date", -1L)
                        if (time == -1L) {
                            time = extras.getString("diary_date")?.toLong() ?: -1L
                        }
                        c.timeInMillis = time
                    } catch (e: Throwable) {
                        CrashReporter.logException(e)
                    }
                    // A future date is rejected with a toast and a reset of the shared calendar.
                    // Only past or present dates are stored as the diary date.
                    if (CalendarUtils.isDateInFuture(c, DateUtils2.getCalendar())) {
                        val message = resources.getString(R.string.future_date_error)
                        try {
                            Toast.makeText(this@NutritionTrackActivity, message, Toast.LENGTH_LONG)
                                .show()
                            if (Looper.myLooper() != Looper.getMainLooper()) {
                                IxtevoLogger.debug("debug-toast", "Toast on non UI Thread")
                            }
                        } catch (e: Exception) {
                            CrashReporter.recordException(e, true)
                        }
                        Singletons.CalendarSingleton.reset()
                    } else {
                        Singletons.CalendarSingleton.INSTANCE.setDiaryDate(c)
                    }
                }
                val foodName = extras.getString("food_name", null)
                source = extras.getString("source")
                val fromSmartReminder = extras.getBoolean("is_smart_reminder", false)
                if (fromSmartReminder) {
                    dismissNotificationFromExtras(extras)
                    AppSession.getInstance().refresh()
                    // `food_id` defaults to 0 here, so `fid > 0` below also rejects a missing id.
                    val fid = extras.getLong("food_id", 0L)
                    val mealType = MealType.getMealTypeFromChar(extras.getString("meal_type"))
                    val shouldLog = extras.getBoolean("should_log_food", true)
                    // When the reminder says not to log directly and carries a valid id, this path
                    // opens the quantity picker and skips all remaining routing.
                    if (!shouldLog && fid > 0) {
                        logFoodAndOpenPicker(fid, foodName, mealType, FoodLoggingSource.SMART_REMINDER)
                        finish()
                        return
                    }
                }
                // A missing `food_id` extra reads as 0. Deep links can then supply it as a query
                // parameter, e.g. `?food_id=123` gives 123, and a blank or non-numeric value keeps
                // 0.
                var foodId = extras.getLong("food_id")
                val data = this.intent.data
                if (foodId == 0L && !fromSmartReminder && data != null) {
                    val id = data.getQueryParameter("food_id")
                    foodId = if (!id.isNullOrBlank()){
                        id.toLongOrNull() ?: 0L
                    }else{
                        0L
                    }
                }
                // Passing a null meal type makes logFoodAndOpenPicker derive it from the current
                // time. If the analytics call or logging throws, the method falls through to the
                // name search or the food logs screen.
                if (foodId != 0L && !fromSmartReminder) {
                    try {
                        CleverTapUtils.sendEventOnElsaLor(
                            "google_search",
                            profile.isFreemiumUser,
                            subscriptionHelper.getLanleTorLockInfo()?.isShouldShowLockState() ?: false
                        )
                        logFoodAndOpenPicker(foodId, foodName, null, FoodLoggingSource.SEARCH)
                        return
                    } catch (e: Exception) {
                        CrashReporter.logException(e)
                    }
                }
                // This path leaves the activity open; the search reports back through the
                // FoodSearchListener callbacks, and onResultsReady continues the routing.
                if (!foodName.isNullOrBlank()) {
                    val mealType = FoodLogUtils.getMealType(DateUtils2.getCalendar())
                    FoodSearchPresenter(
                        true,
                        mealType,
                        this,
                        ProfileExtrasPref.getInstance().isFatSecretTrackingEnabled(),
                        FeatureFlagPreferences.instance.foodDbSearchOnlineOnly,
                    ).apply {
                        search(foodName)
                    }
                } else {
                    openFoodLogsScreen(extras)
                    finish()
                }
                return
            }
        }
        // Reached only when there is no intent or it has no extras.
        startActivity(Intent(this@NutritionTrackActivity, LaunchActivity::class.java))
        finish()
    }

    private fun openFoodLogsScreen(extras: Bundle?) {
        // All incoming extras are copied so that FoodLogsActivity sees the same diary date, source
        // and other values, plus a `deeplink` flag.
        with(Intent(this, FoodLogsActivity::class.java)) {
            extras?.let(::putExtras)
            putExtra("deeplink", true)
            startActivity(this)
        }
        finish()
    }

    private fun logFoodAndOpenPicker(
        fid: Long,
        foodName: String?,
        mealType: MealType?,
        foodLoggingSource: FoodLoggingSource
    ) {
        // Disposing first ensures that only the latest request can open the picker.
        foodLogSubscription?.dispose()
        foodLogSubscription = null
        val calendar = DateUtils2.getCalendar()
        // The ordinal is what the log bundle stores; e.g. an explicit meal type wins, else
        // FoodLogUtils picks one from the current time.
        val mealTypeIndex = (mealType ?: FoodLogUtils.getMealType(calendar)).ordinal
        startProgressDialog("", getString(R.string.logging_food_progress), true)
        // defer makes buildFoodLogBundle, which evaluates eagerly inside Single.just, run at
        // subscription on the io scheduler instead of on the calling thread.
        Single.defer {
            buildFoodLogBundle(fid, calendar, mealTypeIndex, foodLoggingSource, foodName)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.mainThread())
            .subscribe(object : ErrorAwareObserver<Bundle>() {
                override fun onSuccess(foodLogBundle: Bundle) {
                    // Skips UI work if the activity has already finished, because the result can
                    // arrive after that.
                    if (ObvivioUtils.isFinished(this@NutritionTrackActivity)) {
                        return
                    }
                    dismissProgressDialog()
                    // A food item in the bundle selects a different picker screen.
                    val foodItem: FoodItem? = if (Build.VERSION.SDK_INT >= 33) {
                        // The typed getParcelable overload exists only from API 33; older releases
                        // use the deprecated untyped call.
                        foodLogBundle.getParcelable("food_item", FoodItem::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        foodLogBundle.getParcelable("food_item")
                    }
                    val screen = if (foodItem != null) {
                        10
                    } else {
                        15
                    }
                    startActivity(
                        QuantityPickerActivity.createIntent(
                            this@NutritionTrackActivity,
                            screen,
                            foodLogBundle
                        )
                    )
                    finish()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)

                    // After the base observer handles the error, the screen closes instead of
                    // staying blank behind a dismissed dialog.
                    if (ObvivioUtils.isFinished(this@NutritionTrackActivity)) {
                        return
                    }
                    dismissProgressDialog()
                    finish()
                }

                override fun onSubscribe(d: Disposable) {
                    foodLogSubscription = d
                }
            })
    }

    override fun onSearchStarted() {
        startProgressDialog("", getString(R.string.searching_food_progress), false)
    }

    override fun onRemoteSearchStarted() {}

    override fun onPartialResults(partialResultsCount: Int) {}

    override fun onResultsReady(
        results: List<FoodSearchResult>,
        searchString: String,
        isNetworkSearch: Boolean
    ) {
        // No hit sends the original extras to the food logs screen. Otherwise the first result is
        // logged with the `mealType` field and the APP_ACTIONS source.
        if (results.isEmpty()) {
            openFoodLogsScreen(intent.extras)
        } else {
            logFoodAndOpenPicker(
                results[0].foodId,
                results[0].foodName,
                mealType,
                FoodLoggingSource.APP_ACTIONS
            )
        }
    }

    override fun onSearchCleared() {}

    override fun onCountdownExpired() {}

    override fun hideLoading() {
        dismissProgressDialog()
    }

    private fun dismissNotificationFromExtras(extras: Bundle) {
        try {
            // The id is read only when present, and any failure is logged so the reminder routing
            // still continues.
            if (extras.containsKey("notification_id")) {
                val notificationId = extras.getInt("notification_id")
                NotificationUtils2.removeNotificationAndSummaryIfNecessary(
                    NotificationManagerCompat.from(this),
                    notificationId
                )
            }
        } catch (e: Exception) {
            CrashReporter.logError(e)
        }
    }

    companion object {
        private fun createSubscriptionHelper(): FreemiumLockPref {
            return FreemiumLockPref.instance
        }

        private fun buildFoodLogBundle(
            foodId: Long,
            calendar: Calendar,
            mealTypeIndex: Int,
            source: FoodLoggingSource,
            foodName: String?,
        ): SingleSource<Bundle> {
            // The bundle is computed synchronously here, which is why the caller wraps this call
            // in Single.defer.
            return Single.just(FoodLogUtils.getInsertBundleFromFoodId(foodId, calendar, mealTypeIndex, source.ordinal, foodName))
        }

        @JvmStatic
        fun startWithFoodId(context: Context, foodId: Long) {
            context.startActivity(Intent(context, NutritionTrackActivity::class.java).apply {
                putExtra("food_id", foodId)
            })
        }

        @JvmStatic
        fun createIntent(requireContext: Context?): Intent {
            return Intent(requireContext, NutritionTrackActivity::class.java)
        }

        @JvmStatic
        fun startWithDiaryDate(
            activityContext: Context,
            diaryDate: Calendar,
            mealType: MealType?,
            source: String?
        ) {
            // The date is passed as epoch millis, matching the Long read in onCreate, and the meal
            // type is passed as its ordinal under `mealtype`.
            activityContext.startActivity(Intent(activityContext, NutritionTrackActivity::class.java).apply {
                putExtra("diary_date", diaryDate.timeInMillis)
                if (mealType != null) {
                    putExtra("mealtype", mealType.ordinal)
                }
                if (source != null) {
                    putExtra("source", source)
                }
            })
        }
    }

}
