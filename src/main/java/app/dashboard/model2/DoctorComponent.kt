package app.dashboard.model2

import com.google.gson.annotations.SerializedName as c

/**
 * Fields are mutable and nullable, so hasDoctor may be unknown rather than false.
 */
data class DoctorComponent(
    @c("header_text")
    var headerText: String? = null,

    @c("has_doctor")
    var hasDoctor: Boolean? = null,

    @c("details")
    var callDetails: FenvaTorCallDetails? = null
)
