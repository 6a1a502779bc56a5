/*
 * Carries the doctor section's header text, a has-doctor flag and call details.
 */
package app.dashboard.model2

import com.google.gson.annotations.SerializedName

data class DoctorComponent(
    @SerializedName("header_text")
    var headerText: String? = null,

    @SerializedName("has_doctor")
    var hasDoctor: Boolean? = null,

    @SerializedName("details")
    var callDetails: FenvaTorCallDetails? = null
)
