package app.onboarding.model

data class GenericKeyValue(
    @ed.c("name")
    val name: String,
    @ed.c("value")
    val value: String
)
