/*
 * Tracks one app usage session at a time and keeps its row in the analytics session table current.
 * A ticker on a private handler thread writes start, last-active, active and minimized times every
 * second through updateSession. A pause check on the main looper stops the ticker once no activity
 * is visible. On resume, onAppResumed either folds the background gap into the minimized time or,
 * after more than 30 s, closes the saved session and starts a new one with a fresh UUID. After a
 * process restart, resumeAfterProcessKill reloads the saved row and applies the same resume rule,
 * and every close ends with a sync request to AppSessionSyncApiController.
 */
package com.obvivio.basic.session.domain

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import androidx.annotation.WorkerThread
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.NetworkUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.basic.analytics.data.HmeAnalyticsDatabase
import com.obvivio.basic.utils.ActivityLifeCycleCallbacksHelper
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import observers.DisposableCompletableObserver
import io.reactivex.observers.DisposableSingleObserver
import storage.SessionPreference
import session.data.AppSessionEntity
import java.util.UUID

class AppSessionHelper {

    private val sessionPreference by lazy {
        SessionPreference.getInstance()
    }

    private val sessionDao by lazy {
        HmeAnalyticsDatabase.getInstance().sessionDao()
    }

    /**
     * Set by startNewSession or by the reload in resumeAfterProcessKill; the ticker reads it, so
     * it must be assigned before scheduleTicker runs or the lateinit access throws.
     */
    private lateinit var currentSessionId: String

    private var sessionStartTime = 0L

    /**
     * Milliseconds spent in the background during the current session; they are left out of the
     * active time the ticker writes.
     */
    private var minimizedDuration = 0L

    /**
     * Time of the last tick, or the stored session end after a reload; onAppResumed measures the
     * background gap from it.
     */
    private var lastActiveTime = 0L

    /**
     * Set when the pause check finds no visible activity; onAppResumed does nothing unless this or
     * launchedFromNotificationInBg is true.
     */
    private var checkSessionExpired = false

    private var processKilled = false

    private var launchedFromNotificationInBg = false

    /**
     * Ticks and their database updates run on this thread, while pause checks and Rx results
     * arrive on the main looper.
     */
    private val handlerThread = HandlerThread("AppSessionHandlerThread")

    private var workerHandler: Handler

    private var mainHandler: Handler

    init {
        // The thread is started before its looper is read, since getLooper gives no looper for a
        // thread that has not started.
        handlerThread.start()
        workerHandler = Handler(handlerThread.looper)
        mainHandler = Handler(Looper.getMainLooper())
        log("AppSessionHelper Initialized")
    }

    /**
     * Reschedules itself every second until it is removed from workerHandler.
     */
    private val ticker = object : Runnable {
        override fun run() {
            val now = System.currentTimeMillis()
            lastActiveTime = now
            // Active time, for example a start of 0, now at 120000 and 20000 ms minimized gives
            // 100000 ms.
            val total = now - sessionStartTime - minimizedDuration
            updateSession(
                currentSessionId,
                sessionStartTime,
                lastActiveTime,
                total,
                minimizedDuration,
            )
            // Rescheduling comes after updateSession, which catches its own exceptions, so a
            // failed write does not stop the ticking.
            workerHandler.postDelayed(this, 1000)
        }
    }

    private val pauseCheckRunnable = Runnable {
        // Checked after the 500 ms delay, so an activity that becomes visible within that window
        // keeps the session running.
        if (ActivityLifeCycleCallbacksHelper.totalVisibleActivityCount == 0) {
            log("pausing session")
            checkSessionExpired = true
            // The ticker is removed on the worker thread where it runs, so the removal is queued
            // after any tick already posted there.
            workerHandler.post { workerHandler.removeCallbacks(ticker) }
        }
    }

    fun savedSessionIdOrEmpty(): String = sessionPreference.savedSessionId() ?: ""

    fun hasPersistedSession(): Boolean {
        return sessionPreference.hasSession()
    }

    /**
     * This method is responsible for calling pause check runnable in mainloop
     */
    fun scheduleSessionPauseCheck() {
        mainHandler.postDelayed(pauseCheckRunnable, 500)
    }

    fun onAppResumed() {
        // If checkSessionExpired is true or app was launched from BG by notification
        if (checkSessionExpired || launchedFromNotificationInBg) {
            checkSessionExpired = false
            launchedFromNotificationInBg = false
            val duration = System.currentTimeMillis() - lastActiveTime
            // Gap since the last tick: 12000 ms in the background adds 12000 to minimizedDuration
            // and restarts the ticker, while 45000 ms ends the session.
            if (duration > 30000L) {
                closeOldAndStartNewSession()
            } else {
                minimizedDuration += duration
                scheduleTicker()
            }
        }
    }

    fun saveSessionId(sessionId: String) {
        sessionPreference.saveSessionId(sessionId)
    }

    fun setNotificationLaunchInBg(isNotificationLaunchWhenAppInBg: Boolean) {
        this.launchedFromNotificationInBg = isNotificationLaunchWhenAppInBg
    }

    fun setProcessKilled(isProcessKill: Boolean) {
        this.processKilled = isProcessKill
    }

    fun clearSessionPref() {
        sessionPreference.clearSession()
    }

    fun resetSessionPref() {
        sessionPreference.resetSession()
    }

    fun setSessionExpiryCheck(shouldCheckForSessionExpired: Boolean) {
        this.checkSessionExpired = shouldCheckForSessionExpired
    }

    fun insertSession(sessionId: String, sessionStart: Long) {
        // The row starts with end, active and minimized times at zero; the insert runs on the io
        // scheduler and the caller does not wait for it.
        log("startSession sessionId=$sessionId, start=$sessionStart")
        val session = AppSessionEntity(
            sessionId,
            sessionStart,
            0,
            0,
            0,
            isSynced = false,
            prAn = BaseUtils.getPreAuthKey(),
            userId = BaseApplication.getInstance().resourceProvider.getUserId(),
            isCanceled = false,
        )
        sessionDao.insertSession(session)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(DisposableCompletableObserver())
    }

    /**
     * Resume the persisted session, or start a new one if there is none or it
     * can't be loaded. Also ticker is scheduled
     */
    fun resumeAfterProcessKill() {
        if (hasPersistedSession()) {
            processKilled = true
            // loadLastSession reads the id synchronously before the preference is cleared, so the
            // load still uses the saved id.
            val lastSession = loadLastSession()
            clearSessionPref()
            lastSession.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableSingleObserver<AppSessionEntity>() {
                    // Restores the in-memory timers from the stored row; lastActiveTime takes the
                    // stored end so the gap is measured from the last written tick, and
                    // checkSessionExpired is forced so onAppResumed applies the 30 s rule.
                    override fun onSuccess(session: AppSessionEntity) {
                        currentSessionId = session.sessionId
                        sessionStartTime = session.sessionStart
                        minimizedDuration = session.sessionMinimize
                        lastActiveTime = session.sessionEnd
                        checkSessionExpired = true
                        onAppResumed()
                        log("process kill resume session")
                    }

                    override fun onError(e: Throwable) {
                        // A failed load is handled the same way as having no saved session.
                        closeOldAndStartNewSession()
                        log("process kill error start session")
                    }
                })
        } else {
            closeOldAndStartNewSession()
            log("no process kill")
        }
    }

    /**
     * Update sessionStart and duration on DB. It should be called when ticker is
     * triggered.
     */
    @WorkerThread
    fun updateSession(
        sessionId: String,
        sessionStart: Long,
        sessionEnd: Long,
        sessionTime: Long,
        sessionMinimize: Long
    ) {
        // Called from the ticker on the handler thread, so the DAO write runs synchronously there,
        // and exceptions go to the error logger instead of escaping.
        try {
            val session = AppSessionEntity(
                sessionId,
                sessionStart,
                sessionEnd,
                sessionTime,
                sessionMinimize,
                isSynced = false,
                prAn = BaseUtils.getPreAuthKey(),
                userId = BaseApplication.getInstance().resourceProvider.getUserId(),
                isCanceled = false,
            )
            sessionDao.updateSession(session)
            log("Update session: $sessionId, start=$sessionStart, end=$sessionEnd, mini=$sessionMinimize, time=$sessionTime")
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
    }

    fun completeSession(session: AppSessionEntity): Completable {
        return Completable.complete()
    }

    /**
     * Method to close old(previous active) session and start a new active
     * session.
     */
    fun closeOldAndStartNewSession() {
        // Stopped first so that no tick writes to the old session while it is being closed.
        workerHandler.removeCallbacks(ticker)
        closeSession {
            // Removed again because the close finishes later on the main thread and a ticker may
            // have been posted meanwhile; startNewSession runs before scheduleTicker so the ticker
            // finds currentSessionId set.
            workerHandler.removeCallbacks(ticker)
            startNewSession()
            scheduleTicker()
        }
    }

    /**
     * Method to close the saved session and then invoke the callback.
     */
    fun closeSession(callback: () -> Unit) {
        // The id is read now, on the calling thread, before the close is handed to the io
        // scheduler.
        val sessionId = savedSessionIdOrEmpty()
        log("Closing session: $sessionId")
        Completable.fromAction {
            sessionDao.closeSession(sessionId)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                CloseSessionObserver(callback)
            )
    }

    /**
     * Load last saved session if it exist
     */
    @WorkerThread
    fun loadLastSession(): io.reactivex.m<AppSessionEntity> {
        // The id is captured when this method is called, not when the returned source is
        // subscribed.
        val sessionId = savedSessionIdOrEmpty()
        return sessionDao.getSession(sessionId)
    }

    fun isProcessKilled(): Boolean {
        return processKilled
    }

    /**
     * Start a new session and update the session ID, session start time and
     * minimize duration
     */
    private fun startNewSession() {
        // The new id is saved to preferences so a later close or process-kill resume finds it, and
        // then inserted as a fresh row.
        currentSessionId = UUID.randomUUID().toString()
        sessionStartTime = System.currentTimeMillis()
        minimizedDuration = 0
        saveSessionId(currentSessionId)
        insertSession(currentSessionId, sessionStartTime)
    }

    private fun scheduleTicker() {
        workerHandler.postDelayed(ticker, 1000)
    }

    // Intentionally empty: session logging is disabled
    private fun log(message: String) {
    }

    companion object {

        /**
         * The instance, its handler thread and its looper are created on the first getInstance
         * call.
         */
        private val instance by lazy {
            SingletonHolder.instance
        }

        fun getInstance(): AppSessionHelper {
            return instance
        }
    }

    private object SingletonHolder {
        val instance = AppSessionHelper()
    }

    /**
     * Invokes the callback and requests a session sync once closing has finished, whether it succeeded or not.
     */
    class CloseSessionObserver(private val callback: () -> Unit) : DisposableCompletableObserver() {
        override fun onComplete() {
            super.onComplete()
            // Runs on the main thread, since closeSession observes there; from
            // closeOldAndStartNewSession this callback starts the next session.
            callback()
            AppSessionSyncApiController.getInstance().execute(true)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            callback()
            AppSessionSyncApiController.getInstance().execute(true)
        }
    }
}
