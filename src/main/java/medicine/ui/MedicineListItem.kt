package medicine.ui

/**
 * Single medicine entry in the "All medicines" list on the home screen.
 */
data class MedicineListItem(
    val id: Long,
    val name: String,
    val doseStrength: String = "",
    val unitName: String = "",
    val pillsLeft: Int? = null,
    val totalPills: Int? = null,
    val isComplete: Boolean = false,
    val showRenewCta: Boolean = false
)
