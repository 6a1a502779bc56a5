/*
 * Groups the profile step's welcome image, title, subtitle and medical condition options.
 */
package app.welcome

data class ProfileData(
    val welcomeImageUrl: String,
    val title: String,
    val subtitle: String,
    val medicalConditions: List<MedicalConditionSelection>
)
