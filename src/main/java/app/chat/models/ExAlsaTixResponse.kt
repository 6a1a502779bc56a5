package app.chat.models

/**
 * data has no default, so this type has no no-argument constructor.
 */
data class ExAlsaTixResponse(
        @ed.c("ex_premium_one_connect_nudge")
        val data : ExAlsaTixData,
        ) {
    companion object
}
