/*
 * Top-level model that Gson fills from one JSON object: each named section is nullable, while
 * "order" is typed as a non-nullable list of strings.
 */
package app.welrinex

import com.google.gson.annotations.SerializedName
import app.welrinex.SpecialisationQualificationSection as CoachSpecializationData
import app.welrinex.TestimonialsSection as CoachCardSection

/**
 * The specialisation and testimonials fields use import aliases, so their real types are
 * SpecialisationQualificationSection and TestimonialsSection.
 */
data class WelriNexModel(
    @SerializedName("profile_pic_section") val profilePicSection: ProfilePicSection?,
    @SerializedName("additional_profile_media_section") val additionalPicsSection: CoachAdditionalMedia?,
    @SerializedName("bio_section") val bioSection: BioSection?,
    @SerializedName("additional_info_section") val additionalInfoSection: AdditionalInfoSection?,
    @SerializedName("specialisation_qualification_section") val specialisationQualificationSection: CoachSpecializationData?,
    @SerializedName("testimonials_section") val testimonialsSection: CoachCardSection?,
    @SerializedName("next_available_slot") val nextAvailableSlot: NextAvailableSlot?,
    @SerializedName("order") val order: List<String>
)
