/*
 * Loads the free-trial intro screen and an expert's first booking slot, and publishes each through
 * LiveData as Loading, then Success or Error. fetchFreeTrialIntro gets the intro data. Only for
 * ftType 2 with a live workout config, it chains getFtLiveWorkoutData to add workouts for a date
 * from CalendarProvider before emitting. Each Rx chain subscribes on the io scheduler, observes on
 * the main thread and passes its Disposable to addDisposable under its own key. A missing date or
 * a failed workout call still ends in Success, with a null workout list.
 */
package com.obvivio.basic.free_trial.view.viewmodel

import android.app.Application
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.MutableLiveData
import com.obvivio.base.rx.ApiResult as Resource
import com.obvivio.base.utils.DateUtils2 as CalendarProvider
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.free_trial.data.repository.FreetrialRepository
import com.obvivio.basic.free_trial.domain.FreeTrialUseCase
import com.obvivio.basic.models.Expert
import com.obvivio.basic.rest.models.BookingSlot
import core.BaseViewModel
import freetrialintro.FreeTrialIntroData
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import liveworkout.LiveWorkoutItem
import mapper.LiveWorkoutMapper
import state.DataResult
import java.util.Locale

@StabilityInferred(parameters = 0)
class FreeTrialIntroViewModel(application: Application) : BaseViewModel(application) {

    private val useCase = FreeTrialUseCase()
    private val repository = FreetrialRepository()

    /**
     * The second value is null when workouts were not requested, the date was empty or the workout
     * call failed. The pair is exposed through getIntroData.
     */
    private val introData =
        MutableLiveData<DataResult<Pair<FreeTrialIntroData?, List<LiveWorkoutItem>?>>>()
    val bookingSlotData = MutableLiveData<DataResult<BookingSlot?>>()
    /**
     * Set from each successful intro response, and null when that response lacks trialSourceInfo
     * or its source.
     */
    var trialSource: String? = null
        private set

    fun fetchFreeTrialIntro() {
        repository.getFreeTrialIntroData2()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<FreeTrialIntroData> {
                override fun onSubscribe(d: Disposable) {
                    // Loading is posted only here and not again when the workout call starts.
                    // Observers see one Loading followed by one result, even when two requests
                    // run.
                    addDisposable(97864, d)
                    introData.postValue(DataResult.Loading())
                }

                override fun onSuccess(response: FreeTrialIntroData) {
                    trialSource = response.trialSourceInfo?.source
                    // With ftType 2 and a config, the posting waits for the workout call. With
                    // ftType 2 and a null config, or any other ftType, the intro is posted at once
                    // with null workouts.
                    if (response.ftType == 2 && response.liveWorkoutConfig != null) {
                        getFtLiveWorkoutData(response)
                    } else {
                        introData.postValue(DataResult.Success(Pair(response, null)))
                    }
                }

                override fun onError(error: Throwable) {
                    introData.postValue(DataResult.Error(error))
                }
            })
    }

    private fun getFtLiveWorkoutData(response: FreeTrialIntroData) {
        val config = response.liveWorkoutConfig
        // A missing or non-positive limit falls back to 3. For example, null or 0 gives 3, while 5
        // stays 5.
        val limit = config?.limit?.takeIf { it > 0 } ?: 3

        val calendar = CalendarProvider.getCalendar()
        val date = CalendarProvider.getDateString(calendar, Locale.ENGLISH)
        // A null or empty date skips the workout call. The error is logged and the intro is still
        // posted.
        if (!date.isNullOrEmpty()) {
            repository.getFreeTrialIntroLiveWorkouts2(date, limit)
                .map { dietPlanList -> LiveWorkoutMapper.mapToAdapterItems(ObvivioApp.getInstance(), dietPlanList) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<List<LiveWorkoutItem>> {
                    override fun onSubscribe(d: Disposable) {
                        // Uses a key different from the intro (97864) and booking slot (97866)
                        // subscriptions.
                        addDisposable(97865, d)
                    }

                    override fun onSuccess(workouts: List<LiveWorkoutItem>) {
                        introData.postValue(DataResult.Success(Pair(response, workouts)))
                    }

                    override fun onError(error: Throwable) {
                        // Intro data is still shown, without workouts
                        introData.postValue(DataResult.Success(Pair(response, null)))
                    }
                })
        } else {
            ErrorLogger.logError(Exception("DATE Exception in getFtLiveWorkoutData"))
            introData.postValue(DataResult.Success(Pair(response, null)))
        }
    }

    fun fetchBookingSlot(expert: Expert) {
        useCase.getFirstAvailableSlot(expert)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<Resource<BookingSlot>> {
                override fun onSubscribe(d: Disposable) {
                    addDisposable(97866, d)
                    bookingSlotData.postValue(DataResult.Loading())
                }

                override fun onSuccess(response: Resource<BookingSlot>) {
                    // Only response.data is forwarded; bookingSlotData's type allows it to be
                    // null.
                    bookingSlotData.postValue(DataResult.Success(response.data))
                }

                override fun onError(error: Throwable) {
                    bookingSlotData.postValue(DataResult.Error(error))
                }
            })
    }

    /**
     * Returns the MutableLiveData itself, so callers can also post to it.
     */
    fun getIntroData() = introData

    /**
     * Passes source to the use case's incrementPromptCount. trialSource is left unchanged and is
     * set only from the intro response.
     */
    fun setTrialSource(source: String?) {
        useCase.incrementPromptCount(source)
    }
}
