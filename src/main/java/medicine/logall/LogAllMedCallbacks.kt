package medicine.logall

import medicine.ui.LoggedSymptomUiItem
import medicine.ui.MedicineListItem
import medicine.ui.MedicineV2UiItem

/**
 * Events raised by the log-all medicines screen and handled by its owner.
 */
interface LogAllMedCallbacks {
  fun onBackClicked()
  fun onRefresh()
  /**
   * The date is given in epoch milliseconds.
   */
  fun onDateChanged(dateMillis: Long)
  fun onItemsLoaded(items: List<LogAllMedItem>)
  /**
   * The time the dose was taken is passed apart from the item, in milliseconds.
   */
  fun onTakeItem(item: MedicineV2UiItem, takenTimeMillis: Long)
  fun onMissItem(item: MedicineV2UiItem)
  fun onUndoItem(item: MedicineV2UiItem)
  fun onEditItem(item: MedicineV2UiItem)
  fun onDoneClicked()
  fun onTrackerSelected(item: MedicineListItem)
  fun onTrackerDeselected(item: MedicineListItem)
  fun onSymptomSelected(symptom: LoggedSymptomUiItem)
  fun onSaveClicked()
  // The medicine home (MedicineHomeV2Screen) reports these too.
  fun onAddMedicineClick()
  fun onRetryClicked()
  fun onAddSymptomClick()
  /** A day of the calendar strip, in epoch milliseconds. */
  fun onDaySelected(dateMillis: Long)
  /** A dose card's take action: marks the dose taken, or undoes a taken one. */
  fun onMedicineToggled(item: MedicineV2UiItem)
  /** The edit dialog's delete of the medicine behind a dose. */
  fun onDoneClicked(item: MedicineV2UiItem)
  /** The time dialog's save: the dose is taken at its scheduled time. */
  fun onSaveClicked(item: MedicineV2UiItem)
  /** The time dialog's pick: the dose is taken at [dateMillis]. */
  fun onDateChanged(item: MedicineV2UiItem, dateMillis: Long)
}
