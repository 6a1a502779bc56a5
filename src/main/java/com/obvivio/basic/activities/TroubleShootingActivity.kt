/*
 * Shows a Compose troubleshooting screen whose action list is built once in shouldSetContent and
 * drawn by Content through TroubleshootScreen. Each list item is bound to a click handler that
 * clears a cache, resets a sync token, opens another screen, or ends the process. Dialog
 * visibility, the loading spinner and the export message live in Compose state fields, so handlers
 * only change those fields and Content redraws the matching dialogs. Subscriptions from the
 * meal-preference refresh are gathered in one CompositeDisposable, which onStop clears along with
 * all dialog state.
 */
package com.obvivio.basic.activities

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.view.MenuItem
import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.tasks.Task
import com.obvivio.auth.AuthUtils
import com.obvivio.base.BaseApplication
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.extensions.showShortToast
import com.obvivio.base.logger.RollingLogger
import com.obvivio.base.persistence.BaseHmePref
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2 as DateUtils
import com.obvivio.basic.R
import com.obvivio.basic.brisaRia.data.datasource.MediaWorkoutPreference
import com.obvivio.basic.persistence.AppConfigPreference
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.persistence.OneTimeEventHelper
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.TroubleshootUtils
import com.obvivio.lordevel.data.local.IFDatabase
import com.obvivio.mealtype.MealTypeHelper
import com.obvivio.mealtype.api.MealPreferenceSyncApiController
import com.obvivio.base_compose.BaseComposeActivity
import com.obvivio.settings.SettingsActivity
import com.obvivio.settings.SettingsDataStore
import com.obvivio.settings.BrewProgressDialog
import com.obvivio.settings.ExportLogsDialog
import com.obvivio.settings.TroubleshootScreen
import com.obvivio.settings.UploadLogsConfirmDialog
import com.obvivio.settings.YoutubePlayerPreferenceDialog
import app.settings.ui.ClickableTextItem
import io.reactivex.Completable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TroubleShootingActivity : BaseComposeActivity() {
    /**
     * Receives the refresh subscription from refreshMealPreferencesAndCache so that onStop can
     * cancel it; the database-clear subscription is never added here.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * True only when the logger is ready and debug logging is on, so the export item can appear
     * only in cases where the upload item also appears.
     */
    private val isRollingLogEnabled: Boolean
        get() = isRollingLoggerReady && IxtevoLogger.isDebugEnabled()

    /**
     * Requires the logger to be both active and supported, and decides whether the upload item is
     * listed.
     */
    private val isRollingLoggerReady: Boolean
        get() = RollingLogger.isActive && RollingLogger.isLoggingSupported()

    private var youtubeDialogVisible by mutableStateOf(false)
    private var uploadLogsDialogVisible by mutableStateOf(false)
    private var loading by mutableStateOf(false)
    /**
     * Any non-null value shows the export dialog: an empty string while the export runs, then the
     * result text, then null hides it again.
     */
    private var message by mutableStateOf<String?>(null)
    /**
     * Starts empty and is filled by shouldSetContent before content is set.
     */
    private var troubleshootItems by mutableStateOf<kotlinx.collections.immutable.ImmutableList<ClickableTextItem>>(kotlinx.collections.immutable.persistentListOf())

    /**
     * Called from onStop so that no dialog or spinner comes back when the screen is shown again.
     */
    private fun resetDialogs() {
        youtubeDialogVisible = false
        uploadLogsDialogVisible = false
        loading = false
        message = null
    }

    /**
     * Drives the export dialog in three timed steps: an empty message for 2 seconds, then success
     * or failure text for 3 seconds, then null to close it.
     */
    private fun exportRollingLogFile() {
        lifecycleScope.launch {
            message = ""
            delay(2000)

            // The path stays empty when logging is unsupported, and that empty path selects the
            // failure text below.
            val zipFilePath = buildString {
                if (RollingLogger.isLoggingSupported()) {
                    val logger = RollingLogger.getOrCreateLogger(
                        BaseApplication.AppComponentHolder.getContext()
                    )
                    append(logger.exportLogFilesToDownloads())
                }
            }
            // A returned path such as a zip name in Downloads is placed into the success format,
            // while an empty string gives the plain failure text.
            message = if (zipFilePath.isEmpty()) {
                String.format(getString(R.string.export_logs_failed))
            } else {
                String.format(getString(R.string.export_logs_success), zipFilePath)
            }
            delay(3000)
            message = null
        }
    }

    private fun refreshMealPreferencesAndCache() {
        // Loading is set before the network check, so the offline path must clear it again before
        // returning.
        loading = true
        if (!BaseUtils.isNetworkAvailable()) {
            showShortToast(getString(R.string.no_internet_connection))
            loading = false
            return
        }
        // Clears the database on the io scheduler and ignores the result through
        // DataFetchObserver. It is not chained to the refresh below, so both can run at the same
        // time.
        val obs1 = Completable.fromCallable { IFDatabase.clearData(this) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        obs1.subscribe(DataFetchObserver())
        // Forced refresh of meal preferences. Only this stream ends the loading state, either
        // through onComplete or through onNetworkError.
        val obs2 = MealTypeHelper.forceRefreshMealPrefs(
            MealPreferenceSyncApiController.instance,
            true
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        obs2.subscribe(object : CompletableCallback() {
            override fun onComplete() {
                super.onComplete()
                showShortToast(R.string.troubleshoot_done)
                loading = false
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                onNetworkError(e)
            }

            // Storing the handle lets onStop cancel the refresh. The callbacks then never fire,
            // but resetDialogs has already cleared the loading flag.
            override fun onSubscribe(d: io.reactivex.disposables.Disposable) {
                super.onSubscribe(d)
                disposables.add(d)
            }
        })
    }

    /**
     * Builds the items before the base class decides on content, so the first composition sees the
     * full list. The conditions read while building are not checked again later.
     */
    override fun shouldSetContent(): Boolean {
        troubleshootItems = getUiItems()
        return super.shouldSetContent()
    }

    /**
     * Items appear on screen in the order they are added here, and each optional item is included
     * only when its condition holds at build time.
     */
    private fun getUiItems(): kotlinx.collections.immutable.ImmutableList<ClickableTextItem> {
        return kotlinx.collections.immutable.persistentListOf<ClickableTextItem>().builder().apply {
            ClickableTextItem(getString(R.string.troubleshoot_restart_app), ::onAppStopReStartClick).addTo(this)
            ClickableTextItem(getString(R.string.troubleshoot_update_database), ::onUpdateDatabaseClick).addTo(this)
            ClickableTextItem(getString(R.string.troubleshoot_youtube_player), ::onYoutubePlayerClick).addTo(this)
            if (isRollingLoggerReady) {
                ClickableTextItem(getString(R.string.troubleshoot_upload_logs), ::onUploadLogsClick).addTo(this)
            }
            if (isRollingLogEnabled) {
                ClickableTextItem(getString(R.string.troubleshoot_export_logs), ::onExportLogsClick).addTo(this)
            }
            ClickableTextItem(getString(R.string.troubleshoot_clear_diet_plan), ::onClearDietPlanCacheClick).addTo(this)
            ClickableTextItem(getString(R.string.troubleshoot_clear_workout_plan), ::onCleanWorkoutPlanCacheClick).addTo(this)
            ClickableTextItem(getString(R.string.troubleshoot_clear_workout_videos), ::onCleanWorkoutVideoCacheClick).addTo(this)
            ClickableTextItem(getString(R.string.troubleshoot_clear_groups), ::onCleanGroupsCacheClick).addTo(this)
            ClickableTextItem(getString(R.string.troubleshoot_clear_points), ::onClearPointsCacheClick).addTo(this)
            ClickableTextItem(getString(R.string.troubleshoot_clear_coach_chat), ::onClearCoachChatCacheClick).addTo(this)
            ClickableTextItem(getString(R.string.troubleshoot_reminders), ::onReminderMalfunctioningClick).addTo(this)
            ClickableTextItem(getString(R.string.troubleshoot_food_database_corrupt), ::onFoodDatabaseCorruptClick).addTo(this)
            ClickableTextItem(getString(R.string.troubleshoot_google_fit_sleep), ::onGoogleFitSleepNotSyncingClick).addTo(this)
            ClickableTextItem(getString(R.string.troubleshoot_reset_google_fit), ::onResetGoogleFitAccountClick).addTo(this)
            ClickableTextItem(getString(R.string.troubleshoot_budgets), ::onBudgetsTroubleshootClick).addTo(this)
            if (BaseHmePref.getInstance().isMealPrefSyncEnabled()) {
                ClickableTextItem(getString(R.string.troubleshoot_meal_preference), ::onMealPreferenceTroubleshootClick).addTo(
                    this
                )
            }
            ClickableTextItem(getString(R.string.troubleshoot_clear_web_cache), ::onClearWebCacheClick).addTo(this)
        }.build()
    }

    private fun onAppStopReStartClick() {
        // Pending reports are flushed first because both paths below end the process.
        CrashReporter.flushReports()
        // The tag is based on the current time, so it becomes part of the one-time event key
        // passed to executeOnce.
        val forceCrashTag = DateUtils.getStorageFormatNowString()
        // crash only on first try, else stop app.
        val hmePref = HmePref.getInstance()
        // While the crash flag is set, the block clears the flag and throws, so the app crashes
        // instead of reaching killProcess. Later presses skip the crash and kill the process.
        if (hmePref.isTroubleshootRestartCrashEnabled &&
            OneTimeEventHelper.executeOnce("crash:$forceCrashTag") {
                hmePref.setTroubleshootRestartCrashEnabled(false)
                throw RuntimeException(getString(R.string.troubleshoot_crash_message))
            }
        ) {
            return
        }

        CrashReporter.logMessage("Stop & Restart App")
        android.os.Process.killProcess(android.os.Process.myPid())
    }

    private fun onBudgetsTroubleshootClick() {
        // The last-sync token is reset to zero before the forced budget fetch.
        HmePref.getInstance().setUserBudgetLastSyncToken(0)
        ObvivioUtils.fetchUserBudgets(true)
        showShortToast(R.string.troubleshoot_done)
    }

    private fun onCleanGroupsCacheClick() {
        TroubleshootUtils.clearGroups()
        showShortToast(R.string.troubleshoot_done)
    }

    private fun onCleanWorkoutPlanCacheClick() {
        TroubleshootUtils.clearWorkoutPlan()
        showShortToast(R.string.troubleshoot_done)
    }

    private fun onCleanWorkoutVideoCacheClick() {
        MediaWorkoutPreference(this).clear()
        showShortToast(R.string.troubleshoot_done)
    }

    private fun onClearCoachChatCacheClick() {
        TroubleshootUtils.clearExpertMessages()
        showShortToast(R.string.troubleshoot_done)
    }

    private fun onClearDietPlanCacheClick() {
        TroubleshootUtils.clearDietPlan()
        showShortToast(R.string.troubleshoot_done)
    }

    private fun onClearPointsCacheClick() {
        TroubleshootUtils.clearPoints()
        showShortToast(R.string.troubleshoot_done)
    }

    private fun onClearWebCacheClick() {
        // A temporary WebView is created only to clear the WebView cache, and passing true also
        // removes disk files. Web storage and cookies are then cleared separately.
        val webView = WebView(this)
        webView.clearCache(true)
        ObvivioUtils.clearAllWebStorage()
        ObvivioUtils.clearWebviewCookies()
        showShortToast(R.string.troubleshoot_done)
    }

    private fun onExportLogsClick() {
        exportRollingLogFile()
    }

    private fun onFoodDatabaseCorruptClick() {
        // Unlike the other reset actions, this one shows no completion toast.
        ObvivioUtils.resetFoodAndWorkoutDb(this)
    }

    private fun onGoogleFitSleepNotSyncingClick() {
        SleepTroubleshootingActivity.launcher.start(this)
        // The launch is logged as an exception so that it shows up in crash reports.
        CrashReporter.logException(Exception("GoogleFit Sleep Troubleshooting Launched"))
    }

    private fun onMealPreferenceTroubleshootClick() {
        refreshMealPreferencesAndCache()
    }

    private fun onReminderMalfunctioningClick() {
        ReminderTroubleShootingActivity.launcher.start(this)
    }

    private fun onResetGoogleFitAccountClick() {
        // The email is null when no account is signed in, and it is passed on as-is to build the
        // Fit client.
        val acct = GoogleSignIn.getLastSignedInAccount(this)
        val email = acct?.email
        AuthUtils.doGoogleLogout(this, ObvivioUtils.createGoogleClientForGfit(this, email)) {
            onGoogleLogoutResult(it)
        }
    }

    /**
     * On success the process is killed, so the app starts fresh after the account is removed. On
     * failure only a toast is shown.
     */
    private fun onGoogleLogoutResult(task: Task<Void>) {
        if (task.isSuccessful) {
            android.os.Process.killProcess(android.os.Process.myPid())
        } else {
            showShortToast(getString(R.string.google_fit_reset_failed))
        }
    }

    @Composable
    override fun Content() {
        TroubleshootScreen(
            items = troubleshootItems,
            onNavigationClick = ::finish,
            dialogsContent = {
                if (youtubeDialogVisible) {
                    // Positions in this list match the index stored as youtubePlayerConfig. The
                    // third option exists only when the new in-app player flag is on.
                    val items = buildList(3) {
                        add(getString(R.string.youtube_player_default))
                        add(getString(R.string.youtube_player_alternative))
                        if (HmePref.getInstance().isNewInAppYoutubePlayerEnabled) {
                            add(getString(R.string.youtube_player_new_in_app))
                        }
                    }
                    // Choosing an option saves it and closes the dialog, while cancel only closes
                    // it.
                    YoutubePlayerPreferenceDialog(
                        values = items,
                        index = AppConfigPreference.getInstance().youtubePlayerConfig,
                        onSelectedItem = { selected ->
                            AppConfigPreference.getInstance().setYoutubePlayerConfig(selected)
                                .applyChanges()
                            youtubeDialogVisible = false
                        },
                        onCancelClick = { youtubeDialogVisible = false }
                    )
                }

                if (uploadLogsDialogVisible) {
                    // Confirming starts the upload through onUploadLogsConfirmClick, and
                    // cancelling just hides the dialog.
                    UploadLogsConfirmDialog(
                        onConfirmClick = ::onUploadLogsConfirmClick,
                        onCancelClick = { uploadLogsDialogVisible = false }
                    )
                }
                if (loading) {
                    // Shown while the meal-preference refresh is loading, and hidden by its
                    // callbacks or by onStop.
                    BrewProgressDialog()
                }
                message?.let { message ->
                    ExportLogsDialog(
                        exportLogsProperties = message,
                        onCtaClick = {
                            startActivity(Intent(DownloadManager.ACTION_VIEW_DOWNLOADS))
                        },
                    )
                }
            }
        )
    }

    /**
     * Logs the screen view before opening the database update screen.
     */
    private fun onUpdateDatabaseClick() {
        SettingsActivity.trackScreen("update_food_database")
        startActivity(Intent(this, UpdateDatabaseImplActivity::class.java))
    }

    /**
     * Only opens the confirm dialog; the upload itself starts in onUploadLogsConfirmClick.
     */
    private fun onUploadLogsClick() {
        uploadLogsDialogVisible = true
    }

    /**
     * Shows a failure toast when logging is unsupported or the zip work is not enqueued. The
     * dialog closes in every case.
     */
    private fun onUploadLogsConfirmClick() {
        if (RollingLogger.isLoggingSupported()) {
            val result = RollingLogger.getOrCreateLogger(
                BaseApplication.AppComponentHolder.getContext()
            ).enqueueZipWork()

            // If work is enqueued then only update the count.
            if (result) {
                // The stored upload count is read and saved plus one on the IO dispatcher, so 4
                // becomes 5.
                lifecycleScope.launch(Dispatchers.IO) {
                    val vault = SettingsDataStore(with(SettingsDataStore) { this@TroubleShootingActivity.SettingsDataStore })
                    val uploadCount = vault.getRollingLogUploadCountInt()
                    vault.saveRollingLogUploadCount(uploadCount + 1)
                }
                // The analytics event and the toast run right away on the calling thread without
                // waiting for the count update.
                AnalyticsUtils.sendEvent(
                    "Rolling_Log_User_Triggered"
                )
                showShortToast(R.string.upload_logs_started)
            } else {
                showShortToast(R.string.upload_logs_failed)
            }
        } else {
            showShortToast(R.string.upload_logs_failed)
        }
        uploadLogsDialogVisible = false
    }

    private fun onYoutubePlayerClick() {
        SettingsActivity.trackScreen("youtube_player")

        youtubeDialogVisible = true
    }

    /**
     * A null error skips crash logging, but loading is still cleared and the failure toast still
     * shows.
     */
    private fun onNetworkError(e: Throwable?) {
        if (e != null) {
            CrashReporter.logException(e)
        }
        loading = false
        showShortToast(R.string.meal_preference_refresh_failed)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home finishes the activity, and the event still passes to the base class either way.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Drops dialog state and pending refresh work when the screen stops. clear rather than dispose
     * keeps the container usable for later subscriptions.
     */
    override fun onStop() {
        super.onStop()
        resetDialogs()
        disposables.clear()
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, TroubleShootingActivity::class.java))
        }
    }
}
