/*
 * Supplies one fixed token given at construction and never fetches anything.
 */
package auth.token

internal class StaticTokenProvider(override val token: String) : TokenProvider
