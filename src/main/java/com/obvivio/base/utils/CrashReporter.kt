/*
 * Sends app-wide diagnostics to one injected reporter held in a process-wide object. Until init
 * supplies it, or after disableCrashReporting clears it, every call does nothing and the Unit?
 * results are null. The many aliases reduce to a few reporter calls: plain throwables go to
 * reportThrowable, tagged ones to reportThrowableTagged, messages to logMessage, and flagged forms
 * to recordException. Message-only non-fatal helpers first wrap the text in a new Exception.
 */
package com.obvivio.base.utils

import app.support.ApplyAndPair
import app.support.DiagnosticsReporter

object CrashReporter {

    /**
     * Null until init. Each forwarding call uses a safe call on it, so nothing is reported while
     * it is null.
     */
    private var reporter: DiagnosticsReporter? = null
    private var chuckerReporter: ApplyAndPair? = null

    /**
     * Must run before any report reaches the reporter. Calling it again replaces both held values.
     */
    @JvmStatic
    fun init(crashlyticsWrapper: DiagnosticsReporter, chuckerWrapper: ApplyAndPair) {
        reporter = crashlyticsWrapper
        chuckerReporter = chuckerWrapper
    }

    @JvmStatic
    fun isEnabled(): Boolean {
        // Reads the reporter's debug flag and answers false while no reporter is set.
        return reporter?.isDebugEnabled() ?: false
    }

    @JvmStatic
    fun logException(throwable: Throwable?) {
        // Sink for most of the single-argument aliases below. A null throwable is passed through
        // unchanged.
        reporter?.reportThrowable(throwable)
    }

    @JvmStatic
    fun logError(throwable: Throwable?) {
        logException(throwable)
    }

    @JvmStatic
    fun logDebug(message: String) {
        // Uses logTagged's defaults: tag "debug_exception" and logMessage false.
        logTagged(message)
    }

    @JvmStatic
    fun logExceptionWithTag(throwable: Throwable?, logTag: String) {
        reporter?.reportThrowableTagged(throwable, logTag)
    }

    // The forms the callers that name this reporter ErrorReporter use.
    @JvmStatic
    fun logException(throwable: Throwable?, logTag: String) {
        // Chosen when the second argument is a String. The Boolean overload further down goes
        // through reportException instead.
        logExceptionWithTag(throwable, logTag)
    }

    @JvmStatic
    fun report(throwable: Throwable?) {
        logException(throwable)
    }

    @JvmStatic
    @JvmOverloads
    fun logTagged(message: String, tag: String = "debug_exception", logMessage: Boolean = false) {
        // Defaults are tag "debug_exception" and logMessage false. @JvmOverloads gives Java
        // callers the shorter signatures.
        reporter?.logMessage(message, tag, logMessage)
    }

    fun logUserSignIn(isSignedIn: Boolean, userId: Int, isFullDbAvailable: Boolean, googlePlayServicesVersion: Int): Unit? {
        // Not @JvmStatic, like flushReports, flush and reportThrowable, so Java callers reach it
        // through INSTANCE.
        return reporter?.setSignedInState(isSignedIn, userId, isFullDbAvailable, googlePlayServicesVersion)
    }

    @JvmStatic
    fun recordException(exception: Throwable?, disableStackTrace: Boolean) {
        reporter?.recordException(exception, disableStackTrace)
    }

    @JvmStatic
    fun setAppBackground(isBg: Boolean): Unit? {
        return reporter?.setBackgroundState(isBg)
    }

    @JvmStatic
    fun setConnectivity(isConnected: Boolean): Unit? {
        return reporter?.setConnectivity(isConnected)
    }

    fun flushReports(): Unit? {
        // Forwards to the reporter's startSession, whatever the method name suggests.
        return reporter?.startSession()
    }

    fun flush(): Unit? {
        // Forwards to the reporter's clearUser.
        return reporter?.clearUser()
    }

    @JvmStatic
    fun setUserInfo(userId: Int, isFullDbAvailable: Boolean, googlePlayServicesVersion: Int): Unit? {
        return reporter?.setUserInfo(userId, isFullDbAvailable, googlePlayServicesVersion)
    }

    @JvmStatic
    fun setUserPlan(isPremium: Boolean, planName: String, planType: Int): Unit? {
        return reporter?.setPlanInfo(isPremium, planName, planType)
    }

    @JvmStatic
    fun logNonFatal(exceptionMsg: String) {
        // Example: logNonFatal("x") records Exception("x", null) through recordException with
        // disableStackTrace true.
        recordNonFatalWithCause(exceptionMsg)
    }

    @JvmStatic
    @JvmOverloads
    fun recordNonFatalWithCause(exceptionMsg: String, cause: Throwable? = null) {
        // Always passes true for disableStackTrace. The wrapped cause, when given, stays attached
        // to the new Exception.
        recordException(Exception(exceptionMsg, cause), true)
    }

    @JvmStatic
    fun recordNonFatal(
        exceptionMsg: String,
        logTag: String = "debug_exception",
        cause: Throwable? = null
    ) {
        // Unlike recordNonFatalWithCause, this takes the tagged path rather than recordException.
        // Without @JvmOverloads, Java callers must pass all three arguments.
        logExceptionWithTag(Exception(exceptionMsg, cause), logTag)
    }

    @JvmStatic
    fun logScreenView(className: String?): Unit? {
        return reporter?.setScreenName(className)
    }

    @JvmStatic
    fun logScreenStop(className: String?): Unit? {
        return reporter?.setClassName(className)
    }

    @JvmStatic
    fun logAppLaunch(appLaunchTs: Long): Unit? {
        return reporter?.setAppLaunchTime(appLaunchTs)
    }

    fun reportThrowable(throwable: Throwable?): Unit? {
        // Uses the reporter's recordNonFatal, a different reporter call from the reportThrowable
        // that logException uses.
        return reporter?.recordNonFatal(throwable)
    }

    // The forms below are the ones the callers use for the calls above.

    @JvmStatic
    fun logException(throwable: Throwable?, disableStackTrace: Boolean) {
        // With true this reaches recordException(throwable, true); with false it takes the plain
        // logException path.
        reportException(throwable, disableStackTrace)
    }

    @JvmStatic
    fun logError(throwable: Throwable?, disableStackTrace: Boolean) {
        // Always calls recordException and passes the flag through as given, even when it is
        // false.
        recordException(throwable, disableStackTrace)
    }

    @JvmStatic
    fun log(throwable: Throwable?) {
        logException(throwable)
    }

    @JvmStatic
    fun log(message: String) {
        logTagged(message)
    }

    @JvmStatic
    @JvmOverloads
    fun reportException(throwable: Throwable?, disableStackTrace: Boolean = false) {
        // Central branch for the Boolean aliases. Because false takes the untagged logException
        // path, recordException only ever receives true from here.
        if (disableStackTrace) recordException(throwable, true) else logException(throwable)
    }

    @JvmStatic
    @JvmOverloads
    fun logHandledException(throwable: Throwable?, disableStackTrace: Boolean = false) {
        // This and the aliases that follow it, up to logCrash, only delegate to reportException
        // with the same arguments.
        reportException(throwable, disableStackTrace)
    }

    @JvmStatic
    @JvmOverloads
    fun logHandled(throwable: Throwable?, disableStackTrace: Boolean = false) {
        reportException(throwable, disableStackTrace)
    }

    @JvmStatic
    @JvmOverloads
    fun logThrowable(throwable: Throwable?, disableStackTrace: Boolean = false) {
        reportException(throwable, disableStackTrace)
    }

    @JvmStatic
    @JvmOverloads
    fun handleException(throwable: Throwable?, disableStackTrace: Boolean = false) {
        reportException(throwable, disableStackTrace)
    }

    @JvmStatic
    @JvmOverloads
    fun logCrash(throwable: Throwable?, disableStackTrace: Boolean = false) {
        reportException(throwable, disableStackTrace)
    }

    @JvmStatic
    fun recordException(throwable: Throwable?) {
        // The one-argument overload goes to logException, not to the reporter's recordException
        // used by the two-argument form.
        logException(throwable)
    }

    @JvmStatic
    fun record(throwable: Throwable?) {
        logException(throwable)
    }

    @JvmStatic
    fun e(throwable: Throwable?) {
        logException(throwable)
    }

    @JvmStatic
    fun l(throwable: Throwable?) {
        logException(throwable)
    }

    @JvmStatic
    fun error(throwable: Throwable?) {
        logException(throwable)
    }

    @JvmStatic
    fun logExceptionSafely(throwable: Throwable?) {
        logException(throwable)
    }

    @JvmStatic
    fun logToCrashlytics(throwable: Throwable?) {
        logException(throwable)
    }

    @JvmStatic
    fun logWarning(throwable: Throwable?) {
        logException(throwable)
    }

    @JvmStatic
    fun logWarning(message: String) {
        logTagged(message)
    }

    @JvmStatic
    fun logExceptionWithMessage(message: String, throwable: Throwable?) {
        // Makes the throwable the cause of a new Exception carrying the message, then reports it
        // untagged.
        logException(Exception(message, throwable))
    }

    @JvmStatic
    @JvmOverloads
    fun logNonFatal(throwable: Throwable?, disableStackTrace: Boolean = false) {
        reportException(throwable, disableStackTrace)
    }

    @JvmStatic
    fun logNonFatal(exceptionMsg: String, logTag: String) {
        // Ends in the tagged path with a null cause, because recordNonFatal's cause defaults to
        // null.
        recordNonFatal(exceptionMsg, logTag)
    }

    @JvmStatic
    fun logNonFatalMessage(exceptionMsg: String) {
        // Path: logNonFatal(String), then recordNonFatalWithCause, then recordException with
        // disableStackTrace true.
        logNonFatal(exceptionMsg)
    }

    @JvmStatic
    @JvmOverloads
    fun logMessage(message: String, tag: String = "debug_exception", forceLog: Boolean = false) {
        logTagged(message, tag, forceLog)
    }

    @JvmStatic
    @JvmOverloads
    fun logInfo(message: String, tag: String = "debug_exception", forceLog: Boolean = false) {
        logTagged(message, tag, forceLog)
    }

    @JvmStatic
    fun reportMessage(message: String) {
        logTagged(message)
    }

    @JvmStatic
    fun logEvent(message: String) {
        logTagged(message)
    }

    @JvmStatic
    fun logScreenName(className: String?): Unit? {
        // This and the following aliases just return the result of the screen, class-name,
        // launch-time or sign-in call they wrap.
        return logScreenView(className)
    }

    @JvmStatic
    fun logClassName(className: String?): Unit? {
        return logScreenStop(className)
    }

    @JvmStatic
    fun saveTimestamp(appLaunchTs: Long): Unit? {
        return logAppLaunch(appLaunchTs)
    }

    @JvmStatic
    fun setupCrashReporting(isSignedIn: Boolean, userId: Int, isFullDbAvailable: Boolean, googlePlayServicesVersion: Int): Unit? {
        return logUserSignIn(isSignedIn, userId, isFullDbAvailable, googlePlayServicesVersion)
    }

    /**
     * Stops reporting: later calls are no-ops, as before init.
     */
    @JvmStatic
    fun disableCrashReporting() {
        // Only the main reporter is cleared and chuckerReporter is kept. Calling init again
        // resumes reporting.
        reporter = null
    }
}
