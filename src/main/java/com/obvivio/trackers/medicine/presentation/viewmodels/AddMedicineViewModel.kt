/*
 * Keeps the add/edit medicine form state in LiveData and saves medicines through an injected
 * MedicineRepository. The screen writes dates, frequency and flags, then builds a Medicine with
 * buildMedicine or updateMedicine and hands it to saveMedicine. The saved id comes back once
 * through getSavedMedicineId. Rx subscriptions register their disposables and errors with the base
 * class under key 1 for saving and key 2 for loading history.
 */
package com.obvivio.trackers.medicine.presentation.viewmodels

import analytics.BaseAndroidViewModel
import analytics.SingleEvent
import android.app.Application
import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.singleton.Singletons.CalendarSingleton
import com.obvivio.base.utils.DateUtils2
import com.obvivio.trackers.medicine.data.FrequencyType
import com.obvivio.trackers.medicine.data.model.Medicine
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import java.util.Calendar
import java.util.Date
import app.medicine.api.MedicineSyncPayload
import app.medicine.model.MedicineFormState
import medicine.reminder.MedicineReminderScheduler
import medicine.reminder.MedicineRepository
import org.koin.core.component.inject

class AddMedicineViewModel(application: Application) : BaseAndroidViewModel(application) {

    /**
     * Koin resolves the repository lazily, on first access.
     */
    private val repository by inject<MedicineRepository>()

    /**
     * This stays private and is exposed read-only through getSavedMedicineId. A value of -1
     * signals a failed save or an empty result.
     */
    private val savedMedicineId = MutableLiveData<SingleEvent<Long>>()
    val medicines = MutableLiveData<List<MedicineFormState>>()
    val frequencyType = MutableLiveData(FrequencyType.EVERY_DAY)
    /**
     * Both dates stay null until setStartDate or setEndDate is called.
     */
    val startDate = MutableLiveData<Calendar?>(null)
    val endDate = MutableLiveData<Calendar?>(null)
    val remindersEnabled = MutableLiveData(true)
    val permissionGranted = MutableLiveData(true)

    /**
     * updateMedicine changes this object in place without setting a new value, so observers of
     * getMedicine are not notified of those edits.
     */
    private val medicine = MutableLiveData(Medicine())

    /**
     * The calendar is read from CalendarSingleton on every access.
     */
    val today: Calendar
        get() = CalendarSingleton.INSTANCE.calendar

    private var awaitingPermission = false

    fun setAwaitingPermission(value: Boolean) {
        awaitingPermission = value
    }

    fun onPermissionResult(permissionGranted: Boolean) {
        // A result that arrives while no request is pending is ignored. The flag is reset, so a
        // second result for the same request is also dropped.
        if (awaitingPermission) {
            awaitingPermission = false
            // postValue allows this to be called off the main thread.
            this.permissionGranted.postValue(permissionGranted)
        }
    }

    fun loadMedicines() {
        // Loads the saved history into medicines. Failures are reported through
        // setErrorFromThrowable and leave the current list unchanged.
        repository.getHistory()
                .subscribeOn(ij1.a_2.c())
                .observeOn(ri1.a_2.a())
                .subscribe(object : SingleObserverAdapter<List<MedicineFormState>>() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(2, d)
                    }

                    override fun onSuccess(t: List<MedicineFormState>) {
                        super.onSuccess(t)
                        // setValue requires this callback to run on the main thread, so the
                        // observeOn scheduler must deliver there.
                        medicines.value = t
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        setErrorFromThrowable(2, e, null)
                    }
                })

    }

    fun getEndDateValue(): Calendar? {
        return endDate.value
    }

    fun getMedicine(): LiveData<Medicine> = medicine

    fun getSavedMedicineId(): LiveData<SingleEvent<Long>> = savedMedicineId

    fun refreshReminders() {
        MedicineReminderScheduler.refreshReminders(repository)
    }

    fun canScheduleAlarms(): Boolean {
        return repository.isSetupComplete()
    }

    fun canPostNotifications(): Boolean {
        return repository.isEnabled()
    }

    fun setStartDate(year: Int, month: Int, dayOfMonth: Int) {
        val calendar = DateUtils2.getCalendar(year, month, dayOfMonth)
        // The picked date is normalised to the start of that day.
        startDate.value = DateUtils2.getStartOfDayCalendar(calendar.time)
    }

    fun setEndDate(year: Int, month: Int, dayOfMonth: Int) {
        val calendar = DateUtils2.getCalendar(year, month, dayOfMonth)
        // The end date is pushed to the end of its day, so the range covers the whole last day.
        endDate.value = DateUtils2.getCalendar(DateUtils2.getEndOfDay(calendar.time))
    }

    fun getStartDateValue(): Calendar? {
        return startDate.value
    }

    fun buildMedicine(medicineName: String, defaultUnitId: Long, quantity: Double, doseStrength: String): Medicine {
        // The frequency and schedule fields are cleared to null, and only the name, unit, quantity
        // and strength are set.
        return updateMedicine(
                medicineName = medicineName,
                defaultUnitId = defaultUnitId,
                frequencyType = null,
                frequency = null,
                quantity = quantity,
                doseStrength = doseStrength,
                scheduleStartDate = null,
                scheduleEndDate = null
        )
    }

    fun updateMedicine(
            medicineName: String,
            defaultUnitId: Long,
            frequencyType: FrequencyType?,
            frequency: String?,
            quantity: Double,
            doseStrength: String,
            scheduleStartDate: Date?,
            scheduleEndDate: Date?
    ): Medicine {
        // If no value is held, a fresh Medicine is filled in but not stored back into the
        // LiveData.
        val medicine = this.medicine.value ?: Medicine()

        medicine.name = medicineName
        medicine.defaultUnitId = defaultUnitId
        // This stores the enum's type, or null when frequencyType is null.
        medicine.frequencyType = frequencyType?.type
        medicine.frequency = frequency
        medicine.scheduleStartDate = scheduleStartDate
        medicine.scheduleEndDate = scheduleEndDate

        medicine.doseStrength = doseStrength
        medicine.quantity = quantity

        return medicine
    }

    fun saveMedicine(medicine: Medicine) {
        // Ids below 1 mark an unsaved medicine. For example, id 0 goes to getMedicineStatus, while
        // id 5 goes to getScheduleFor.
        val single: Single<MedicineSyncPayload> =
                if (medicine.medicineId < 1) repository.getMedicineStatus(medicine)
                else repository.getScheduleFor(medicine)

        single.subscribeOn(ij1.a_2.c())
                .observeOn(ri1.a_2.a())
                .subscribe(object : SingleObserverAdapter<MedicineSyncPayload>() {

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(1, d)
                        // Loading starts here and is hidden in both onSuccess and onError, so the
                        // indicator is always cleared.
                        showLoading(1)
                    }

                    override fun onSuccess(t: MedicineSyncPayload) {
                        super.onSuccess(t)
                        hideLoading(1)

                        // The id comes from the first returned record. An empty records list
                        // yields -1.
                        val id = t.records.firstOrNull()?.id ?: -1L
                        savedMedicineId.value = SingleEvent(id)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        hideLoading(1)

                        // On error, -1 is still emitted, so observers waiting for the save always
                        // receive one event.
                        savedMedicineId.value = SingleEvent(-1L)
                        setErrorFromThrowable(1, e, null)
                    }
                })
    }

    @MainThread
    fun setMedicine(value: Medicine) {
        this.medicine.value = value
    }

    companion object
}
