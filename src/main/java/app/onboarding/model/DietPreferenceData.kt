package app.onboarding.model

data class DietPreferenceData(
    @ed.c("name")
    val name: String,
    @ed.c("value")
    val value: String
)
