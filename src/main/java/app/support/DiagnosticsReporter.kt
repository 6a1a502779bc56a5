/*
 * Contract for a diagnostics sink that takes sessions, user and plan attributes, connectivity,
 * launch time, screen and class names, background state, log messages, and thrown errors that may
 * be null. User details reach it through either setUserInfo or setSignedInState, and clearUser is
 * separate; the interface itself fixes no order between these calls.
 */
package app.support

interface DiagnosticsReporter {
    fun startSession()
    fun setUserInfo(userId: Int, isFullDbAvailable: Boolean, googlePlayServicesVersion: Int)
    fun logMessage(message: String, tag: String, logMessage: Boolean)
    fun reportThrowable(e: Throwable?)
    fun reportThrowableTagged(e: Throwable?, logTag: String)
    fun setSignedInState(isSignedIn: Boolean, userId: Int, isFullDbAvailable: Boolean, googlePlayServicesVersion: Int)
    fun clearUser()
    fun recordException(e: Throwable?, disableStackTrace: Boolean)
    fun recordNonFatal(e: Throwable?)
    fun setScreenName(className: String?)
    fun isDebugEnabled(): Boolean
    fun setAppLaunchTime(appLaunchTs: Long)
    fun setConnectivity(isConnected: Boolean)
    fun setPlanInfo(isPremium: Boolean, planName: String, planType: Int)
    fun setClassName(className: String?)
    fun setBackgroundState(isBg: Boolean)
}
