/*
 * Gson model of the medicine section: a state string, scheduled and logged counts, a deeplink, the
 * raw scheduled and logged lists, and a nested display card.
 */
package app.dashboard.model3

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so Kotlin adds a no-arg constructor; the lists are typed Any, so
 * Gson fills them with generic maps, strings or numbers.
 */
data class MedicineData(
    @SerializedName("card") val card: MedicineCard? = null,
    @SerializedName("state") val state: String? = null,
    @SerializedName("scheduled_medicines_count") val scheduledMedicinesCount: Int? = null,
    @SerializedName("logged_medicines_count") val loggedMedicinesCount: Int? = null,
    @SerializedName("deeplink") val deeplink: String? = null,
    @SerializedName("scheduled_medicines") val scheduledMedicines: List<Any>? = null,
    @SerializedName("logged_medicines") val loggedMedicines: List<Any>? = null
) {
    /**
     * Every card field is optional, so an empty card object parses to all nulls.
     */
    data class MedicineCard(
        @SerializedName("icon") val icon: String? = null,
        @SerializedName("action_button") val actionButton: ActionButton?= null,
        @SerializedName("progress_color") val progressColor: String? = null
    )

}
