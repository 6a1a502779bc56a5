/*
 * Gson model pairing nullable qualifications with specialisations, which are read from the
 * "specializations" key.
 */
package app.welrinex

import com.google.gson.annotations.SerializedName

data class SpecialisationQualificationSection(
        @SerializedName("qualifications")
        val qualifications: Qualifications?,

        @SerializedName("specializations")
        val testimonials: Specialisations?
)
