/*
 * A medicine dose row, with flags for whether it was taken or missed.
 */
package medicine.logall

import medicine.ui.MedicineV2UiItem

data class LogAllMedItem(
  val item: MedicineV2UiItem,
  val isTaken: Boolean,
  val isMissed: Boolean
)
