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
}
