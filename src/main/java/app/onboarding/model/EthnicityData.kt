package app.onboarding.model

data class EthnicityData(
    @ed.c("name")
    val name: String,
    @ed.c("value")
    val value: String
)
