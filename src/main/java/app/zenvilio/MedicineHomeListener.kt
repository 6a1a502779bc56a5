/*
 * Declares the callbacks an implementer receives for adding, editing and deleting entries, editing
 * and deleting schedules, selecting a symptom, changing a medicine time, dismissing, refreshing
 * and syncing.
 */
package app.zenvilio

import com.obvivio.trackers.medicine.data.model.MedicineSchedule
import symptoms.ui.SymptomsUIData

interface MedicineHomeListener {
    fun onAddMedicine()
    fun onEditEntry(entryId: Long)
    fun onSymptomSelected(symptom: SymptomsUIData.Symptom)
    fun onDismiss()
    fun onRefresh()
    fun onDeleteEntry(entryId: Long)
    fun onSyncClicked()
    fun onMedicineTimeChanged(medicineId: Long, time: Long)
    fun onScheduleEdited(medicineSchedule: MedicineSchedule)
    fun onScheduleDeleted(medicineSchedule: MedicineSchedule)
}
