/*
 * Tracks app usage sessions. A handler-thread tick writes the current session's start, last tick
 * time, active time and background time to the analytics database every second. A delayed check on
 * the main thread stops ticking once no activity is visible. On resume, a gap of more than 30
 * seconds since the last tick closes the stored session and starts a new one; a shorter gap is
 * added to the background time and ticking continues. A process-kill flag set by perform() lets
 * resumeAfterProcessKill() restore the last stored session from the database.
 */
package session

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import androidx.annotation.WorkerThread
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableObserverAdapter
import com.obvivio.basic.rx.SingleObserverAdapter
import app.callbacks.Action
import appsession.AppSessionPrefs
import com.obvivio.base.BaseApplication
import com.obvivio.base.hme_analytics.BaseHmeAnalyticsHelper
import com.obvivio.base.utils.BaseUtils as AppUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.MapBuilder
import com.obvivio.basic.analytics.data.HmeAnalyticsDatabase
import com.obvivio.basic.utils.ActivityLifeCycleCallbacksHelper
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.Maybe
import session.data.AppSessionEntity
import java.util.UUID

class AppSessionHelper : Action {
    /**
     * The DAO is fetched from the analytics database on first use.
     */
    private val sessionDao by lazy { HmeAnalyticsDatabase.getInstance().appSessionDao() }
    companion object {
        /**
         * The holder object creates the single instance on first access, and its init block starts
         * the handler thread at that point.
         */
        val instance: AppSessionHelper by lazy { InstanceHolder.sessionHelper }
    }

    private val sessionPrefs by lazy { AppSessionPrefs.getInstance() }

    /**
     * Only createNewSession or the process-kill restore assign this; tickRunnable reads it, so a
     * tick running before either one would throw UninitializedPropertyAccessException.
     */
    private lateinit var currentSessionId: String
    private var sessionStartTime = 0L
    /**
     * Epoch milliseconds of the last tick; resumeSession measures the background gap from this
     * value.
     */
    private var lastTickTime = 0L
    /**
     * Milliseconds spent in background during the current session, subtracted from elapsed time to
     * give active time.
     */
    private var totalBackgroundTime = 0L

    /**
     * pauseRunnable sets this, and resumeSession acts only when this flag or isNotificationLaunch
     * is true.
     */
    var shouldCheckSessionExpired = false
    var isNotificationLaunch = false

    private val handlerThread = HandlerThread("AppSessionHandlerThread")
    private val workerHandler: Handler
    private val mainHandler: Handler
    var isProcessKill: Boolean = false

    init {
        // The thread must be started before its looper is read for the worker handler.
        handlerThread.start()
        workerHandler = Handler(handlerThread.looper)
        mainHandler = Handler(Looper.getMainLooper())
        log("AppSessionHelper Initialized")
    }

    private val tickRunnable: Runnable = object : Runnable {
        override fun run() {
            lastTickTime = System.currentTimeMillis()
            // Active time is elapsed time minus background time, for example start 10000, tick
            // 70000 and background 15000 give 45000 ms.
            val sessionTime = lastTickTime - sessionStartTime - totalBackgroundTime
            updateSession(
                currentSessionId,
                sessionStartTime,
                lastTickTime,
                sessionTime,
                totalBackgroundTime
            )
            // Reposting itself keeps the tick running about once a second until it is removed from
            // the worker handler.
            workerHandler.postDelayed(this, 1000)
        }
    }

    private val pauseRunnable = Runnable {
        // Because this runs 500 ms after scheduleDelayedCheck, a quick switch between activities
        // that leaves one visible does not pause the session.
        if (ActivityLifeCycleCallbacksHelper.totalVisibleActivityCount == 0) {
            log("pausing session")
            shouldCheckSessionExpired = true
            // The removal is queued on the worker thread rather than done directly on the main
            // thread.
            workerHandler.post { workerHandler.removeCallbacks(tickRunnable) }
        }
    }

    fun endSession() {
        // Stopping ticks first means no more updates are written for the session being closed.
        workerHandler.removeCallbacks(tickRunnable)
        endSessionWithCallback {
            // The tick is removed again before scheduling, so the new session has a single pending
            // tick.
            workerHandler.removeCallbacks(tickRunnable)
            createNewSession()
            scheduleTick()
        }
    }

    fun endSessionWithCallback(callback: () -> Unit) {
        // Closes the id kept in prefs, which createNewSession and the restore path keep equal to
        // the current one; with no stored id this is an empty string.
        val sessionIdToEnd = storedSessionId
        log("Closing session: $sessionIdToEnd")

        Completable.fromAction {
            // SessionCloseObserver runs the callback on the main thread whether this write
            // succeeds or fails.
            sessionDao.markSessionEnded(sessionIdToEnd)
        }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(SessionCloseObserver(callback))
    }

    @WorkerThread
    fun loadSessions(): Maybe<AppSessionEntity> {
        val sessionId = storedSessionId

        return sessionDao.getSession(sessionId)
    }

    val storedSessionId: String
        get() = sessionPrefs.getSessionId() ?: ""

    fun hasStoredSession(): Boolean {
        // Reports the process-kill flag, not whether a session id is stored.
        return sessionPrefs.isProcessKilled()
    }

    private fun createNewSession() {
        currentSessionId = UUID.randomUUID().toString()
        sessionStartTime = System.currentTimeMillis()
        totalBackgroundTime = 0

        // The id is saved to prefs before the row is inserted, so later close and load calls find
        // this session.
        saveSessionId(currentSessionId)
        startSession(currentSessionId, sessionStartTime)
    }

    private fun scheduleTick() {
        workerHandler.postDelayed(tickRunnable, 1000)
    }

    fun scheduleDelayedCheck() {
        // Only the pause check is delayed; tick removal happens inside pauseRunnable.
        mainHandler.postDelayed(pauseRunnable, 500)
    }

    fun resumeSession() {
        if (shouldCheckSessionExpired || isNotificationLaunch) {
            shouldCheckSessionExpired = false
            // Clearing both flags makes a repeated call do nothing until the next pause.
            isNotificationLaunch = false

            // For example, a last tick at 100000 and now at 145000 give 45000 ms, which starts a
            // new session; now at 120000 gives 20000 ms, which is added to background time.
            val backgroundDuration = System.currentTimeMillis() - lastTickTime

            // More than 30 seconds away starts a new session
            if (backgroundDuration > 30000L) {
                endSession()
            } else {
                // Continue previous session
                totalBackgroundTime += backgroundDuration
                scheduleTick()
            }
        }
    }

    fun saveSessionId(sessionId: String) {
        sessionPrefs.setSessionId(sessionId)
    }

    fun clearStoredSession() {
        sessionPrefs.clearProcessKill()
    }

    fun startSession(sessionId: String, sessionStart: Long) {
        log("startSession sessionId=$sessionId, start=$sessionStart")
        // The new row starts with end, time and minimize at 0 and both flags false, and the ticks
        // fill in the times.
        val session = AppSessionEntity(
            sessionId,
            sessionStart,
            0,
            0,
            0,
            false,
            AppUtils.getPreAuthKey(),
            BaseApplication.getInstance().getProfile().userId,
            false
        )

        // The insert runs on the io scheduler, and its result is passed to an empty observer.
        sessionDao.insertSession(session)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(CompletableObserverAdapter())
    }

    fun resumeAfterProcessKill() {
        if (hasStoredSession()) {
            isProcessKill = true
            // The flag is cleared before the load, so a later call takes the endSession path
            // unless perform() marks it again.
            clearStoredSession()

            loadSessions()
                .toSingle()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserverAdapter<AppSessionEntity>() {
                    override fun onSuccess(result: AppSessionEntity) {
                        super.onSuccess(result)
                        currentSessionId = result.sessionId
                        sessionStartTime = result.sessionStart
                        // Restoring the last tick from sessionEnd lets resumeSession measure the
                        // gap from the last write before the kill.
                        totalBackgroundTime = result.sessionMinimize
                        lastTickTime = result.sessionEnd
                        // Setting this forces resumeSession past its guard.
                        shouldCheckSessionExpired = true
                        resumeSession()
                        log("process kill resume session")
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        endSession()
                        log("process kill error start session")
                    }
                })
        } else {
            endSession()
            log("no process kill")
        }
    }

    override fun perform() {
        // Marks the process kill in prefs, which the next resumeAfterProcessKill reads to restore
        // the session.
        sessionPrefs.markProcessKill()
    }

    @WorkerThread
    fun updateSession(
        sessionId: String,
        sessionStart: Long,
        sessionEnd: Long,
        sessionTime: Long,
        sessionMinimize: Long
    ) {
        // Any exception goes to CrashReporter and is not rethrown, so tickRunnable still reposts
        // itself.
        try {
            val session = AppSessionEntity(
                sessionId,
                sessionStart,
                sessionEnd,
                sessionTime,
                sessionMinimize,
                false,
                AppUtils.getPreAuthKey(),
                BaseApplication.getInstance().getProfile()
                    .userId,
                false
            )
            // Each tick writes a full entity built from current values, with both flags false.
            sessionDao.updateSession(session)
            log("Update session: $sessionId, start=$sessionStart, end=$sessionEnd, mini=$sessionMinimize, time=$sessionTime")
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    fun saveSessionCompletable(session: AppSessionEntity): Completable {
        // The callable runs on the subscribing thread, which is io when subscribed through
        // SessionListObserver.
        return Single.fromCallable {
            val params = MapBuilder.create(8)
                .put("session_id", session.sessionId)
                .put("session_start", session.sessionStart)
                .put("session_end", session.sessionEnd)
                .put("session_time", session.sessionTime)
                .put("session_minimize", session.sessionMinimize)
                .put("pre_auth_key", session.preAuthKey ?: "")
                .put("user_id", session.userId)
                .put("platform", "android")
                .build()
            // trackEvent's Boolean decides the sync mark: false leaves the session unsynced for a
            // later run.
            BaseHmeAnalyticsHelper.trackEvent(
                "user_app_session",
                params
            )
        }
            .doOnSuccess { isSuccess ->
                if (isSuccess) {
                    sessionDao.markSessionSynced(session.sessionId)
                }
            }
            .ignoreElement()
    }

    /**
     * log has an empty body, so every message passed to it is discarded.
     */
    private fun log(message: String) {}

    /**
     * Holding the instance in a nested object delays construction until instance is first read.
     */
    private object InstanceHolder {
        val sessionHelper = AppSessionHelper()
    }
}
