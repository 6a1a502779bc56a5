/*
 * Holds the display data for one call slot; only the selection and availability flags can change.
 */
package ralreria

data class CallSlotUIModel(
    val startTime: String,
    val displayStartTime:String,
    val isBooked: Boolean,
    val slotIdKey: String,
    var isSelected: Boolean,
    var isAvailable: Boolean,
    val displayWeekDay: String
)
