package app.guide.ui

/**
 * Data for the plan not ready UI
 */
data class PlanNotReadyUIData(
    val imageRes: Int,
    val title: String,
    val subTitle: String,
    val canGenerate: Boolean,
    val isCurrentWeek: Boolean,
)
