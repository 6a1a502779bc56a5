package app.onboarding.model

/**
 * Every field is nullable, so callers must cope with any of them missing.
 */
data class ActivityLevelData(
    @ed.c("icon")
    val icon: String?,
    @ed.c("subtitle")
    val subtitle: String?,
    @ed.c("tag")
    val tag: String?,
    @ed.c("title")
    val title: String?,
    @ed.c("value")
    val value: Double?
)
