/*
 * Saves a new medicine prescription or a dose log through the repository and tells the screen when
 * a save succeeds. The chosen time of day is kept as a minute count in timeInMinutes, set through
 * setTime, and turned into a Calendar by selectedCalendar only when saveMedicine runs. Both saves
 * run on the io scheduler and come back on the main thread. On success both push the same
 * saveStatus event, while errors and subscriptions go to the base class under a per-operation id.
 */
package com.obvivio.trackers.medicine.presentation.viewmodels

import android.app.Application
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.MutableLiveData
import analytics.BaseAndroidViewModel
import analytics.SingleEvent
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback
import com.obvivio.base.singleton.Singletons.CalendarSingleton
import com.obvivio.base.utils.DateUtils2
import com.obvivio.trackers.medicine.data.model.Medicine
import com.obvivio.trackers.medicine.data.model.MedicineLog
import com.obvivio.trackers.medicine.data.model.MedicineSchedule
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import medicine.reminder.MedicineRepository
import org.koin.core.component.inject
import java.util.Calendar

@StabilityInferred(parameters = 0)
class TrackMedicineViewModel(application: Application) : BaseAndroidViewModel(application) {

    private val repository: MedicineRepository by inject()
    val saveStatus = MutableLiveData<SingleEvent<Boolean>>()
    val medicine = MutableLiveData(Medicine())
    val schedule = MutableLiveData<MedicineSchedule>()
    /**
     * Starts at the current time of day, so a save made without calling setTime uses the moment
     * the view model was created.
     */
    val timeInMinutes = MutableLiveData(DateUtils2.getTotalMinutes(DateUtils2.getCalendar()))

    fun setTime(hours: Int, minutes: Int) {
        timeInMinutes.value = DateUtils2.getTotalMinutesInInteger(hours, minutes)
    }

    val selectedCalendar: Calendar
        get() {
            val calendar = CalendarSingleton.getCalendar()
            // A null minute count falls back to 0, and the result is built on the calendar handed
            // out by CalendarSingleton.
            return DateUtils2.convertTotalMinuteToCalendar(calendar, timeInMinutes.value ?: 0)
        }

    // 1213 and 1214 are the request ids under which errors and disposables are tracked
    fun saveMedicine(medicine: Medicine, quantity: Double) {
        // selectedCalendar is read here, when the save starts, so a later setTime call does not
        // change a save already in flight.
        repository.addPrescription(
            medicine, selectedCalendar, quantity
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CompletableCallback() {
                override fun onComplete() {
                    super.onComplete()
                    // This runs on the main thread because of
                    // observeOn(AndroidSchedulers.mainThread()), which the LiveData value setter
                    // requires.
                    saveStatus.value = SingleEvent(true)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    setError(1213, e)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(1213, d)
                }
            })
    }

    fun saveMedicineLog(medicineLog: MedicineLog) {
        repository.saveMedicineLog(medicineLog)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CompletableCallback() {
                override fun onComplete() {
                    super.onComplete()
                    // This is the same event that saveMedicine emits, so an observer of saveStatus
                    // cannot tell which of the two saves finished.
                    saveStatus.value = SingleEvent(true)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    setError(1214, e)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(1214, d)
                }
            })
    }
}
