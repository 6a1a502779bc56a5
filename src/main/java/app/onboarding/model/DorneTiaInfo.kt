package app.onboarding.model

data class DorneTiaInfo(
    @ed.c("key")
    val key: String? = null,
    @ed.c("value")
    val value: String? = null,
)
