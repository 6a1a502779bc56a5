/*
 * Image resource, texts and flags for showing that a week's plan is not ready.
 */
package app.guide.ui

data class WeekPlanNotReadyUIData(
    val imageRes: Int,
    val title: String,
    val subTitle: String,
    val generateCta: String,
    val backButtonCta: String,
    val isCurrentWeek: Boolean,
    val canGenerate: Boolean
)
