package app.bridge

import app.support.UserSession
import com.obvivio.base.BaseApplication

class UserSessionProvider(private val app: BaseApplication) : UserSession {
    /**
     * Both values are read fresh from currentUser on each call, not cached.
     */
    override fun isLoggedIn(): Boolean = app.currentUser.isSignedIn

    override fun getUserId(): Int = app.currentUser.userId
}
