package app.welrinex

import com.google.gson.annotations.SerializedName as c

/**
 * Both sections are nullable, so either may be absent and must be checked before use.
 */
data class SpecialisationQualificationSection(
        @c("qualifications")
        val qualifications: Qualifications?,

        @c("specializations")
        val testimonials: Specialisations?
)
