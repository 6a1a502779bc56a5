/*
 * The health-app entry on the landing page, wrapping only an optional header card.
 */
package healthconfig

import com.google.gson.annotations.SerializedName

data class HealthConnectAppConfig(
    @SerializedName("header_card")
    val headerCard: HeaderCard?
)
