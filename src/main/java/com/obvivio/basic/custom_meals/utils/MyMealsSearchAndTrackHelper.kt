/*
 * Runs meal searches and meal tracking on the IO scheduler and reports results to a
 * MealSearchListener on the Android main thread. It keeps one Disposable for each kind of job, so
 * starting a search or a track first disposes the unfinished one of the same kind, and cancelAll
 * disposes both.
 */
package com.obvivio.basic.custom_meals.utils

import com.obvivio.base.AppLogger as Logger
import com.obvivio.base.utils.BaseAlertManager as Analytics
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import meals.MealRepository as MyMealsRepo
import com.obvivio.basic.custom_meals.data.model.MealListModel
import com.obvivio.mealtype.MealTypeInterface.MealType
import schedulers.IoScheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.Calendar
import java.util.concurrent.TimeUnit

class MyMealsSearchAndTrackHelper(
    private val listener: MealSearchListener,
    private val myMealsRepo: MyMealsRepo
) {
    private var searchDisposable: Disposable? = null
    private var trackDisposable: Disposable? = null

    interface MealSearchListener {
        fun onSearchResults(meals: List<MealListModel>)
        fun onTrackStarted()
        fun onTrackFinished(isSuccess: Boolean, error: Throwable?)
    }

    fun cancelAll() {
        searchDisposable?.takeUnless { it.isDisposed }?.dispose()
        trackDisposable?.takeUnless { it.isDisposed }?.dispose()
    }

    fun startSearch(mealName: String) {
        Logger.d("debug-meal-search", "startSearch :$mealName")
        // Disposing the previous search stops an older query's results from reaching the listener
        // after a newer one.
        searchDisposable?.takeUnless { it.isDisposed }?.dispose()
        searchDisposable = myMealsRepo.searchMeals(mealName)
            .subscribeOn(IoScheduler.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                Logger.d("debug-meal-search", "on result: :${it.size}")
                listener.onSearchResults(it)
            }
            .doOnError {
                Logger.d("debug-meal-search", "on error: :${it.message}")
                ErrorLogger.logError(it)
                Analytics.logEvent("MyMealSearchFail", "status", it.message)
            }
            .subscribe({ }, { })
    }

    fun trackMeal(meal: MealListModel, mealType: MealType, trackDate: Calendar) {
        trackDisposable?.takeUnless { it.isDisposed }?.dispose()
        trackDisposable = myMealsRepo.logMeal(meal, mealType, trackDate)
            .delay(1, TimeUnit.SECONDS)
            .subscribeOn(IoScheduler.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { listener.onTrackStarted() }
            .doOnComplete { listener.onTrackFinished(true, null) }
            .doOnError { listener.onTrackFinished(false, it) }
            .subscribe({ }, { })
    }
}
