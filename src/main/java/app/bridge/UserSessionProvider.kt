/*
 * Reads sign-in state and user id from the app preferences. When there are no preferences, the
 * user counts as logged out and the id is -1.
 */
package app.bridge

import app.support.UserSession
import com.obvivio.base.BaseApplication

class UserSessionProvider(private val app: BaseApplication) : UserSession {
    override val isLoggedIn: Boolean get() = app.appPreferences()?.isSignedIn == true

    override val userId: Int get() = app.appPreferences()?.userId ?: -1
}
