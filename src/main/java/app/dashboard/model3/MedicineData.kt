package app.dashboard.model3

import com.google.gson.annotations.SerializedName as c

/**
 * Every field defaults to null, so a response missing any key still deserializes; callers must
 * treat each count and list as possibly absent rather than zero or empty.
 */
data class MedicineData(
    @c("card") val card: MedicineCard? = null,
    @c("state") val state: String? = null,
    @c("scheduled_medicines_count") val scheduledMedicinesCount: Int? = null,
    @c("logged_medicines_count") val loggedMedicinesCount: Int? = null,
    @c("deeplink") val deeplink: String? = null,
    @c("scheduled_medicines") val scheduledMedicines: List<Any>? = null,
    @c("logged_medicines") val loggedMedicines: List<Any>? = null
) {
    /**
     * All card fields are optional, so a card may arrive without an icon, button or progress
     * color.
     */
    data class MedicineCard(
        @c("icon") val icon: String? = null,
        @c("action_button") val actionButton: ActionButton?= null,
        @c("progress_color") val progressColor: String? = null
    )

}
