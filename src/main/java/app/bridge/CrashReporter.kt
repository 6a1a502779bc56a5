/*
 * Sends diagnostics to Firebase Crashlytics and, when IxtevoLogger debug is on, to local loggers
 * as well. Every Crashlytics call goes through the nullable crashlytics property inside try/catch,
 * so failures do not reach callers. setSignedInState turns collection on, and for signed-in users
 * only it also attaches the user id, locale, timezone and storage keys. clearUser turns collection
 * off.
 */
package app.bridge

import android.os.Environment
import android.os.StatFs
import logging.LazyLogger
import app.support.DiagnosticsReporter
import com.google.firebase.crashlytics.CustomKeysAndValues
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.internal.common.CommonUtils
import com.obvivio.base.BaseApplication
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import java.util.Locale
import java.util.TimeZone

class CrashReporter : DiagnosticsReporter {
    /**
     * Looked up on every access. If getInstance throws, the property yields null and callers skip
     * Crashlytics.
     */
    private val crashlytics: FirebaseCrashlytics?
        get() = try {
            FirebaseCrashlytics.getInstance()
        } catch (ignored: Throwable) {
            null
        }

    /**
     * The logMessage flag only adds a local debug log; the Crashlytics breadcrumb is written
     * either way.
     */
    override fun logMessage(message: String, tag: String, logMessage: Boolean) {
        try { crashlytics?.log(message) } catch (ignored: Exception) {}
        if (logMessage) IxtevoLogger.debug(tag, message)
    }

    override fun setConnectivity(isConnected: Boolean) {
        try { crashlytics?.setCustomKey("online", isConnected) }
        catch (e: Exception) { IxtevoLogger.logStackTrace(e) }
    }

    /**
     * A null throwable is ignored. Otherwise it is recorded, and with debug on its stack trace
     * also goes to IxtevoLogger and LazyLogger.
     */
    override fun reportThrowable(e: Throwable?) {
        e?.let { try { crashlytics?.recordException(it) } catch (ignored: Exception) {} }
        if (IxtevoLogger.isDebugEnabled()) {
            e?.let { IxtevoLogger.logStackTrace(it) }
            e?.let { LazyLogger.logThrowable(it) }
        }
    }

    /**
     * Works like reportThrowable, except the local output is a single message under logTag that
     * holds the stack trace text.
     */
    override fun reportThrowableTagged(e: Throwable?, logTag: String) {
        e?.let { try { crashlytics?.recordException(it) } catch (ignored: Exception) {} }
        if (IxtevoLogger.isDebugEnabled()) {
            IxtevoLogger.debug(logTag, "Caught Exception: " + e?.stackTraceToString())
            e?.let { LazyLogger.logThrowable(it) }
        }
    }

    /**
     * Returns early when Crashlytics is unavailable. The id is set both as the user id string and
     * as the user_id key, and storage is -1 if the lookup failed.
     */
    override fun setUserInfo(userId: Int, isFullDbAvailable: Boolean, googlePlayServicesVersion: Int) {
        try {
            val cm = crashlytics ?: return
            cm.setUserId(userId.toString())
            val locale = Locale.getDefault()
            val attrs = CustomKeysAndValues.Builder()
                .putInt("user_id", userId)
                .putBoolean("min_db", isFullDbAvailable)
                .putInt("google_play_version", googlePlayServicesVersion)
                .putString("locale", locale.toString())
                .putString("language", locale.displayLanguage)
                .putString("timezone", TimeZone.getDefault().id)
                .putInt("storage", getAvailableStorageMb())
                .build()
            cm.setCustomKeys(attrs)
        } catch (e: Exception) { IxtevoLogger.logStackTrace(e) }
    }

    override fun startSession() {
        crashlytics?.sendUnsentReports()
    }

    /**
     * Collection is turned on even when isSignedIn is false; only the user details depend on that
     * flag.
     */
    override fun setSignedInState(isSignedIn: Boolean, userId: Int, isFullDbAvailable: Boolean, googlePlayServicesVersion: Int) {
        try { crashlytics?.setCrashlyticsCollectionEnabled(true) }
        catch (e: Exception) { IxtevoLogger.logStackTrace(e) }

        setUserContextIfSignedIn(isSignedIn, userId, isFullDbAvailable, googlePlayServicesVersion)
    }

    /**
     * Turns collection off; the user id and keys set earlier are not cleared here.
     */
    override fun clearUser() {
        try { crashlytics?.setCrashlyticsCollectionEnabled(false) }
        catch (e: Exception) { IxtevoLogger.logStackTrace(e) }
    }

    override fun setBackgroundState(isBg: Boolean) {
        try { crashlytics?.setCustomKey("app_in_bg", isBg) }
        catch (e: Exception) { IxtevoLogger.logStackTrace(e) }
    }

    /**
     * Checks whether a debugger is attached, not the logger's debug flag. Any exception yields
     * false.
     */
    override fun isDebugEnabled(): Boolean = try {
        CommonUtils.isDebuggerAttached()
    } catch (ignored: Exception) {
        false
    }

    /**
     * A null name reaches the application as an empty string, while last_activity keeps its old
     * value.
     */
    override fun setScreenName(className: String?) {
        try {
            BaseApplication.AppComponentHolder.getApplication()
                .setScreenName(className.orEmpty())
            className?.let { crashlytics?.setCustomKey("last_activity", it) }
        }  catch (e : Exception){
            IxtevoLogger.logStackTrace(e)
        }
    }

    /**
     * Works like setScreenName but writes the last_fragment key.
     */
    override fun setClassName(className: String?) {
        try {
            BaseApplication.AppComponentHolder.getApplication()
                .setClassName(className.orEmpty())
            className?.let { crashlytics?.setCustomKey("last_fragment", it) }
        }  catch (e : Exception) {
            IxtevoLogger.logStackTrace(e)
        }
    }

    /**
     * Records to Crashlytics only, with no local logging.
     */
    override fun recordNonFatal(e: Throwable?) {
        e?.let { try { crashlytics?.recordException(it) } catch (ignored: Exception) {} }
    }

    /**
     * With disableStackTrace set, debug output is only the message, e.g. "Caught Exception:
     * timeout".
     */
    override fun recordException(e: Throwable?, disableStackTrace: Boolean) {
        e?.let { try { crashlytics?.recordException(it) } catch (ignored: Exception) {} }
        if (IxtevoLogger.isDebugEnabled()) {
            if (disableStackTrace) {
                IxtevoLogger.debug("debug-exception", "Caught Exception: " + e?.message)
            } else {
                e?.let { IxtevoLogger.logStackTrace(it) }
            }
            e?.let { LazyLogger.logThrowable(it) }
        }
    }

    /**
     * Catches Throwable and reports failures through ErrorLogger rather than IxtevoLogger.
     */
    override fun setAppLaunchTime(appLaunchTs: Long) {
        try {
            crashlytics?.setCustomKey("app_launch_ts", appLaunchTs)
            ErrorLogger.logEvent("App Launched")
        }
        catch (e: Throwable) { ErrorLogger.logException(e) }
    }

    override fun setPlanInfo(isPremium: Boolean, planName: String, planType: Int) {
        try {
            val attrs = CustomKeysAndValues.Builder()
                .putBoolean("is_premium", isPremium)
                .putString("plan_name", planName)
                .putInt("plan_type", planType)
                .build()
            crashlytics?.setCustomKeys(attrs)
        }  catch (e : Exception){
            IxtevoLogger.logStackTrace(e)
        }
    }

    private fun setUserContextIfSignedIn(isSignedIn: Boolean, userId: Int, isFullDbAvailable: Boolean, googlePlayServicesVersion: Int) {
        if (isSignedIn) {
            setUserInfo(userId, isFullDbAvailable, googlePlayServicesVersion)
        }
    }

    /**
     * Takes available blocks times block size and divides by 1048576, so 262144 blocks of 4096
     * bytes give 1024. Any failure is logged and the method returns -1.
     */
    private fun getAvailableStorageMb(): Int {
        return try {
            val dataDir = Environment.getDataDirectory()
            val stat = StatFs(dataDir.path)
            val free = stat.availableBlocksLong * stat.blockSizeLong / 1048576
            free.toInt()
        } catch (e: Throwable) {
            ErrorLogger.logException(e)
            -1
        }
    }
}
