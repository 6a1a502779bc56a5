package com.obvivio.base

import android.app.Activity
import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.annotation.WorkerThread
import com.obvivio.base.persistence.AppConfigPreference
import com.obvivio.base.persistence.UserPrefs
import com.obvivio.base.utils.ActivityStarter
import com.obvivio.base.utils.AppExitUtils
import com.obvivio.base.utils.AppPreferences
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.PlanBudgetProvider
import com.obvivio.base.utils.BaseUrlUtils as UriUtils2
import com.obvivio.base.utils.WrapperInitializer
import app.onboarding.CoreModules
import app.di.koin.KoinHostImpl
import hooks.BaseAppHooks
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.koin.core.context.unloadKoinModules
import org.koin.core.module.Module
import providers.FeatureFlagProvider
import auth.token.TokenProvider
import startup.AttachHelper
import java.util.Calendar

abstract class BaseApplication : StaticInstanceApplication(), BaseAppHooks {

    companion object {

        /**
         * Global switch shared by all callers; it stays set until disableTestMode is called.
         */
        @get:JvmStatic
        var testMode: Boolean = false

        @JvmStatic
        fun enableTestMode() {
            testMode = true
        }

        @JvmStatic
        fun disableTestMode() {
            testMode = false
        }

        /** Set by BaseApplication.onCreate(). */
        @JvmStatic
        lateinit var baseInstance: BaseApplication
            private set

        // Not @JvmStatic: Java reaches it through StaticInstanceApplication, which ObvivioApp may hide.
        fun getInstance(): BaseApplication = baseInstance

        @JvmStatic
        fun getContext(): Context = baseInstance

        /** The running application, through which shared code reaches the host app's services. */
        @JvmStatic
        fun getAppComponent(): BaseApplication = baseInstance

        /** True while one of the app's screens is resumed; the screens report it from onResume and onPause. */
        @JvmStatic
        var isActivityVisible: Boolean = false
            private set

        @JvmStatic
        fun onActivityResumed() {
            isActivityVisible = true
        }

        @JvmStatic
        fun onActivityPaused() {
            isActivityVisible = false
        }

        /** The same instance, in the property form that Kotlin callers read. */
        @get:JvmName("instanceProperty")
        val instance: BaseApplication
            get() = baseInstance
    }

    /**
     * Hands out the running application to code that has no context of its own.
     */
    object AppComponentHolder {
        @JvmStatic
        fun getInstance(): BaseApplication = baseInstance

        @JvmStatic
        fun get(): BaseApplication = baseInstance

        @JvmStatic
        fun getApplication(): BaseApplication = baseInstance

        @JvmStatic
        fun getContext(): Context = baseInstance

        @JvmStatic
        fun getAppContext(): Context = baseInstance.applicationContext

        /** The hooks the host app fills (BaseApplication is them). */
        @JvmStatic
        fun getAppHooks(): BaseAppHooks = baseInstance

        /** The app came to the foreground. */
        @JvmStatic
        fun initialize() = baseInstance.onAppForeground()

        /** The app went to the background. */
        @JvmStatic
        fun release() = baseInstance.onAppBackground()
    }

    var ready: Boolean = false
    var lastDeepLink: String = ""
    var lastSource: String = ""
    /** The last activity and fragment shown, as the crash reporter passes them on. */
    private var screenName: String = ""
    private var className: String = ""

    fun setScreenName(name: String) {
        screenName = name
    }

    fun setClassName(name: String) {
        className = name
    }
    var preAuthHash = -1
        private set

    override fun onCreate() {
        super.onCreate()
        // Stored before any other setup so that code run by the initializers below can already
        // read baseInstance.
        registerInstance(this)
        WrapperInitializer.initialize(this)
        initDependencies()
        initKoin()
        // Runs after initKoin, so reading the pre-auth key can depend on the Koin graph being up.
        val preAuthKey = AppUtils2.getPreAuthKey()
        // Zero means no pre-auth key; -1 means onCreate has not run yet.
        preAuthHash = preAuthKey?.hashCode() ?: 0
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        AttachHelper.attach(this)
    }

    abstract fun trackAction(action: String, bundle: Bundle?)

    /** A user action broadcast under the names callers use; all go through [trackAction]. */
    fun sendAction(action: String, extras: Bundle?) = trackAction(action, extras)

    fun handleAction(action: String, extras: Bundle?) = trackAction(action, extras)

    fun sendLocalBroadcast(action: String, extras: Bundle?) = trackAction(action, extras)

    fun postBroadcast(action: String, extras: Bundle?) = trackAction(action, extras)

    /** The app's version code as a property (and getVersionCode() for Java); 0 when unknown. */
    val versionCode: Int
        get() = versionCode()

    /**
     * Told, off the main thread, that a snap was reviewed, before the dashboard's card config is
     * fetched again; the app marks its snap card for refresh. Nothing to mark here.
     */
    open fun notifySnapReviewed() {
    }

    /**
     * Asked by the sleep tracker's connect screen, before it reads the Health Connect state, to
     * bring Google Fit's data up to date when it is due. Nothing to sync here.
     */
    open fun checkSyncFitTime() {
    }

    /**
     * Returns 0 when package info cannot be read, so callers must treat 0 as unknown.
     */
    open fun versionCode(): Int {
        return try {
            packageManager.getPackageInfo(packageName, 0).versionCode
        } catch (r: PackageManager.NameNotFoundException) {
            CrashReporter.logException(r)
            0
        } catch (r: RuntimeException) {
            CrashReporter.logException(r)
            0
        }
    }

    /**
     * Falls back to "v0" on lookup failure; the platform can still return null here.
     */
    open fun versionName(): String? {
        return try {
            packageManager.getPackageInfo(packageName, 0).versionName
        } catch (r: PackageManager.NameNotFoundException) {
            CrashReporter.logException(r)
            "v0"
        } catch (r: RuntimeException) {
            CrashReporter.logException(r)
            "v0"
        }
    }

    abstract fun initDependencies()

    abstract fun userPrefs(): UserPrefs
    abstract fun appConfigPreference(): AppConfigPreference
    abstract fun appPreferences(): AppPreferences?
    abstract fun planBudgetProvider(): PlanBudgetProvider
    abstract fun isUserLoggedIn(): Boolean
    /** Where rolling logs and other files are uploaded. */
    abstract fun getStorageConfig(): storage.TokenProvider
    abstract fun getFoodName(foodId: Long): String?

    /** The food's image URL from its id (the hashed image path every food image is served under). */
    open fun getFoodImageUrl(foodId: Long): String? =
        com.obvivio.basic.utils.FoodLogUtils.getFoodImageHashedBaseUrl(foodId)

    /** The signed-in user's profile, as the host app keeps it. */
    open fun getProfile(): AppPreferences = appPreferences()!!

    /** The signed-in user's id, or null when nobody is signed in. */
    fun currentUserId(): String? = if (isUserLoggedIn()) getProfile().userId.toString() else null

    /** The freemium lock as last fetched from the server. */
    var isAppLocked: Boolean = false
        private set

    /** Records the freemium lock after a fresh lock status has been saved. */
    fun updateLockState(isLocked: Boolean) {
        isAppLocked = isLocked
    }

    /** Logs the user out (the host app's budget provider carries logoutHelper); null when there is none. */
    open fun getLogoutHandler(): PlanBudgetProvider? = planBudgetProvider()

    fun onAppForeground() = Unit
    fun onAppBackground() = Unit

    /** Told when a screen flow (the RTC intro) ends, before its last screen closes; the host app may act on it. */
    open fun onFlowFinished() = Unit

    abstract fun updateCalendar(newCalendar: Calendar)

    @WorkerThread
    abstract fun refreshSettings(shouldRefreshFeatureAvailability: Boolean, shouldUpdateSettings: Boolean)

    abstract fun onConfigChanged()

    abstract fun reset(): Unit

    abstract fun handleDeepLink(context: Context, deepLink: String, source: String?): Boolean

    /** Opens a deep link or web URL from anywhere in the app; false when nothing handled it. */
    abstract fun openUrl(context: Context, intentUrl: String, paymentSrcTrack: String?): Boolean

    // Reloads the Koin modules by unloading and loading them again
    fun refreshKoinModules() {
        val coreModules = coreModules()
        val getAdditionalModules = additionalModules()
        val modules = coreModules + getAdditionalModules
        unloadKoinModules(modules)
        loadKoinModules(modules)
    }

    /**
     * The source taken from the link wins; defaultSource is passed on to the lookup as the
     * fallback. True when the link was handled.
     */
    fun openDeepLink(context: Context, deepLink: String, defaultSource: String?): Boolean {
        return handleDeepLink(context, deepLink, UriUtils2.getSourceFromUrl(deepLink, defaultSource))
    }

    /**
     * Opens the store page of the app whose review the user tapped (the rating nudge): a bare
     * package name opens its market:// page, a link opens as it is. The source goes with the
     * "open_review" action.
     */
    fun openReview(activity: Activity, packageName: String, source: String) {
        val link = if (packageName.contains("://")) packageName else "market://details?id=$packageName"
        trackAction("open_review", Bundle().apply {
            putString("package_name", packageName)
            putString("source", source)
        })
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        } catch (e: ActivityNotFoundException) {
            CrashReporter.logException(e)
        }
    }

    open fun additionalModules(): List<Module> {
        return emptyList()
    }

    open fun fallbackVersion(): Int = 0

    open fun tokenProvider(): TokenProvider = NoOpTokenProvider()
    open fun featureFlagProvider(): FeatureFlagProvider = NoOpFeatureFlags()
    open fun clearRecentTasks() {
        // Clearing tasks is skipped below Android R; on newer versions any failure is only logged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return
        try {
            AppExitUtils.clearTasks(this)
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }
    open fun activityStarter(): ActivityStarter = NoOpLauncher()

    private fun coreModules(): List<Module> {
        return listOf(
            CoreModules.coreModule()
        )
    }

    protected fun registerInstance(application: BaseApplication) {
        baseInstance = application
    }

    /**
     * A second startKoin in the same process throws; it is reported here instead of crashing app
     * start.
     */
    protected fun initKoin() {
        try {
            // KoinHostImpl holds the same application for its callers (KoinContext, SecurePreference ...).
            startKoin(KoinHostImpl.startKoinApplication {
                it.androidLogger()
                it.androidContext(this@BaseApplication)
                it.modules(coreModules() + additionalModules())
            })
        } catch (ise: Exception) {
            CrashReporter.reportException(ise, true)
        }
    }

    /**
     * Default starter that ignores every request, so nothing is launched unless a subclass
     * overrides activityStarter.
     */
    private class NoOpLauncher : ActivityStarter {
        override fun startActivitySafely(context: Context, intent: Intent, failMsg: String) {

        }

    }

    private class NoOpTokenProvider : TokenProvider {

        /**
         * Default token is the empty string, not null.
         */
        override val token: String = ""
    }

    private class NoOpFeatureFlags : FeatureFlagProvider {
        /**
         * With the default provider every flag reads as disabled.
         */
        override fun isEnabled(): Boolean = false
    }
}
