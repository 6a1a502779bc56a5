/*
 * Shows one food from a planned meal and lets the user track it, untrack it, change its quantity
 * or open similar foods. The meal, the item and the date arrive as intent extras built by the
 * companion factories and are read back in extractArguments. Tracking takes two steps:
 * openTrackPicker stores a pending suggestion and shows a snackbar, then undoTrack writes that
 * suggestion to the food log on the IO scheduler and marks the food tracked on the main thread. A
 * quantity change sets a flag so that the next FoodLogAddEvent, received only between onStart and
 * onStop, opens the edit screen for the new entry.
 */
package com.obvivio.basic.norrelia.presentation.view.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle

import app.coach5.toast
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.base.utils.StringUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.diet_plan.DpUtils
import com.obvivio.basic.diy.data.model.NorreLiaMeals
import com.obvivio.basic.utils.FoodLogUtils
import com.obvivio.ralvavia.presentation.view.activity.BaseDiyFoodInfoActivity
import com.obvivio.food_track.log.FoodLoggingSource
import com.obvivio.mealtype.MealTypeInterface

import commonui.R as CommonR
import app.dashboard.FreemiumLockPref
import app.diet.plan.DietPlanError
import app.ui.events.FoodLogAddEvent
import app.featureflags2.FeatureFlagPreferences
import elsalor.R as ElsaLorR
import schedulers.IoScheduler
import app.schedulers.android.MainScheduler
import app.sync4.MealTypeUtils
import app.jalnoto.HealthySuggestionPair

import io.reactivex.Completable
import io.reactivex.Single

import org.greenrobot.eventbus.ThreadMode

import org.greenrobot.eventbus.Subscribe

import io.reactivex.disposables.Disposable

import java.io.Serializable
import java.util.Calendar
import java.util.HashSet

class DiyFoodInfoActivity : BaseDiyFoodInfoActivity() {

    private val planProvider = FreemiumLockPref.instance
    private val profile = ObvivioApp.getInstance().profile

    /**
     * A storage-format date string that starts as today and is replaced by the "date" extra in
     * extractArguments; every log lookup, save and delete uses it.
     */
    private var dateShowingFor = DateUtils2.getStorageFormatNowString()

    /**
     * It blocks openTrackPicker from building a second suggestion while it is set, and only
     * removeTrack and a successful cancelTrack clear it.
     */
    private var pendingSuggestion: HealthySuggestionPair? = null

    // Set while a quantity change waits for the food track event to open the edit screen
    private var awaitingElsaLor = false
    /**
     * Both come from serializable extras; when either is null, openTrackPicker returns without
     * showing the snackbar.
     */
    private var meal: NorreLiaMeals.Meal? = null
    private var mealFoodItem: NorreLiaMeals.Item? = null

    companion object {

        /**
         * Every extra is stored under a string key that the base activity or extractArguments
         * reads back, so renaming a key on one side breaks the other.
         */
        fun createFoodIntent(
            context: Context,
            foodId: Long,
            foodName: String,
            mealId: Long,
            mealTypeInt: Int,
            swappedWithFoodId: Long? = null
        ): Intent {
            return Intent(context, DiyFoodInfoActivity::class.java).apply {
                putExtra("food_id", foodId)
                putExtra("food_name", foodName)
                putExtra("meal_id", mealId)
                putExtra("meal_type_integer", mealTypeInt)
                putExtra("food_id_swapped_with", swappedWithFoodId)
            }
        }

        /**
         * Reuses createFoodIntent without a swap id, then adds the meal, the item and the date; a
         * null date falls back to today in extractArguments.
         */
        fun createMealIntent(
            context: Context,
            mealItem: NorreLiaMeals.Meal,
            foodItem: NorreLiaMeals.Item,
            date: String?
        ): Intent {
            val intent = createFoodIntent(context, foodItem.foodId, foodItem.foodName, mealItem.mealId, mealItem.mealType)
            return intent.apply {
                putExtra("meal_food_item", foodItem)
                putExtra("meal", mealItem)
                putExtra("date", date)
            }
        }
    }

    /**
     * Starts from DateUtils2.getCalendar() and moves it to the displayed date; if the string does
     * not parse, the calendar is left as returned.
     */
    private fun getCalendarForDate(): Calendar {
        val cal = DateUtils2.getCalendar()
        DateUtils2.getDateFromStorageFormatDateString(dateShowingFor)?.let(cal::setTime)
        return cal
    }

    override fun checkFoodTracked(): Boolean {
        // When no meal was passed, the integer 1 is used as the meal type.
        val typeInt = meal?.mealType ?: 1
        val mealType = MealTypeUtils.getMealTypeFromInt(typeInt)
        return FoodLogUtils.isFoodIdLoggedForDateAndMealType(foodId, getCalendarForDate(), mealType)
    }

    override fun isSwapEnabled(): Boolean {
        return FeatureFlagPreferences.getInstance().diySwapFoodEnabled
    }

    override fun undoTrack() {
        // Saves the pending suggestion if there is one, and does nothing otherwise.
        pendingSuggestion?.let(::saveSuggestionToLog)
    }

    override fun removeTrack() {
        // Drops the suggestion without touching the log, so nothing was written to undo.
        pendingSuggestion = null
        toast(R.string.diet_plan_untracked)
    }

    override fun changeQuantity() {
        // The flag is set before the save so that the FoodLogAddEvent the save produces is picked
        // up by onFoodTracked, which also dismisses this non-cancelable dialog.
        awaitingElsaLor = true

        startProgressDialog(null, getString(R.string.edit_food_place_holder), false)
        undoTrack()
    }

    override fun openSimilarFoodsList() {
        val viewSimilarFoodsScreen = DiySwapRecommendationActivity
        viewSimilarFoodsScreen.launch(
            context = this,
            foodId = foodId,
            foodName = foodName.orEmpty(),
            mealId = mealId,
            mealTypeInt = mealType,
            source = "food_info_screen"
        )
    }

    override fun extractArguments(arguments: Bundle) {
        // The base class reads its own fields first, then this override reads the meal, the item
        // and the date from the same bundle.
        super.extractArguments(arguments)
        // The typed getSerializable overload exists from API 33 on
        val mealSerializable: Serializable? = if (Build.VERSION.SDK_INT >= 33) {
            arguments.getSerializable("meal", NorreLiaMeals.Meal::class.java)
        } else {
            arguments.getSerializable("meal") as? NorreLiaMeals.Meal
        }
        // The cast keeps the field null when the extra is missing or holds another type.
        meal = mealSerializable as? NorreLiaMeals.Meal
        val foodItemSerializable: Serializable? = if (Build.VERSION.SDK_INT >= 33) {
            arguments.getSerializable("meal_food_item", NorreLiaMeals.Item::class.java)
        } else {
            arguments.getSerializable("meal_food_item") as? NorreLiaMeals.Item
        }
        mealFoodItem = foodItemSerializable as? NorreLiaMeals.Item
        dateShowingFor = arguments.getString("date") ?: DateUtils2.getStorageFormatNowString()
    }

    override fun hasTrackableFood(): Boolean {
        // Returns true when the displayed date is after today; openTrackPicker uses this to refuse
        // tracking.
        return DateUtils2.isDateInFutureFromToday(DateUtils2.getDateFromStorageFormatDateString(dateShowingFor))
    }

    override fun openTrackPicker() {
        // The guards run in order: an existing pending suggestion, a future date, then a missing
        // meal or item; each one stops without a snackbar.
        if (pendingSuggestion != null) {
            return
        }

        if (hasTrackableFood()) {
            toast(R.string.cannot_track_you_cannot_eat_or_exercise_in_future)
            return
        }

        val meal = meal ?: return
        val foodItem = mealFoodItem ?: return

        // This meal type code becomes the pair key, which saveSuggestionToLog turns back into a
        // meal type with getMealTypeFromChar.
        val mealTypeValue = MealTypeUtils.getMealTypeCode(meal.mealType)
        // A meal type integer that does not map to a type falls back to breakfast for the time of
        // day.
        val timeOfDay = FoodLogUtils.getTimeOfDayFromMealType(MealTypeUtils.getMealTypeFromInt(meal.mealType) ?: MealTypeInterface.MealType.BREAKFAST)
        val suggestion = MealTypeUtils.toHealthySuggestion(meal, foodItem, timeOfDay)

        pendingSuggestion = HealthySuggestionPair(mealTypeValue, suggestion)
        showTrackSnackbar(StringUtils.wordCapitalize(foodItem.foodName, ' '))
    }

    override fun cancelTrack() {
        startProgressDialog(null, getString(R.string.edit_food_place_holder), false)
        // Deletes the log entry on the IO scheduler using the base class mealType, and handles the
        // result on the main thread.
        Single.fromCallable {
            FoodLogUtils.markFoodLogAsDeleted(this, foodId, dateShowingFor, MealTypeUtils.getMealTypeCode(mealType))
        }
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : SingleObserverAdapter<Boolean>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Registers the subscription with the activity's disposer.
                    addToDisposer(d)
                }

                override fun onSuccess(success: Boolean) {
                    super.onSuccess(success)
                    // A false result leaves the tracked state and the pending suggestion as they
                    // were, and only dismisses the dialog.
                    if (success) {
                        pendingSuggestion = null
                        markFoodUntracked()
                        toast(R.string.diet_plan_untracked)
                        resetTrackButton()
                        DietPlanError().post()

                        val diyEvent = DpUtils
                        diyEvent.sendDiyEvent("food_info_actions", "untrack")
                    }

                    dismissProgressDialog()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    dismissProgressDialog()
                }
            })
    }

    /**
     * Delivered on the main thread; it acts only while a quantity change is waiting, so events
     * caused by ordinary tracking are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFoodTracked(event: FoodLogAddEvent) {
        if (!awaitingElsaLor) {
            return
        }

        val foodLogEntry = event.entry
        // The meal type defaults to the integer 1, then to breakfast if that integer does not map
        // to a type.
        val mealType = MealTypeUtils.getMealTypeFromInt(meal?.mealType ?: 1)
            ?: MealTypeInterface.MealType.BREAKFAST

        val editFoodIntent = FoodLogUtils.editFoodEntryIntentForResult(
            this,
            foodLogEntry,
            getCalendarForDate(),
            mealType,
            false
        )

        // A null intent starts nothing, but the dialog is still dismissed and the flag cleared.
        editFoodIntent?.let { startActivity(it) }

        dismissProgressDialog()
        awaitingElsaLor = false
    }

    override fun onStart() {
        super.onStart()
        // Registration is tied to onStart and onStop, so events posted while the screen is stopped
        // do not reach onFoodTracked.
        EventBusHelper.register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBusHelper.unregister(this)
    }

    private fun saveSuggestionToLog(suggestionPair: HealthySuggestionPair) {
        // saveFoodToLogs takes a set, so the single pair is wrapped in one.
        val suggestionSet = HashSet<HealthySuggestionPair>()
        suggestionSet.add(suggestionPair)
        // defer runs the whole block at subscription time on the IO thread; an exception from any
        // step skips the steps after it and reaches onError.
        Completable.defer {
            val foodLogId = FoodLoggingSource.DIET_PLAN
            val lanleTorLockInfo = planProvider.getLanleTorLockInfo()
            // With no lock info, logging is treated as not locked.
            val isLockLogging = lanleTorLockInfo?.isShouldShowLockState() ?: false
            FoodLogUtils.saveFoodToLogs(
                foodLogId,
                "diet_plan",
                suggestionSet,
                dateShowingFor,
                profile.isFreemiumUser,
                isLockLogging
            )

            val mealType = MealTypeInterface.MealType.getMealTypeFromChar(suggestionPair.key)
            DpUtils.addTrackedSuggestion(
                suggestionPair.suggestion,
                mealType,
                dateShowingFor
            )

            DietPlanError().post()

            Completable.complete()
        }.subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : CompletableCallback() {
                // Set on the main thread, where the track button and the snackbar check read it.
                override fun onComplete() {
                    markFoodTracked()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // The food stays untracked, and the pending suggestion is kept.
                    toast(R.string.something_went_wrong_please_try_again)
                }
            })
    }
}
