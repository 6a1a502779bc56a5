/*
 * Nullable, defaulted fields let a partial ongoing-maintenance response still deserialize.
 */
package com.obvivio.app_maintenance.data

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OngoingMaintenanceInfo(
    @SerialName("img_url")
    @SerializedName("img_url")
    val imgUrl: String? = null,
    val title: String? = null,
    val description: String? = null,
    @SerialName("eta_text")
    @SerializedName("eta_text")
    val etaText: String? = null,
    @SerialName("cta_text")
    @SerializedName("cta_text")
    val ctaText: String? = null,
)
