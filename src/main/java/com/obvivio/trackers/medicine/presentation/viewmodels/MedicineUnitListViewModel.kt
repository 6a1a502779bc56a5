/*
 * Exposes the repository's medicine list to a screen and holds the unit the user has picked. A
 * list view and anything that reads the selection can then share one view model.
 */
package com.obvivio.trackers.medicine.presentation.viewmodels

import android.app.Application
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.medicine.model.MedicineUnit
import analytics.BaseAndroidViewModel
import medicine.reminder.MedicineRepository
import org.koin.core.component.inject

@StabilityInferred(parameters = 0)
class MedicineUnitListViewModel(application: Application) : BaseAndroidViewModel(application) {

    private val repository: MedicineRepository by inject()

    /**
     * The getter calls the repository on every read instead of storing the result in a field, so
     * each access asks the repository again.
     */
    val unitList: LiveData<List<MedicineUnit>>
        get() = repository.observeMedicines()

    val selectedUnit = MutableLiveData<MedicineUnit>()

    fun setSelectedUnit(medicineUnit: MedicineUnit) {
        selectedUnit.value = medicineUnit
    }
}
