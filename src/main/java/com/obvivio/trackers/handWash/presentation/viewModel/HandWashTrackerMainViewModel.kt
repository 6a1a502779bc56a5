/*
 * Holds the state of the hand-wash screen: an in-memory counter for one day, a grouped day log and
 * a goal-reached flag, each exposed as LiveData. Repository reads are wrapped in
 * Single.fromCallable, run on the IO scheduler and set their LiveData on the main thread. Each
 * read reports its subscription and its errors under its own number: 1 for the counter, 2 for the
 * day log and 3 for the goal check. The counter is changed only in memory by increment, decrement
 * and reset. It is persisted only when the Completable from saveForDate is used. If
 * loadCounterForDate has not been called before editing, the counter starts from zero.
 */
package com.obvivio.trackers.handWash.presentation.viewModel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import baseviewmodel.BaseViewModel
import baseviewmodel.postError
import com.obvivio.base.rx.BaseSingleObserverAdapter as RxSingleObserver
import com.obvivio.base.rx.ApiResult as Resource
import com.obvivio.trackers.handWash.data.model.HandWashLog
import handwashmodel.CounterState
import handwashmodel.FaDataGroup
import handwashrepository.StatusModels
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import org.koin.core.component.inject
import java.util.Calendar

class HandWashTrackerMainViewModel(application: Application) : BaseViewModel(application) {

    private val repository by inject<StatusModels>()

    private val dayLog: MutableLiveData<FaDataGroup> = MutableLiveData()

    private val goalReached: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * The goal is read once, when the ViewModel is built. Increment, decrement, reset and
     * clearPending carry that goal forward; only loadCounterForDate reads it again.
     */
    private val counter = MutableLiveData(CounterState(0, repository.getGoal(), false))

    fun hasLogs(): Boolean = repository.hasLogs()

    /** The onboarding was shown once; it is not shown again. */
    fun onOnboardingShown() = repository.markSetupShown()

    fun refreshGoalReached() {
        // Sums over every stored log, not over a single day.
        val repoWork: Single<List<HandWashLog>> = Single.fromCallable { repository.getAllLogs() }
        repoWork.subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : RxSingleObserver<List<HandWashLog>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // This number pairs with the number used in postError below, so the base class
                    // can tell which load a subscription or error belongs to.
                    notifySubscribed(3, d)
                }

                override fun onSuccess(logs: List<HandWashLog>) {
                    super.onSuccess(logs)
                    // Sums effective count, so deleted logs add nothing; the goal counts as reached only
                    // above 10, so exactly 10 is not.
                    goalReached.value = logs.sumOf { it.getEffectiveCount() } > 10
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    getErrorLiveData().postError(3, e)
                }
            })
    }

    /**
     * Never goes below zero: at 0 it returns 0 and emits nothing. Otherwise it lowers the held
     * count and posts a fresh CounterState with the reset flag cleared, so observers see the
     * change; 3 becomes 2 and 2 is returned. It returns 0 when no state is held.
     */
    fun decrementCounter(): Int {
        counter.value?.let {
            if (it.count == 0) return 0
            it.count = it.count - 1
            counter.value = CounterState(it.count, it.goal, false)
            return it.count
        }
        return 0
    }

    fun loadDay(daysCount: Int) {
        // daysCount is passed to the repository as is, and the result replaces the whole day log.
        val repoWork: Single<FaDataGroup> = Single.fromCallable { repository.getLogsForDays(daysCount) }
        repoWork.subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : RxSingleObserver<FaDataGroup>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    notifySubscribed(2, d)
                }

                override fun onSuccess(faDataGroup: FaDataGroup) {
                    super.onSuccess(faDataGroup)
                    dayLog.value = faDataGroup
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    getErrorLiveData().postError(2, e)
                }
            })
    }

    /**
     * Reads the repository directly, so it can differ from the goal held in the counter state.
     */
    fun getGoal(): Int = repository.getGoal()

    fun getTodayTotal(): Int = repository.getTodayTotal()

    fun getCounter(): LiveData<CounterState> = counter

    fun loadCounterForDate(diaryDate: Calendar) {
        val handWashEntryWork: Single<Resource<HandWashLog>> =
            Single.fromCallable { Resource(repository.getLogForDate(diaryDate)) }
        handWashEntryWork.subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : RxSingleObserver<Resource<HandWashLog>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    notifySubscribed(1, d)
                }

                override fun onSuccess(handWashEntry: Resource<HandWashLog>) {
                    super.onSuccess(handWashEntry)

                    // With no entry, the counter is 0 with the current goal. Otherwise it shows
                    // the entry's effective count, so a deleted entry with count 4 shows 0 and
                    // keeps isDeleted true.
                    counter.value = if (handWashEntry.isEmpty()) {
                        CounterState(0, repository.getGoal(), false)
                    } else {
                        with(handWashEntry.getData() as HandWashLog) {
                            CounterState(
                                getEffectiveCount(),
                                repository.getGoal(),
                                this.isDeletedState()
                            )
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    getErrorLiveData().postError(1, e)
                }
            })
    }

    fun getCounterValue(): Int {
        // Returns 0 when no counter state is held.
        return counter.value?.count ?: 0
    }

    fun getDayLog(): LiveData<FaDataGroup> = dayLog

    /**
     * There is no upper bound and the goal does not cap the count: 4 becomes 5 and 5 is returned.
     * It returns 0 when no state is held.
     */
    fun incrementCounter(): Int {
        counter.value?.let {
            it.count = it.count + 1
            counter.value = CounterState(it.count, it.goal, false)
            return it.count
        }
        return 0
    }

    fun getGoalReached(): MutableLiveData<Boolean> = goalReached

    fun canAddEntry(): Boolean {
        // This is the same enabled check that gates the sync controller.
        return repository.isEnabled()
    }

    /**
     * Sets the count to 0 and marks the state as deleted. saveForDate passes that flag to the
     * repository, and clearPending removes it.
     */
    fun resetCounter() {
        counter.value?.let {
            it.count = 0
            counter.value = CounterState(it.count, it.goal, true)
        }
    }

    fun clearEntries() {
        repository.clearEntries()
    }

    fun saveForDate(diaryDate: Calendar): io.reactivex.Completable {
        // If no counter state is held, a zero count with no deletion is saved.
        val model = counter.value ?: CounterState(0, repository.getGoal(), false)
        // The Completable is returned without being subscribed, so the caller chooses when and on
        // which thread the save runs.
        return repository.saveForDate(
            diaryDate,
            model.count,
            model.isDeleted
        )
    }

    fun clearPending() {
        // Keeps the current count and clears the reset flag
        counter.value?.let {
            counter.value = CounterState(it.count, it.goal, false)
        }
    }
}
