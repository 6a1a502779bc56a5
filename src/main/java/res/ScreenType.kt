package res

/** The screens a feedback request can come from (written from its callers). */
enum class ScreenType {
    HANDWASH
}
