package auth.token

/**
 * Delegates to an underlying [TokenProvider] but additionally caches it in a
 * volatile field so it can be fetched from any thread.
 */
internal class CachingTokenProvider(private val tokenProvider: TokenProvider) : TokenProvider {
    @Volatile
    var cachedToken: String = ""
        private set

    override val token: String
        get() {
            // Snapshot before locking: if another thread refreshed the token while this one
            // waited, reuse that value instead of fetching again.
            val sameTokenAsCached = cachedToken
            return synchronized(this) {
                cachedToken.takeIf { it != sameTokenAsCached }
                    ?: tokenProvider.token.also { cachedToken = it }
            }
        }
}
