/*
 * Read-only view of whether a user is logged in, and of their integer id.
 */
package app.support

interface UserSession {
    val isLoggedIn: Boolean
    val userId: Int
}
