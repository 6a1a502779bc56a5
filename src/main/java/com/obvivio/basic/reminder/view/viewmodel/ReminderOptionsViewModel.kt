/*
 * Supplies the reminder options screen with a list of ReminderDetails through LiveData. Reading
 * optionsLiveDataForUI starts fetchReminders, which loads reminders on an io thread and delivers
 * them on the main thread. When the medicineReminder feature flag is on, a second query for all
 * medicines runs before the list is published, and one medicine entry is appended. Every outcome,
 * success or failure, ends by setting optionsLiveData, so observers always receive a list.
 */
package com.obvivio.basic.reminder.view.viewmodel

import androidx.lifecycle.MutableLiveData
import app.base.rx.ErrorAwareObserver
import analytics.BaseViewModel
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.reminder.data.model.ReminderDetails
import com.obvivio.trackers.medicine.data.model.Medicine
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import medicine.reminder.MedicineReminderScheduler
import medicine.reminder.MedicineRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import reminder.builder.ReminderListBuilder
import app.featureflags2.FeatureFlagPreferences
import com.obvivio.basic.R

class ReminderOptionsViewModel : BaseViewModel(), KoinComponent {
    private val reminderRepository = ReminderListBuilder()
    private val medicineRepository by inject<MedicineRepository>()


    private val optionsLiveData = MutableLiveData<List<ReminderDetails>>()
    /**
     * Each read of this property starts a new fetch before returning the same LiveData, so the
     * value arrives later through observers rather than with the read.
     */
    val optionsLiveDataForUI: MutableLiveData<List<ReminderDetails>>
        get() {
            fetchReminders()
            return optionsLiveData

        }

    fun fetchReminders() {
        reminderRepository
                .observeReminders()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ErrorAwareObserver<List<ReminderDetails>>() {
                    override fun onError(throwable: Throwable) {
                        super.onError(throwable)
                        // A failed load publishes an empty list, leaving the screen with no
                        // options instead of no value at all.
                        optionsLiveData.value = emptyList()
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(FETCH_REMINDER_TYPES, d)
                    }

                    override fun onSuccess(t: List<ReminderDetails>) {
                        super.onSuccess(t)
                        // The flag is read when the result arrives, not when the fetch starts.
                        if (FeatureFlagPreferences.instance.medicineReminder) {
                            addMedicineReminder(t)
                        } else {
                            optionsLiveData.value = t
                        }
                    }
                })
    }

    /**
     * Appends a medicine entry to the already-loaded reminders; if the medicine query fails, the
     * reminders are published without it.
     */
    private fun addMedicineReminder(reminders: List<ReminderDetails>) {
        medicineRepository.getAllMedicines()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ErrorAwareObserver<List<Medicine>>() {
                override fun onSuccess(medicines: List<Medicine>) {
                    super.onSuccess(medicines)
                    val medicineDetails = ReminderDetails().apply {
                        // The entry shows as enabled only when hasActiveMedicine reports an active
                        // medicine in the fetched list.
                        enabled = MedicineReminderScheduler.hasActiveMedicine(medicines)
                        message = "medicine_reminder"
                        repeatCount = R.string.medicine_reminder
                        category = ObvivioApp.getInstance().getString(R.string.meals)
                        priority = R.drawable.ic_medicine
                    }

                    // A new list is built so the incoming reminders list is not modified, and the
                    // medicine entry always goes last.
                    val updatedReminders = ArrayList<ReminderDetails>().apply {
                        addAll(reminders)
                        add(medicineDetails)
                    }
                    optionsLiveData.value = updatedReminders
                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    optionsLiveData.value = reminders
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(MEDICINE_REMINDER_TYPES, d)
                }
            })
    }

    companion object {
        private const val FETCH_REMINDER_TYPES = 1011
        private const val MEDICINE_REMINDER_TYPES = 1012
    }
}
