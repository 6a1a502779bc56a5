/*
 * Loads the medicine list through the injected repository's Rx Single and tracks a user-selected
 * medicine, both as public MutableLiveData. The query is subscribed on the IO scheduler and
 * delivered on the main scheduler, where the list is posted or the error is recorded. Both the
 * error and the subscription are recorded in the base class under the same request key. Setup
 * status is read directly from the repository on the caller's thread.
 */
package com.obvivio.trackers.medicine.presentation.viewmodels

import android.app.Application
import androidx.lifecycle.MutableLiveData
import analytics.BaseAndroidViewModel
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.trackers.medicine.data.model.Medicine
import io.reactivex.disposables.Disposable
import schedulers.IoScheduler
import app.schedulers.android.MainScheduler
import medicine.reminder.MedicineRepository
import org.koin.core.component.inject

class MedicineListViewModel(application: Application) : BaseAndroidViewModel(application) {

    private val repository: MedicineRepository by inject()

    companion object {
        // This key links this request's error report and disposable in the base view model.
        private const val REQUEST_MEDICINE_LIST = 1122
    }

    /**
     * These LiveData fields are public and mutable, so screens may write them too; this class
     * writes them on the main thread only.
     */
    val medicines = MutableLiveData<List<Medicine>>()
    val selectedMedicine = MutableLiveData<Medicine>()

    fun fetchMedicines() {
        repository.getAllMedicines()
            .subscribeOn(IoScheduler.scheduler())
            .observeOn(MainScheduler.scheduler())
            .subscribe(object : SingleObserverAdapter<List<Medicine>>() {
                override fun onSuccess(t: List<Medicine>) {
                    super.onSuccess(t)
                    // The log message records only the list size, not the medicines themselves.
                    IxtevoLogger.debug("getMedicineList", "Success: ${t.size}")
                    medicines.value = t
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    IxtevoLogger.debug("getMedicineList", "Error:${e.localizedMessage}")
                    setError(REQUEST_MEDICINE_LIST, e)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(REQUEST_MEDICINE_LIST, d)
                }
            })
    }

    fun selectMedicine(medicine: Medicine) {
        selectedMedicine.value = medicine
    }

    /**
     * Checks if the medication reminder is already set up.
     *
     * @return `true` if the medication reminder is already set up, `false` otherwise.
     */
    fun hasMedicines(): Boolean {
        // This returns the repository's setup flag and does not count the loaded list, so it can
        // differ from whether medicines holds any items.
        return repository.isSetupComplete()
    }
}
