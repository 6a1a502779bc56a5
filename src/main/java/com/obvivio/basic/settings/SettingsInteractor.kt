package com.obvivio.basic.settings

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import app.async.ResultCallback
import app.contract.CoachScreenPresenter
import app.contract.HomeNavigator
import app.contract.MeasurementSettings
import app.contract.TextTagProvider
import app.contract.ValueObserver
import app.diagnostics.ActivityLogDumper
import app.diagnostics.UnitSettingsRepository
import app.featureflags2.FeatureFlagPreferences
import app.info.AppVersionData
import app.weeklyreport.WeekReportCache
import com.obvivio.base.rest.ApiUrls2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.LogoutDialogActivity
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.WebViewActivityv2
import com.obvivio.basic.comm_settings.presentation.view.CommunicationSettingActivity
import com.obvivio.basic.database.FoodNameDatabaseHelper
import com.obvivio.basic.events.EverythingRefreshedEvent
import com.obvivio.basic.models.GetInvoicePostData
import com.obvivio.basic.persistence.AppConfigPreference
import com.obvivio.basic.rest.User
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.utils.UrlUtils
import com.obvivio.common_theme.ThemeUtils
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import org.koin.java.KoinJavaComponent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import settingsdomain.SettingsContract
import java.lang.ref.WeakReference

/**
 * The app's settings actions: what the settings screens (settings, help and support, app version,
 * units, the plan pause screen's invoice row) ask of the CoachScreenPresenter they get from Koin.
 * Written from those callers; the unit settings and the activity log dump are the app/diagnostics
 * classes.
 */
class SettingsInteractor : SettingsContract, CoachScreenPresenter {

    private val disposables = CompositeDisposable()

    /** The screen that asked for a refresh, whose progress dialog the refreshed event dismisses. */
    private var refreshingScreen: WeakReference<Context>? = null

    override val callbacks: ValueObserver by lazy { ActivityLogDumper() }

    override val state: MeasurementSettings by lazy { UnitSettingsRepository() }

    /** The app version screen's build and database details, read on each access (off the main thread). */
    override val analytics: AppVersionData
        get() {
            val app = ObvivioApp.getInstance()
            return AppVersionData(
                app.versionName() ?: "",
                app.versionCode(),
                app.profile.userId,
                app.getString(R.string.app_name),
                FoodNameDatabaseHelper.getFoodDbVersion(),
                FoodNameDatabaseHelper.getWorkoutDbVersion(),
                // isMinDb answers true for the full database (see ObvivioApp.initFoodDb)
                FoodNameDatabaseHelper.isMinDb()
            )
        }

    override val name: String
        get() = ObvivioApp.getInstance().getString(R.string.app_name)

    /**
     * The internal billing screen's SKU list and the internal test screens' debug actions, as Koin
     * binds them (app.diagnostics' AvailableSkusRenderer and DebugActions, which stand outside this
     * build: nothing binds them yet).
     */
    override val adapter: TextTagProvider
        get() = KoinJavaComponent.get(TextTagProvider::class.java)

    override val actions: HomeNavigator
        get() = KoinJavaComponent.get(HomeNavigator::class.java)

    /** The open source packages row's title, from the app config; without one the row is left out. */
    override val source: String?
        get() = AppConfigPreference.getInstance().getAppConfigData2()?.aboutOpenSourcePackagesConfig?.displayText

    override fun getVersion(context: Context): String = ObvivioApp.getInstance().versionName() ?: ""

    /** The email invoice row: only a paid user has an invoice to ask for. */
    override val isLoading: Boolean
        get() = ObvivioApp.getInstance().profile.isPaidUser

    /** The communication settings row. */
    override val isEnabled: Boolean
        get() = FeatureFlagPreferences.getInstance().communicationSettings

    /** The weekly progress report. */
    override val isVisible: Boolean
        get() = WeekReportCache().isWeeklyReportEnabled

    /** The theme settings row. */
    override val isConnected: Boolean
        get() = FeatureFlagPreferences.getInstance().darkMode

    /** The daily progress report. */
    override val isPremium: Boolean
        get() = FeatureFlagPreferences.getInstance().dailyReport

    override fun clearSelection() {
    }

    override fun onDestroy() {
        disposables.clear()
        refreshingScreen?.get()?.let { ObvivioUtils.dismissProgressDialogForContext(it) }
        refreshingScreen = null
    }

    override fun onStop() {
    }

    override fun release() {
        disposables.clear()
    }

    override fun refreshList() {
    }

    override fun shouldOverrideUrl(context: Context, url: String): Boolean {
        return UrlUtils.openStackedActivitiesOrWebView(context, url, "settings")
    }

    /** Communication settings. */
    override fun openWebview(context: Context) {
        CommunicationSettingActivity.start(context)
    }

    override fun openDeeplink(context: Context, deeplink: String?) {
        if (deeplink.isNullOrEmpty()) {
            ToastUtils.showMessage(context.getString(R.string.something_went_wrong))
            return
        }
        UrlUtils.openStackedActivitiesOrWebView(context, deeplink, "settings")
    }

    override fun startObserving(context: Context, coroutineScope: CoroutineScope) {
    }

    override suspend fun fetchDataSuspend(context: Context) {
    }

    /** The account settings screen, told which screen the settings were opened from. */
    override fun trackScreen(context: Context, sourceScreen: String) {
        startScreen(context, "com.obvivio.basic.activities.AccountSettingsActivity") {
            putExtra("source", sourceScreen)
        }
    }

    /** The hidden internal testing screen (every fourth tap on the app version). */
    override fun openCall(context: Context) {
        startScreen(context, "com.obvivio.basic.activities.InternalTestingActivity")
    }

    /** About us. */
    override fun openChat(context: Context) {
        WebViewActivityv2.start(context, ABOUT_US_URL, "settings")
    }

    /** Log out: the logout dialog asks first (and warns of data not yet synced). */
    override fun openBooking(context: Context) {
        LogoutDialogActivity.launch(context)
    }

    /** The open source packages page the app config names. */
    override fun openReport(context: Context) {
        val link = AppConfigPreference.getInstance().getAppConfigData2()?.aboutOpenSourcePackagesConfig?.link
        openDeeplink(context, link)
    }

    /** The progress reports' daily reports. */
    override fun openHelpScreen(context: Context) {
        startScreen(context, "com.obvivio.basic.ria_daily_reports.view.acivity.RiaDailyReportsActivity")
    }

    /** The progress reports' weekly report switch. */
    override fun setInsightsVisible(context: Context, showInsights: Boolean) {
        WeekReportCache().setWeeklyReportEnabled(showInsights)
    }

    /** Asks the server to mail the invoice to [toEmail]; the listener hears whether it was sent. */
    override fun sendEmail(context: Context, toEmail: String, listener: ResultCallback<Boolean>) {
        val userEmail = ObvivioApp.getInstance().profile.email ?: ""
        ObvivioUtils.startProgressDialogForContext(context, "", context.getString(R.string.please_wait), false)
        disposables.add(
            User.requestForInvoice(GetInvoicePostData(userEmail, toEmail))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    ObvivioUtils.dismissProgressDialogForContext(context)
                    val sent = response.isSuccessful
                    if (!sent) ToastUtils.showMessage(context.getString(R.string.something_went_wrong))
                    listener.onResult(sent)
                }, { e ->
                    CrashReporter.logException(e)
                    ObvivioUtils.dismissProgressDialogForContext(context)
                    ToastUtils.showMessage(context.getString(R.string.something_went_wrong))
                    listener.onResult(false)
                })
        )
    }

    override fun openMap(context: Context) {
    }

    /** Refresh: everything is fetched again behind a progress dialog, which the refreshed event closes. */
    override fun openVideo(context: Context) {
        refreshingScreen = WeakReference(context)
        ObvivioUtils.startProgressDialogForContext(context, "", context.getString(R.string.refreshing_data), false)
        disposables.add(
            Completable.fromAction { ObvivioUtils.refreshEverythingAndThrowEvent() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, { e ->
                    CrashReporter.logException(e)
                    ObvivioUtils.dismissProgressDialogForContext(context)
                    refreshingScreen = null
                    ToastUtils.showMessage(context.getString(R.string.something_went_wrong))
                })
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EverythingRefreshedEvent) {
        refreshingScreen?.get()?.let { ObvivioUtils.dismissProgressDialogForContext(it) }
        refreshingScreen = null
    }

    override fun openShare(context: Context) {
    }

    /** Theme settings: light, dark or as the system. */
    override fun openCalendar(context: Context) {
        ThemeUtils.showThemeDialog(context)
    }

    /** Privacy policy. */
    override fun openPicker(context: Context) {
        WebViewActivityv2.start(context, ApiUrls2.PRIVACY_POLICY_URL, "settings")
    }

    /** The app version screen's debug info row: the user's properties. */
    override fun openPlansScreen(context: Context) {
        startScreen(context, "com.obvivio.settings.userinfo.UserInfoUtilsActivity")
    }

    /** Troubleshoot. */
    override fun openSettingsScreen(context: Context) {
        startScreen(context, "com.obvivio.basic.activities.TroubleShootingActivity")
    }

    /** The app version screen's second menu item: the activity log of the last days. */
    override fun openDetails(context: Context) {
        startScreen(context, "com.obvivio.settings.StreakInfoInternalActivity")
    }

    /** The plan pause screen's invoice row: the invoice goes to the profile's own address. */
    override fun checkPermission(context: Context, listener: ResultCallback<Boolean>) {
        sendEmail(context, ObvivioApp.getInstance().profile.email ?: "", listener)
    }

    /** The app version screen's first menu item: the REST host this build talks to. */
    override fun showDialog() {
        ToastUtils.showMessageLong(ApiUrls2.getHOST())
    }

    /**
     * Opens a screen named by its class: the account, troubleshooting and internal test screens
     * may stand outside this build; a screen that isn't declared is logged, not a crash.
     */
    private fun startScreen(context: Context, className: String, extras: Intent.() -> Unit = {}) {
        try {
            context.startActivity(Intent().setClassName(context, className).apply(extras))
        } catch (e: ActivityNotFoundException) {
            CrashReporter.logException(e)
        }
    }

    companion object {
        /** The about page (UrlUtils.isHMEInfoLink names it). */
        private const val ABOUT_US_URL = "https://fitcoach.example/about/"
    }
}
