package app.zenvetec.repository

/**
 * The yoga plan store as the yoga screens see it.
 */
interface ZenveTecRepository {
    /** Whether the yoga plan feature is on for this user. */
    fun isAvailable(): Boolean
}
