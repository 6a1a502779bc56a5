/*
 * Immutable coach card row; data-class equality compares all five fields.
 */
package app.coach.ui

data class CoachUiModel(
    val id: Int,
    val image: String,
    val name: String,
    val experienceCumCategory: String,
    val expertName: String
)
