/*
 * Groups optional location, languages and shift-timing blocks, each mapped by Gson from its
 * snake_case JSON key.
 */
package app.welrinex

import com.google.gson.annotations.SerializedName

data class AdditionalInfoSection(
    @SerializedName("location_info") val locationInfo: LocationInfo?,
    @SerializedName("languages_info") val languagesInfo: LanguagesInfo?,
    @SerializedName("shift_timings_info") val shiftTimingsInfo: ShiftTimingsInfo?
)
