/*
 * Backs the workout-plan screen by passing loads, saves, updates and date checks for workout plans
 * to an injected repository. Each date-based call turns the Calendar into either a day index from
 * WorkoutDayPlanHelper or a storage date string from ObvivioUtils before it reaches the
 * repository. Loading state is held here in LiveData, while sync status comes from the repository.
 * Clearing the view model also clears the repository cache.
 */
package com.obvivio.basic.brisaRia.presentation.viewmodels

import android.app.Application
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TypefaceSpan

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableObserverAdapter
import app.workout.data.WorkoutDayRepository
import workoutplan.sync.WorkoutDayPlanHelper
import app.workoutplan.WorkoutDayPlanData
import app.workoutplan.WorkoutDayPlanLog
import analytics.BaseAndroidViewModel
import com.obvivio.base.rx.OptionalValue
import com.obvivio.basic.R
import com.obvivio.basic.brisaRia.data.datasource.MediaWorkoutPreference
import com.obvivio.basic.models.WorkoutDetails
import com.obvivio.basic.utils.ObvivioUtils

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Calendar

import org.koin.core.component.inject

class WorkoutPlanViewModel(application: Application) : BaseAndroidViewModel(application) {

    /**
     * Koin resolves the repository lazily on first use, and every method shares this one instance.
     */
    private val repository: WorkoutDayRepository by inject()
    /**
     * Backing value for getLoadingState; only setLoading writes it.
     */
    private val loadingState = MutableLiveData<Boolean>()

    fun syncDiaryDay(diaryDate: Calendar) {
        val day = WorkoutDayPlanHelper.getDayIndex(diaryDate)
        // The loaded day is dropped by ignoreElement, so only completion matters. Work runs on the
        // io scheduler and completion is observed on the main thread.
        repository.loadDay(day)
            .ignoreElement()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CompletableObserverAdapter())
    }

    val syncStatus: LiveData<Boolean>
        get() = repository.observeLoading()

    fun buildPromoText(): CharSequence {
        val builder = SpannableStringBuilder()
        val ctx = getApplication<Application>()
        val pref = MediaWorkoutPreference(ctx)
        // Generate and persist a code the first time one is needed
        val promoCode = pref.getPromoCode().let {
            // A stored code of zero or below counts as absent. The new code comes from
            // randBetween(1000, 9999) and is saved so later calls show the same code.
            if (it <= 0) {
                ObvivioUtils.randBetween(1000, 9999).also { code ->
                    pref.setPromoCode(code)
                }
            }
            else {
                it
            }
        }
        val promoText = ctx.getString(R.string.promoCodeFormat, promoCode)
        builder.append(promoText)
        // The span runs from 0 to the current length, so it covers only the formatted promo text.
        // The suffix is appended afterwards, and SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from
        // growing onto it.
        builder.setSpan(
            TypefaceSpan("sans-serif-medium"),
            0,
            builder.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.append(" ").append(ctx.getString(R.string.promoSuffix))
        return builder
    }

    fun getWorkoutsForDate(diaryDate: Calendar): Single<List<WorkoutDetails>> {
        return repository.getWorkoutDetails(diaryDate)
    }

    fun getDayStatus(diaryDate: Calendar): LiveData<WorkoutDayPlanData> {
        val day = WorkoutDayPlanHelper.getDayIndex(diaryDate)
        return repository.observeDay(day)
    }

    fun fetchWorkoutProgress(
        workoutDetail: WorkoutDetails,
        diaryDate: Calendar
    ): Single<OptionalValue<WorkoutDayPlanLog>> {
        // The repository keys plan logs by this storage date string, not by the Calendar.
        val logDate = ObvivioUtils.getStorageDateStringFromDate(diaryDate)
        // A null serverId becomes an empty string rather than failing.
        return repository
            .fetchPlanResource(workoutDetail.serverId.orEmpty(), logDate)
    }

    fun getLoadingState(): LiveData<Boolean> = loadingState

    fun setLoading(isLoading: Boolean) {
        // postValue may be called from any thread and delivers on the main thread later. Several
        // quick calls may collapse to the last value.
        loadingState.postValue(isLoading)
    }

    fun saveWorkoutDetails(
        workoutDetails: List<WorkoutDetails>,
        diaryDate: Calendar
    ): Single<List<WorkoutDetails>> {
        return repository.saveWorkoutDetails(workoutDetails, diaryDate)
    }

    fun updateWorkoutForDate(
        workoutDetail: WorkoutDetails,
        diaryDate: Calendar
    ): Single<WorkoutDetails> {
        return repository.updateWorkoutDetail(workoutDetail, diaryDate)
    }

    fun removeWorkoutsForDate(
        workoutDetails: List<WorkoutDetails>,
        diaryDate: Calendar
    ): Completable {
        // flatMap subscribes to one checkPlanDate per workout without waiting for the previous
        // one. The results are discarded, so the Completable ends when all checks finish or fails
        // on the first error. An empty list completes at once.
        return Observable.fromIterable(workoutDetails)
            .flatMap {
                repository
                    .checkPlanDate(it.serverId.orEmpty(), ObvivioUtils.getStorageDateStringFromDate(diaryDate))
                    .toObservable()
            }
            .ignoreElements()
    }

    fun checkWorkoutForDate(
        workoutDetail: WorkoutDetails,
        diaryDate: Calendar
    ): Single<Pair<Boolean, WorkoutDetails>> {
        return repository
            .checkPlanDate(
                workoutDetail.serverId.orEmpty(),
                ObvivioUtils.getStorageDateStringFromDate(diaryDate)
            )
            .map { it to workoutDetail }
    }

    override fun onCleared() {
        super.onCleared()
        // Runs after super.onCleared, so the repository cache is dropped once this view model is
        // destroyed.
        repository.clearCache()
    }
}
