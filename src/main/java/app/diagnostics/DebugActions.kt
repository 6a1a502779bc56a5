/*
 * Implements HomeNavigator as a developer menu: most callbacks run one diagnostic action instead
 * of the navigation their names suggest. The actions send test reminders, show sample card and
 * foreground notifications, flip debug flags in PersistentProfile, wipe preferences, databases and
 * caches, and open test screens. Many callbacks just pass a label, a reminder type and a numeric
 * id to showTestReminder. Database clearing and building the user property list run on an IO
 * scheduler through RxJava, and the rest runs on the caller's thread. The class holds no fields;
 * scheduleReminder and getLastSyncTime share the persisted anrDetectorInterval.
 */
package app.diagnostics

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.annotation.OptIn
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.media3.common.util.UnstableApi
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableObserverAdapter
import app.base.rx.ErrorAwareObserver
import app.base.rx.RxSchedulers
import app.async.ResultCallback
import app.contract.HomeNavigator
import app.nutrition.insight.MiviRioPrefs
import app.prefs.AppPreferences
import app.prefs.StepsPreferences
import app.reminder.ReminderHelper
import app.template.TemplateVariables
import app.tracking.InstalledAppTracker
import com.obvivio.base.AppLogger
import com.obvivio.base.BaseApplication
import com.obvivio.base.rest.ApiUrls2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.CitySearchActivity
import com.obvivio.basic.activities.GroupChatTestActivity
import com.obvivio.basic.activities.ZaldadexTestActivity
import com.obvivio.basic.analytics.data.HmeAnalyticsDatabase
import com.obvivio.basic.database.UserDatabase
import com.obvivio.basic.gcm.handlers.DbCardHandler
import com.obvivio.basic.gcm.handlers.NutritionTrackReminderHandler
import com.obvivio.basic.gcm.service.FcmRegistrationJobIntentService
import com.obvivio.basic.helpers.DebugDataHelper
import com.obvivio.basic.helpers.GoogleFitSyncHelper
import com.obvivio.basic.locale.UserLocalePostData
import com.obvivio.basic.models.CardNotification
import com.obvivio.basic.models.SmartReminderNotification
import com.obvivio.basic.nps.NpsPreferences
import com.obvivio.basic.passive_tracking.PassiveTracking
import com.obvivio.basic.persistence.AppConfigPreference
import com.obvivio.basic.persistence.BudgetCompletionPreference
import com.obvivio.basic.persistence.GoogleFitPreference
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.plans.persistance.PlansExtraPreference
import com.obvivio.basic.premium_onboarding.PremiumPreference
import com.obvivio.basic.reminder.data.utils.ReminderThrottleManager
import com.obvivio.basic.services.ForegroundNotificationService
import com.obvivio.basic.services.WeightGoalPopupHandler
import com.obvivio.basic.spotlight.presentation.SpotLightTestActivity
import com.obvivio.basic.streaks.StreakExpiryNotificationService
import com.obvivio.basic.utils.AppUtils
import com.obvivio.basic.utils.BudgetCompletionUtil
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.PersistentProfile
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.whats_new.WhatsNewActivity
import com.obvivio.cgm.data.db.CgmDatabase
import com.obvivio.cgm.data.db.StepsDatabase
import com.obvivio.exoplayer.ExoPlayerProvider
import com.obvivio.permission.notifications.presentation.activity.NotificationPermissionObActivity
import com.obvivio.settings.MediaPickerTestingActivity
import com.obvivio.snap.SnapUtils
import session.AppSession
import io.reactivex.Completable
import io.reactivex.Single
import schedulers.IoScheduler
import java.security.SecureRandom
import java.util.TimeZone
import session.AppSessionHelper
import app.schedulers.android.MainScheduler
import com.obvivio.base.chucker.ChuckerHelper
import nutrition.list.SlotItem
import localcache.LocalCachePreference as CachePreference
import onboarding.prefs.DiyObPreferences

/**
 * Stateless: every override works only through singletons and static helpers, so any instance
 * behaves the same and calls may come in any order.
 */
class DebugActions : HomeNavigator {

    /**
     * Shows the current API host, so the menu reflects whichever backend ApiUrls2 resolves at call
     * time.
     */
    override fun getTitle(): String =
        ApiUrls2.getHOST()

    override fun getSubtitle(): String =
        "rosh-bot/state_v2/data_v4"

    /**
     * The list comes straight from InstalledAppTracker; each pair is a label and its boolean
     * state.
     */
    override fun getOptionsWithState(): List<Pair<String, Boolean>> =
        InstalledAppTracker.getInstalledAppStates()

    override fun openHelp() {
        // Sample card payload kept as a literal string; the same text is passed both as the parsed
        // CardNotification and as the raw payload argument below.
        val openDeeplink = "{\n" +
                "\t\t\"header\": \"Take your Healthy habits home!\",\n" +
                "\t\t\"content\": \"Gift your friends & family Vitaloop premium at 25% off! Use code UPL25\",\n" +
                "\t\t\"icon\": \"ic_dietconsultant\",\n" +
                "\t\t\"icon_type\": \"drawable\",\n" +
                "\t\t\"action\": \"http://play.google.com/store/apps/details?id=com.example.app\",\n" +
                "\t\t\"action_type\": \"url\",\n" +
                "\t\t\"large_image_url\": \"https://assets.example/Corporate/Friends-and-family-notif.jpg\"\n" +
                "\t}"
        // The last argument narrows the current time in milliseconds to Int by keeping its low 32
        // bits, so each call gets a different value.
        DbCardHandler.showCard(
            ObvivioApp.getInstance(),
            CardNotification(openDeeplink),
            true, true,
            "notification",
            null,
            openDeeplink,
            System.currentTimeMillis().toInt()
        )
    }

    override fun openFeedback() {
        showTestReminder("Water time reminder", "water", 5002)
    }

    override fun openSettings(activity: Context) {
        // A null ERROR_CODES ends the action silently, with no toast and no preference change.
        val errorCodes = GoogleFitSyncHelper.ERROR_CODES ?: return
        // nextInt(size) returns a value from 0 to size minus 1, so the index is always in range
        // for the array. An empty array would make nextInt throw, since its bound must be
        // positive.
        val index = SecureRandom().nextInt(errorCodes.size)
        // getOrNull yields null when the chosen slot holds no value, and then nothing is written.
        val errorCode = errorCodes.getOrNull(index) ?: return
        val googleFitPreference = GoogleFitPreference.getInstance()
        // The code is stored before the message is built, and the message embeds that code and the
        // current time formatted in the device's default time zone. Together they make it look as
        // if a sync failed just now.
        googleFitPreference.lastSyncErrorCode = errorCode
        googleFitPreference.lastSyncErrorMessage = GoogleFitSyncHelper.buildErrorDescription(
            activity,
            errorCode,
            DateUtils2.convertLongToDisplayTimeAndDate(activity, System.currentTimeMillis(), TimeZone.getDefault())
        )
        ToastUtils.showMessage("Error set: $errorCode")
    }

    override fun openAbout(activity: Context) {
        MediaPickerTestingActivity.start(activity)
    }

    override fun clearCache() {
        FcmRegistrationJobIntentService.fetchTokensAndRegister(false)
    }

    override fun refresh() {
        ForegroundNotificationService.stop(ObvivioApp.getInstance())
    }

    override fun showProgress() {
        showTestReminder("Evening reminder", "food", 1004)
    }

    override fun hideProgress() {
        showTestReminder("Breakfast reminder", "food", 1001)
    }

    override fun openTerms() {
        showTestReminder("Dinner reminder", "food", 1005)
    }

    /**
     * Flips the persisted strict policy flag. The toast shows the new value, computed again as
     * !isEnabled, and asks for a restart because only the stored value changes here.
     */
    override fun openStore(activity: Context) {
        val profile = PersistentProfile.getInstance(activity)
        val isEnabled = profile.isStrictPolicyEnabled
        profile.isStrictPolicyEnabled = !isEnabled
        ToastUtils.showMessageLong("Toggled, Enabled=${!isEnabled}, kill and re-open app")
    }

    /**
     * Same toggle pattern as openStore, applied to the leak detection flag.
     */
    override fun openProfile(activity: Context) {
        val profile = PersistentProfile.getInstance(activity)
        val isEnabled = profile.isLeakCanaryEnabled
        profile.isLeakCanaryEnabled = !isEnabled
        ToastUtils.showMessageLong("Toggled, Enabled=${!isEnabled}, kill and re-open app")
    }

    override fun openPlans(activity: Context) {
        ObvivioUtils.checkAndOpenWhatsappNumberScreen(activity, "+15550100000", "Prefill message")
    }

    override fun openReminders(activity: Context) {
        activity.startActivity(Intent(activity, GroupChatTestActivity::class.java))
    }

    override fun dismissDialog() {
        showTestReminder("Water count reminder", "water", 5001)
    }

    override fun shareApp(activity: Context) {
        // 3600 * 1000 / 240 = 15000 ms, so the passive tracking alarm is set for 15 seconds from
        // now. The math is all Int and then widened when added to the Long time.
        val pendingTime = System.currentTimeMillis() + (3600 * 1000 / 240)
        PassiveTracking.scheduleAlarm(activity, pendingTime)
    }

    override fun openWebsite(activity: Context) {
        val intent = Intent(activity, WhatsNewActivity::class.java)
        // force_show is set so WhatsNewActivity opens even if it would not show on its own.
        intent.putExtra("force_show", true)
        activity.startActivity(intent)
    }

    override fun openMenu(activity: Context) {
        val profile = PersistentProfile.getInstance(activity)
        val isEnabled = profile.isChuckerNotificationEnabled
        // The flag is written before refreshNotification is called, so the refresh runs after the
        // new value has been saved.
        profile.isChuckerNotificationEnabled = !isEnabled
        ChuckerHelper.refreshNotification()
        ToastUtils.showMessageLong("Chucker Notification Toggled, Enabled= ${!isEnabled}")
    }

    override fun trackView() {
        val app = ObvivioApp.getInstance()
        // Builds a start intent whose payload adds two deeplink buttons to the openHelp card. The
        // intent id again uses the current time narrowed to Int.
        val intent = ForegroundNotificationService.createIntent(
            app,
            true,
            true,
            "notification",
            null,
            "{\n" +
                    "    \"header\": \"Take your Healthy habits home!\",\n" +
                    "    \"content\": \"Gift your friends & family Vitaloop premium at 25% off! Use code UPL25\",\n" +
                    "    \"icon\": \"ic_dietconsultant\",\n" +
                    "    \"icon_type\": \"drawable\",\n" +
                    "    \"action\": \"http://play.google.com/store/apps/details?id=com.example.app\",\n" +
                    "    \"action_type\": \"url\",\n" +
                    "    \"large_image_url\": \"https://assets.example/Corporate/Friends-and-family-notif.jpg\",\n" +
                    "    \"buttons\": [\n" +
                    "      {\n" +
                    "        \"text\": \"text1\",\n" +
                    "        \"action\": \"hmein://activity/Dashboard\",\n" +
                    "        \"action_type\": \"deeplink\",\n" +
                    "        \"message\": \"message1\",\n" +
                    "        \"callback_url\": \"\",\n" +
                    "        \"icon\": \"team_icon\",\n" +
                    "        \"icon_type\": \"drawable\"\n" +
                    "      },\n" +
                    "      {\n" +
                    "        \"text\": \"text2\",\n" +
                    "        \"action\": \"hmein://activity/Dashboard\",\n" +
                    "        \"action_type\": \"deeplink\",\n" +
                    "        \"message\": \"message2\",\n" +
                    "        \"callback_url\": \"\",\n" +
                    "        \"icon\": \"team_icon\",\n" +
                    "        \"icon_type\": \"drawable\"\n" +
                    "      }\n" +
                    "    ]\n" +
                    "  }",
            System.currentTimeMillis().toInt(),
            false
        )
        // ContextCompat calls startForegroundService on Android 8.0 and later and startService
        // before it. On newer versions the started service must promote itself with
        // startForeground soon after it starts.
        ContextCompat.startForegroundService(app, intent)
    }

    override fun trackClick() {
        // Preference stores are cleared one after another on the calling thread, before any
        // database work starts. The dashboard splash timestamp is reset to 0 rather than removed.
        DiyObPreferences().clear()
        AppPreferences().clear()
        StepsPreferences().clear()
        PlansExtraPreference().clear()
        HmePref.getInstance().setDashboardSplashShownTimestamp(0)

        NpsPreferences.getInstance().clear()
        PremiumPreference.getInstance().clear()
        MiviRioPrefs.getOrCreate(BaseApplication.AppComponentHolder.get()).clear()
        AppConfigPreference.getInstance().clear()

        // Databases are cleared off the main thread
        Completable.fromAction { clearAllDatabases() }
            .subscribeOn(RxSchedulers.io())
            .subscribe(object : CompletableObserverAdapter() {
                // Fires only if every step in clearAllDatabases finishes without throwing. No
                // observeOn is applied, so this callback runs on the io scheduler's thread.
                override fun onComplete() {
                    super.onComplete()
                    ToastUtils.showMessage("Data cleared")
                }
            })
    }

    override fun resetState() {
        val app = ObvivioApp.getInstance()
        // Sample smart reminder with one deeplink button; its action text is passed through as is.
        val json = "{\n" +
                "    \"header\": \"header\",\n" +
                "    \"content\": \"content\",\n" +
                "    \"icon\": \"team_icon\",\n" +
                "    \"icon_type\": \"drawable\",\n" +
                "    \"buttons\": [\n" +
                "      {\n" +
                "        \"text\": \"text\",\n" +
                "        \"action\": \"ElsaLorSummary?food_id=10&meal_type=b\",\n" +
                "        \"action_type\": \"deeplink\",\n" +
                "        \"message\": \"message\",\n" +
                "        \"callback_url\": \"\",\n" +
                "        \"icon\": \"team_icon\",\n" +
                "        \"icon_type\": \"drawable\"\n" +
                "      }\n" +
                "    ]\n" +
                "  }"

        val smartReminderNotification = SmartReminderNotification(json)
        val handler = NutritionTrackReminderHandler()
        // buildNotification can return null. In that case nothing is posted and the user is told,
        // through the toast, what data must exist first.
        val builder = handler.buildNotification(app, smartReminderNotification)
        if (builder != null) {
            val notificationManagerCompat = NotificationManagerCompat.from(app)
            handler.showNotification(app, notificationManagerCompat, builder, smartReminderNotification)
        } else {
            ToastUtils.showMessage("First track Dosa for breakfast for some other day")
        }
    }

    override fun showError() {
        showTestReminder("Lunch reminder", "food", 1003)
    }

    override fun openPermissions(activity: Context) {
        activity.startActivity(NotificationPermissionObActivity.createIntent(activity))
    }

    override fun scheduleSync() {
        StreakExpiryNotificationService.schedule(ObvivioApp.getInstance(), 8787, 0)
    }

    /**
     * Reads a UserLocalePostData parcelable from the bundle under extra_bundle_data. If the
     * bundle, the parcelable or the derived location is null, nothing happens at all.
     */
    override fun handleResult(resultIntent: Intent) {
        val bundle = resultIntent.getBundleExtra("extra_bundle_data")
        bundle?.let {
            val locationData: UserLocalePostData?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // From API 33 the typed getParcelable overload is used. Older versions fall back
                // to the untyped call, which is deprecated on newer versions, hence the
                // suppression.
                locationData = it.getParcelable("extra_data", UserLocalePostData::class.java)
            } else {
                @Suppress("DEPRECATION")
                locationData = it.getParcelable("extra_data")
            }
            locationData?.let { userLocale ->
                val location = AppUtils.getLocationFromUserLocationData(userLocale)
                location?.let { loc ->
                    ToastUtils.showMessageLong("Woohoo... Location changed to ${AppUtils.getUserLocationDetailPrimaryText(userLocale)}")
                    // The toast is shown before the location update starts, and the two boolean
                    // flags are passed as true with a null final argument.
                    AppUtils.updateUserLocationAndRefreshData(loc, true, true, null)
                }
            }
        }
    }

    override fun loadData() {
        CachePreference(ObvivioApp.getInstance()).clearAndApply()
    }

    override fun hideTutorial() {
        // The stored budget completion data is cleared first, so the fetch below starts from an
        // empty store.
        BudgetCompletionPreference.getInstance().clear()
        BudgetCompletionUtil.fetchAndStoreBudgetCompletionData(1)
        ToastUtils.showMessage("Cleared")
    }

    override fun resetTutorial() {
        showTestReminder("Morning Snack reminder", "food", 1002)
    }

    override fun markSeen() {
        showTestReminder("Workout reminder", "workout", 2000)
    }

    override fun refreshCounts() {
        showTestReminder("Meal reminder", "food", 1000)
    }

    override fun saveState() {
        showTestReminder("Health Log Weekly reminder", "health", 5301)
    }

    override fun openSheet(activity: Context) {
        val profile = PersistentProfile.getInstance(activity)
        val isEnabled = profile.isAnrDetectorEnabled
        profile.isAnrDetectorEnabled = !isEnabled
        ToastUtils.showMessageLong("ANR Toggled, Enabled= ${!isEnabled}, kill and re-open app")
    }

    override fun showTutorial() {
        showTestReminder("Walk reminder", "walk", 3000)
    }

    override fun start() {
        ObvivioUtils.clearCloudMessagingInstance()
    }

    override fun stop() {
        DebugDataHelper().reset()
    }

    /**
     * Stores the ANR detector interval, which getLastSyncTime reads back. The new value only takes
     * effect after a restart, as the toast says.
     */
    override fun scheduleReminder(activity: Context, interval: Long) {
        val profile = PersistentProfile.getInstance(activity)
        profile.anrDetectorInterval = interval
        ToastUtils.showMessageLong("Updated, kill and re-open app")
    }

    override fun onCreateView() {
        showTestReminder("Health Log Monthly reminder", "health", 5300)
    }

    override fun onPause() {
        showTestReminder("Weight weekly reminder", "weight", 4001)
    }

    @OptIn(markerClass = [UnstableApi::class])
    override fun prepareData() {
        // Deletes the player's cache directory and then releases the cache object. If either call
        // throws, the exception goes to CrashReporter and is not rethrown, so the menu action
        // never crashes. A throw during the delete also skips the release.
        try {
            val exoPlayerProvider = ExoPlayerProvider.getInstance()
            exoPlayerProvider.getCacheDir().deleteRecursively()
            exoPlayerProvider.getCache().release()
        } catch (exception: Exception) {
            CrashReporter.logException(exception)
        }
    }

    override fun validate() {
        showTestReminder("Weight day reminder", "weight", 4002)
    }

    override fun cancelReminder() {
        showTestReminder("Water reminder", "water", 5000)
    }

    override fun enableNotifications() {
        val app = ObvivioApp.getInstance()
        // Builds the popup JSON from the user database on the calling thread and logs it under a
        // fixed tag before showing it.
        val json = WeightGoalPopupHandler.buildPopupJson(app, UserDatabase.getDatabase())
        AppLogger.debug("UpdateWeightGoalLogsFromSync", "json : $json")
        val cardNotification = CardNotification(json)
        WeightGoalPopupHandler.showCardNotification(app, cardNotification, json)
    }

    override fun disableNotifications() {
        val app = ObvivioApp.getInstance()
        // Passes the app's current profile so the throttle manager can decide what notification to
        // show.
        ReminderThrottleManager.showThrottledNotification(app, app.profile)
    }

    override fun createIntent(activity: Context): Intent {
        return CitySearchActivity.createIntent(activity)
    }

    override fun requestPermission(activity: Context) {
        activity.startActivity(Intent(activity, SpotLightTestActivity::class.java))
    }

    /**
     * Returns the ANR detector interval saved by scheduleReminder, not any sync timestamp.
     */
    override fun getLastSyncTime(activity: Context): Long {
        return PersistentProfile.getInstance(activity).anrDetectorInterval
    }

    override fun openLink(activity: Context) {
        ChuckerHelper.open(activity)
    }

    override fun fetchItems(listener: ResultCallback<List<SlotItem>>) {
        // The property list is built on the IO scheduler because each entry reads the profile. The
        // result is sent to the main scheduler, so the listener gets it on the main thread.
        Single.fromCallable<List<SlotItem>> { userPropertyKeys }
            .subscribeOn(IoScheduler.get())
            .observeOn(MainScheduler.get())
            .subscribe(object : ErrorAwareObserver<List<SlotItem>>() {
                // The listener is called only from this success path, and only after the base
                // observer's onSuccess has run.
                override fun onSuccess(properties: List<SlotItem>) {
                    super.onSuccess(properties)
                    listener.onResult(properties)
                }
            })
    }

    /**
     * Unlike openMenu, this always sets the notification flag to true instead of toggling it.
     */
    override fun openDialog(activity: Context) {
        val profile = PersistentProfile.getInstance(activity)
        profile.isChuckerNotificationEnabled = true
        ChuckerHelper.refreshNotification()
        ToastUtils.showMessageLong("Chucker Notification Enabled")
    }

    override fun openDetails(activity: Context) {
        activity.startActivity(Intent(activity, ZaldadexTestActivity::class.java))
    }

    override fun logEvent() {
        // Ends the app session only when session analytics is enabled. Otherwise the call does
        // nothing.
        if (HmePref.getInstance().isAppSessionAnalyticsEnabled()) {
            AppSessionHelper.instance.endSession()
        }
    }

    /**
     * Shared by the reminder callbacks; ids are grouped by type, such as food 1000 to 1005,
     * workout 2000, walk 3000, weight 4001 and 4002, water 5000 to 5002 and health 5300 and 5301.
     */
    private fun showTestReminder(msg: String, type: String, id: Int) {
        val appSession = AppSession.getInstance()
        // The reminder time for this type is set to 0 and the reminder count to -1 before sending,
        // so these session values are in place when the notification goes out.
        appSession.setReminderTime(type, 0)
        appSession.setReminderCount(-1)

        val reminderHelper = ReminderHelper()
        reminderHelper.sendReminderNotification(msg, id)
    }

    /**
     * A computed property: each access builds a new list of 52 entries in a fixed order. Every
     * entry makes a separate profile lookup, so values are read fresh each time.
     */
    private val userPropertyKeys: List<SlotItem>
        get() {
            val keyValuePairList = mutableListOf<SlotItem>()
            keyValuePairList.add(createUserProperty("user_name"))
            keyValuePairList.add(createUserProperty("name"))
            keyValuePairList.add(createUserProperty("age"))
            keyValuePairList.add(createUserProperty("gender"))
            keyValuePairList.add(createUserProperty("country"))
            keyValuePairList.add(createUserProperty("country_code"))
            keyValuePairList.add(createUserProperty("medical_condition"))
            keyValuePairList.add(createUserProperty("medical_conditions"))
            keyValuePairList.add(createUserProperty("bmi"))
            keyValuePairList.add(createUserProperty("source"))
            keyValuePairList.add(createUserProperty("primary_goal"))
            keyValuePairList.add(createUserProperty("days_since_joined"))
            keyValuePairList.add(createUserProperty("days_since_purchased"))
            keyValuePairList.add(createUserProperty("super_bot_eligibility"))
            keyValuePairList.add(createUserProperty("ethnicity"))
            keyValuePairList.add(createUserProperty("preferred_language_for_calls"))
            keyValuePairList.add(createUserProperty("time_since_last_fc_ft_consultation"))
            keyValuePairList.add(createUserProperty("last_tracked_foods_for_last_tracked_meal"))
            keyValuePairList.add(createUserProperty("last_tracked_foods_for_last_tracked_meal_fiber"))
            keyValuePairList.add(createUserProperty("tracked_food_detail_for_last_tracked_meal"))
            keyValuePairList.add(createUserProperty("last_tracked_meal_type"))
            keyValuePairList.add(createUserProperty("last_plan_viewed"))
            keyValuePairList.add(createUserProperty("insight_for_last_tracked_meal"))
            keyValuePairList.add(createUserProperty("is_free_trial_eligible"))
            keyValuePairList.add(createUserProperty("is_fc_eligible"))
            keyValuePairList.add(createUserProperty("user_type"))
            keyValuePairList.add(createUserProperty("user_state"))
            keyValuePairList.add(createUserProperty("andrid_app_version"))
            keyValuePairList.add(createUserProperty("is_diy_killswitch_enabled"))
            keyValuePairList.add(createUserProperty("is_user_diy_eligible"))
            keyValuePairList.add(createUserProperty("target_segment"))
            keyValuePairList.add(createUserProperty("target_weight"))
            keyValuePairList.add(createUserProperty("current_weight"))
            keyValuePairList.add(createUserProperty("food_cal_budget"))
            keyValuePairList.add(createUserProperty("workout_cal_budget"))
            keyValuePairList.add(createUserProperty("cal_eaten"))
            keyValuePairList.add(createUserProperty("cal_burnt"))
            keyValuePairList.add(createUserProperty("cal_remaining_day"))
            keyValuePairList.add(createUserProperty("cal_remaining_meal"))
            keyValuePairList.add(createUserProperty("cal_remaining_workout"))
            keyValuePairList.add(createUserProperty("meal_cal_budget"))
            keyValuePairList.add(createUserProperty("water_budget"))
            keyValuePairList.add(createUserProperty("water_consumed"))
            keyValuePairList.add(createUserProperty("water_remaining"))
            keyValuePairList.add(createUserProperty("steps_budget"))
            keyValuePairList.add(createUserProperty("steps_logged"))
            keyValuePairList.add(createUserProperty("steps_remaining"))
            keyValuePairList.add(createUserProperty("greeting"))
            keyValuePairList.add(createUserProperty("gender_int"))
            keyValuePairList.add(createUserProperty("user_type_int"))
            keyValuePairList.add(createUserProperty("user_source_int"))
            keyValuePairList.add(createUserProperty("platform"))
            return keyValuePairList
        }

    private fun createUserProperty(param: String): SlotItem {
        // Reads ObvivioApp.getInstance().profile on each call, and runs on the IO thread when
        // reached through fetchItems.
        val value = TemplateVariables.getProfileValue(ObvivioApp.getInstance().profile, param)
        // The key becomes the first field of the SlotItem and the resolved profile value the
        // second, so the list pairs each template variable name with its current value.
        return SlotItem(param, value)
    }

    private fun clearAllDatabases() {
        HmeAnalyticsDatabase.getInstance().clearAllTables()
        CgmDatabase.getInstance().clearAllTables()
        StepsDatabase.getInstance().clearAllTables()
        // Storage for the snap feature is set up again only after all three databases have been
        // cleared.
        SnapUtils.initStorage(BaseApplication.AppComponentHolder.get())
    }
}
