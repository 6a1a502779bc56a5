/*
 * Holds the current token in a volatile field, with an empty string meaning none, and refreshes it
 * from a provider; setProvider must run before fetchToken or ensureToken.
 */
package auth.token

internal class DefaultTokenStore : TokenStore {
    private lateinit var provider: TokenProvider

    @Volatile
    private var cachedToken: String = ""

    override fun getToken(): String = cachedToken

    override fun fetchToken(): String {
        cachedToken = provider.token
        return cachedToken
    }

    override fun setProvider(provider: CachingTokenProvider) {
        this.provider = provider
        // Adopts a token the provider already holds, so ensureToken then skips fetching.
        cachedToken = provider.cachedToken
    }

    override fun clearToken() {
        cachedToken = ""
    }

    override fun hasToken(): Boolean = cachedToken != ""

    override fun ensureToken() {
        if (!hasToken()) {
            fetchToken()
        }
    }

    override fun hasProvider(): Boolean {
        return ::provider.isInitialized
    }

    companion object
}
