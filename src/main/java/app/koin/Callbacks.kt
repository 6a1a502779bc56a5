package app.koin

/**
 * Holds an optional close callback.
 */
data class Callbacks<T>(
    val onClose: ((T) -> Unit)? = null
)
