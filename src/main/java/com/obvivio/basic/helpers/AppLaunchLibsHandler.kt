/*
 * Starts the app's third-party SDKs at launch and ties their data collection to the stored
 * terms-agreement flag in PersistentProfile. initializeLibs runs a fixed sequence: logging,
 * Firebase, crash reporting, Facebook, AppsFlyer, Branch, CleverTap, and then emoji setup on a
 * background scheduler. Most start steps read hasAgreedToTnc on their own, so the flag must be
 * settled before the sequence runs. reinitializeLibs repeats the tracking starts without the
 * one-time setup, so calling it after the flag changes re-applies the agreement state. A single
 * handler per process keeps the cached database, the Firebase-ready flag and the emoji guard.
 */
package com.obvivio.basic.helpers

import android.app.Activity
import androidx.startup.AppInitializer
import app.userattr.AppsFlyerSync
import com.appsflyer.AppsFlyerLib
import com.appsflyer.attribution.AppsFlyerRequestListener
import com.facebook.LoggingBehavior
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.obvivio.base.AppLogger as Logger
import com.obvivio.base.logger.RollingLogInitializer
import com.obvivio.base.utils.BaseAlertManager as Analytics
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.NetworkUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.LeakCanaryHelper
import com.obvivio.basic.branch.BranchHelper
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.startup.BranchLateInitializer
import com.obvivio.basic.startup.CleverTapAPIInitializer
import com.obvivio.basic.startup.EmojiCompatInitializer
import com.obvivio.basic.startup.FirebaseDbInitializer
import com.obvivio.basic.utils.CleverTapUtils
import com.obvivio.basic.utils.FacebookAnalyticsUtils
import com.obvivio.basic.utils.FirebaseAnalyticsUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.PersistentProfile
import com.obvivio.basic.utils.ToastUtils
import com.facebook.FacebookSdk
import rxutils.RxSchedulers
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter

/**
 * The private constructor forces creation through the companion, which keeps one shared handler.
 */
class AppLaunchLibsHandler private constructor(private val app: ObvivioApp) {

    private val appInitializer = AppInitializer.getInstance(app)
    /**
     * Stays null until ensureFirebaseDb first runs, which can happen from launch or from any
     * getFirebaseDatabase caller.
     */
    private var firebaseDatabase: com.google.firebase.database.FirebaseDatabase? = null
    private var emojiInitialized = false
    /**
     * Set only after every Firebase step finishes without throwing, so a failed fetch or start
     * leaves it false.
     */
    private var firebaseReady = false
    /**
     * The profile is looked up on first access, not when the handler is built.
     */
    private val persistentProfileLazy = lazy { PersistentProfile.getInstance(app) }
    private val persistentProfile: PersistentProfile by persistentProfileLazy

    companion object {
        private var instance: AppLaunchLibsHandler? = null

        @JvmStatic
        fun create(app: ObvivioApp): AppLaunchLibsHandler = getOrCreate(app)

        /**
         * Later calls return the first handler and ignore the app passed in.
         */
        fun getOrCreate(context: ObvivioApp): AppLaunchLibsHandler {
            if (instance == null) {
                instance = AppLaunchLibsHandler(context)
            }
            return instance ?: error("Null object")
        }
    }

    fun initializeLibs() {
        Logger.d("debug-libs", "initializeLibs")
        // Existing installs with a signed-in user are marked as agreed before any step reads the
        // flag. For example, if appVersion is 3, the user is signed in and the flag is false, the
        // flag becomes true and every later start runs enabled. Moving this below the init calls
        // would start them with the old value.
        if (persistentProfile.appVersion > 0 &&
            app.getProfile().isSignedIn && !persistentProfile.isTncAgreed) {
            persistentProfile.isTncAgreed = true
        }
        // The Firebase, AppsFlyer and CleverTap steps catch exceptions and report them as
        // AppLaunchLibsError events, so a failure there does not stop later steps. The
        // crash-reporting and Branch steps have no such guard.
        initLogging()
        checkAndInitializeFirebase()
        initCrashlytics()
        initFacebook()
        initAppsFlyer()
        checkAndStartBranch()
        initCleverTap()
        checkAndInitOthers()

        // Registered only after the SDK steps above have run.
        app.registerActivityLifecycleCallbacks(app.activityCallbacks)
        LeakCanaryHelper.setEnabled(persistentProfile.isLeakCanaryEnabled)
        reserved()
    }

    private fun initFacebook() {
        if (Logger.isDebugBuild()) {
            FacebookSdk.setIsDebugEnabled(true)
        }
        Logger.d("debug-libs", "initFacebookSdk")
        startFacebookTracking()
    }

    private fun initLogging() {
        appInitializer.initializeComponent(RollingLogInitializer::class.java)
    }

    private fun isBasicApk(): Boolean{
        return BaseUtils.isBasicApk()
    }

    // No-op step kept at the end of the launch sequence.
    private fun reserved() {
    }


    fun isFirebaseReady() = firebaseReady
    fun hasAgreedToTnc(): Boolean = persistentProfile.isTncAgreed

    /**
     * Runs only in the basic APK. A failure is logged and sent as an event carrying the exception
     * message, or "Unknown" when it has none.
     */
    private fun initAppsFlyer() {
        if (!isBasicApk()) {
            return
        }
        Logger.d("debug-libs", "initAppsFlyer")
        try {
            startAppsFlyerTracking()
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            Analytics.sendEvent("AppLaunchLibsError", "initAppsFlyer",e.message ?: "Unknown")
        }
    }

    /**
     * VerifyError is an Error, not an Exception, so it needs its own catch. startClevertapTracking
     * still runs even if setup failed.
     */
    private fun initCleverTap() {
        Logger.d("debug-libs", "initCleverTap")
        try {
            // Initializing CleverTapAPI
            appInitializer.initializeComponent(CleverTapAPIInitializer::class.java)
            AnalyticsUtils.setInAppNotificationListener {
                app.getProfile().isSignedIn
            }

        } catch (e: Exception) {
            ErrorLogger.logException(e)
            Analytics.sendEvent("AppLaunchLibsError", "initCleverTap",e.message ?: "Unknown")
        } catch (e: VerifyError) {
            ErrorLogger.logException(e)
            Analytics.sendEvent("AppLaunchLibsError", "initCleverTap",e.message ?: "Unknown")
        }
        startClevertapTracking()
    }

    private fun ensureFirebaseDb() {
        if (firebaseDatabase == null) {
            firebaseDatabase = appInitializer.initializeComponent(FirebaseDbInitializer::class.java)
        }
    }

    /**
     * Creates the database on first use, so callers don't depend on initializeLibs having run.
     */
    fun getFirebaseDatabase(): com.google.firebase.database.FirebaseDatabase? {
        ensureFirebaseDb()
        return firebaseDatabase
    }

    private fun checkAndInitOthers() {
        Logger.d("debug-libs", "checkAndInitOthers")
        initOthersAsync()
    }

    /**
     * Each start method checks the agreement flag again, so calling this after agreement turns on
     * the tracking that was skipped at launch.
     */
    fun reinitializeLibs() {
        checkAndInitializeFirebase()
        initCrashlytics()

        startFacebookTracking()
        startAppsFlyerTracking()
        startClevertapTracking()
        startBranchTracking()
    }

    /**
     * Without agreement, crash reporting is switched off outright. With agreement, it gets the
     * sign-in state, user id, food DB readiness and Play services version.
     */
    private fun initCrashlytics() {
        if (!hasAgreedToTnc()) {
            ErrorLogger.disableCrashReporting()
            return
        }
        Logger.d("debug-libs", "initializeCrashlytics")
        val baseProfile = app.getProfile()
        ErrorLogger.setupCrashReporting(
            baseProfile.isSignedIn,
            baseProfile.userId,
            app.isFoodDbReady(),
            ObvivioUtils.getGooglePlayServiceVersion()
        )
    }

    /**
     * The flag makes repeat calls no-ops. The only caller runs this on the background scheduler.
     */
    private fun initEmojiCompat() {
        if (emojiInitialized) return
        appInitializer.initializeComponent(EmojiCompatInitializer::class.java)
        emojiInitialized = true
    }

    /**
     * Profile data is fetched before collection is enabled. Any exception here leaves
     * firebaseReady false.
     */
    private fun checkAndInitializeFirebase() {
        Logger.d("debug-libs", "InitializeFirebase")
        try {
            ensureFirebaseDb()
            FirebaseAnalyticsUtils.fetchAndSetProfileData()
            startFirebaseTracking()
            firebaseReady = true
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            Analytics.sendEvent("AppLaunchLibsError", "checkAndInitializeFirebase", e.message ?: "Unknown")
        }
    }

    /**
     * Needs both the basic APK and agreement. The device id is set before start, and on success
     * the AppsFlyer id is synced.
     */
    private fun startAppsFlyerTracking() {
        if (!isBasicApk() || !hasAgreedToTnc()) return
        val afl = AppsFlyerLib.getInstance()
        Logger.d("debug-libs", "StartAppsFlyerTracking")
        afl.setAndroidIdData(BaseUtils.getDeviceId())
        afl.start(app, "YOUR_APPSFLYER_DEV_KEY", object : AppsFlyerRequestListener {
            override fun onSuccess() {
                Logger.d("debug-libs", "onTrackingRequestSuccess")
                AppsFlyerSync.syncAppsFlyerId(app)
            }

            override fun onError(i: Int, s: String) {
                Logger.d("debug-libs", "onTrackingRequestFailure : $i")
                // Failure code 40 is not reported.
                if (40 != i) {
                    ErrorLogger.logMessage("Appsflyer onTrackingRequestFailure :$i")
                }
            }
        })
    }

    private fun startBranchTracking() {
        if (!hasAgreedToTnc()) return
        Logger.d("debug-libs", "Start Branch tracking")
        appInitializer.initializeComponent(BranchLateInitializer::class.java)
        BranchHelper.instance.setTrackingDisabled(!hasAgreedToTnc())
    }

    /**
     * Unlike the other starts, this one runs without agreement but puts CleverTap offline. A later
     * reinitializeLibs after agreement brings it back online.
     */
    private fun startClevertapTracking() {
        val hasAgreed = hasAgreedToTnc()
        Logger.d("debug-libs", "StartClevertapTracking: $hasAgreed")
        AnalyticsUtils.setOffline(!hasAgreed)
        CleverTapUtils.fetchAndSetProfileData()
    }

    /**
     * A setup failure shows a toast and is reported, yet checkAndInitializeFacebookSdk still runs
     * afterwards.
     */
    private fun startFacebookTracking() {
        if (!hasAgreedToTnc()) return
        Logger.d("debug-libs", "StartFacebookTracking")
        try {
            FacebookSdk.setAutoInitEnabled(true)
            FacebookSdk.fullyInitialize()
            FacebookSdk.setAutoLogAppEventsEnabled(true)
            FacebookSdk.setAdvertiserIDCollectionEnabled(true)
            FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS)
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            ToastUtils.showMessage("Facebook SDK Init Failed, Report !!!")
            Analytics.sendEvent("AppLaunchLibsError", "checkAndStartFacebookTracking", e.message ?: "Unknown")
        }
        FacebookAnalyticsUtils.checkAndInitializeFacebookSdk(null)
    }

    /**
     * Only turns collection on. When the flag is false, nothing is changed here.
     */
    private fun startFirebaseTracking() {
        val hasAgreed = hasAgreedToTnc()
        Logger.d("debug-libs", "StartFirebaseTracking $hasAgreed")
        if (hasAgreed) {
            FirebaseMessaging.getInstance().isAutoInitEnabled = true
            FirebaseAnalytics.getInstance(app).setAnalyticsCollectionEnabled(true)
            com.google.firebase.FirebaseApp.getInstance().setDataCollectionDefaultEnabled(true)
        }
    }

    /**
     * Persists nothing until the terms are agreed.
     */
    fun persistHmePref(activity: Activity, hmePref: HmePref) {
        if (!hasAgreedToTnc()) return
        hmePref.persist()
    }

    /**
     * The Branch helper is set up regardless of agreement, but its late component loads only after
     * agreement.
     */
    private fun checkAndStartBranch() {
        Logger.d("debug-libs", "checkAndStartBranchTracking")
        BranchHelper.instance.initialize()
        startBranchTracking()
    }

    /**
     * The action runs on the background scheduler. Its completion and any error go to
     * EmptyCompletableObserverAdapter.
     */
    private fun initOthersAsync() {
        io.reactivex.Completable.fromAction {
            initEmojiCompat()
        }.compose(RxSchedulers.backgroundScheduler<Any>()).subscribe(EmptyCompletableObserverAdapter())
    }

}
