/*
 * Contract for holding a token and refreshing it through a caching provider.
 */
package auth.token

internal interface TokenStore {
    fun getToken(): String
    fun fetchToken(): String
    fun setProvider(provider: CachingTokenProvider)
    fun clearToken()
    fun hasToken(): Boolean
    fun ensureToken()
    fun hasProvider(): Boolean
}
