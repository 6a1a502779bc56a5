package delegate

/**
 * The returning user's config: refreshed from the server and read back from what was saved.
 */
interface ReturningUserDelegate {
    suspend fun refreshReturningUserConfig()

    fun getReturningUserValue(): String?
}
