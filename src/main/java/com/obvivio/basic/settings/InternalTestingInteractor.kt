/*
 * Implements the internal testing use case as a set of independent debug actions. It schedules
 * reminder notifications with fixed ids, builds card, smart-reminder and foreground notifications
 * from inline JSON payloads, opens test screens, flips developer flags in PersistentProfile, and
 * clears preferences, caches and databases. The class keeps no fields; every action reads or
 * writes shared singletons such as ReminderPersistence, PersistentProfile and the preference
 * objects, so its effects land in the running app at once. Most toggles read the current flag,
 * store its negation and report the new value in a toast. The user info list is built on the io
 * scheduler and handed to a ResultListener on the main thread.
 */
package com.obvivio.basic.settings

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.annotation.OptIn
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.media3.common.util.UnstableApi
import com.obvivio.base.AppLogger
import com.obvivio.base.chucker.ChuckerHelper
import com.obvivio.base.interfaces.ResultListener
import com.obvivio.base.rest.BaseApiUrls
import com.obvivio.base.security.SecurePreferences
import com.obvivio.base.utils.DateUtils2 as BaseCalendarUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.CitySearchActivity
import com.obvivio.basic.activities.GroupChatTestActivity
import com.obvivio.basic.activities.ZaldadexTestActivity
import com.obvivio.basic.analytics.data.HmeAnalyticsDatabase
import com.obvivio.basic.cgm.data.preferences.CgmPreference
import com.obvivio.basic.cgm.data.preferences.StepsPreference
import com.obvivio.basic.database.UserDatabase
import com.obvivio.basic.debug.DebugAnalytics
import com.obvivio.basic.feeds.activity.FeedsTestActivity
import com.obvivio.basic.gcm.handlers.CardGCMHandler
import com.obvivio.basic.gcm.handlers.SmartRemindersGCMHandler
import com.obvivio.basic.gcm.service.FcmRegistrationJobIntentService
import com.obvivio.basic.helpers.DashboardAnimationHelper
import com.obvivio.basic.helpers.GoogleFitSyncHelper
import com.obvivio.basic.locale.UserLocalePostData
import com.obvivio.basic.models.CardNotification
import com.obvivio.basic.models.SmartReminderNotification
import com.obvivio.basic.nps.NpsPreference
import com.obvivio.basic.persistence.BudgetCompletionPreference
import com.obvivio.basic.persistence.GoogleFitPreference
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.plans.persistance.PlansExtraPreference
import com.obvivio.basic.premium_onboarding.PremiumPreference
import com.obvivio.basic.reminder.data.persistance.ReminderPersistence
import com.obvivio.basic.reminder.data.utils.AlarmClockReminderPrefs
import com.obvivio.basic.reminder.service.ReminderNotificationService
import com.obvivio.basic.rx.RxSchedulers
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter
import com.obvivio.basic.services.CardSyncHelper
import com.obvivio.basic.services.ForegroundNotificationService
import session.AppSessionHelper
import com.obvivio.basic.spotlight.presentation.SpotLightTestActivity
import com.obvivio.basic.streaks.StreakExpiryNotificationService
import com.obvivio.basic.user_info.util.UserInfoUtils
import com.obvivio.basic.utils.AppUtils
import com.obvivio.basic.utils.BudgetCompletionUtil
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.PersistentProfile
import com.obvivio.basic.utils.Profile
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.whats_new.WhatsNewActivity
import com.obvivio.cgm.data.db.CgmDatabase
import com.obvivio.cgm.data.db.StepsDatabase
import com.obvivio.diydietplanob.data.persisitence.DiyObPreference
import com.obvivio.exoplayer.ExoDownloadManager
import com.obvivio.fa.FaPreference
import com.obvivio.permission.notifications.presentation.activity.NotificationPermissionObActivity
import com.obvivio.settings.MediaPickerTestingActivity
import com.obvivio.settings.usecases.InternalTestingUseCase
import com.obvivio.settings.userinfo.UserInfoEntry
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.security.SecureRandom
import java.util.TimeZone

/**
 * Backs the internal testing screen. Methods that take no Context use ObvivioApp.getInstance()
 * for the notifications, services and preferences they touch.
 */
class InternalTestingInteractor : InternalTestingUseCase {

    /**
     * Each reminder action from here to the dinner one differs only in message, persistence key
     * and notification id. In the shown calls the ids cluster by key: food 1000 to 1005, workout
     * 2000, walk 3000, weight 4001 and 4002, water 5000 to 5002, health 5300 and 5301.
     */
    override fun scheduleMealReminder() {
        scheduleReminder("Meal reminder", "food", 1000)
    }

    override fun scheduleWorkoutReminder() {
        scheduleReminder("Workout reminder", "workout", 2000)
    }

    override fun scheduleWalkReminder() {
        scheduleReminder("Walk reminder", "walk", 3000)
    }

    override fun scheduleWeightDayReminder() {
        // Shares the weight key with the weekly action below, so both reset the same stored time;
        // only the id 4002 versus 4001 separates them in showNotification.
        scheduleReminder("Weight day reminder", "weight", 4002)
    }

    override fun scheduleWeightWeeklyReminder() {
        scheduleReminder("Weight weekly reminder", "weight", 4001)
    }

    override fun scheduleRenmeNexWeeklyReminder() {
        // Uses the same health key as the monthly action below; the id 5301 here against 5300
        // there is the only difference between them.
        scheduleReminder("Health Log Weekly reminder", "health", 5301)
    }

    override fun scheduleRenmeNexMonthlyReminder() {
        scheduleReminder("Health Log Monthly reminder", "health", 5300)
    }

    override fun scheduleWaterReminder() {
        scheduleReminder("Water reminder", "water", 5000)
    }

    override fun scheduleWaterCountReminder() {
        // One of three water actions sharing the water key; resetting any one of them sets the
        // shared water time to 0 for all three.
        scheduleReminder("Water count reminder", "water", 5001)
    }

    override fun scheduleWaterTimeReminder() {
        scheduleReminder("Water time reminder", "water", 5002)
    }

    override fun scheduleBreakfastReminder() {
        scheduleReminder("Breakfast reminder", "food", 1001)
    }

    override fun scheduleMorningSnackReminder() {
        scheduleReminder("Morning Snack reminder", "food", 1002)
    }

    override fun scheduleLunchReminder() {
        scheduleReminder("Lunch reminder", "food", 1003)
    }

    override fun scheduleEveningReminder() {
        scheduleReminder("Evening reminder", "food", 1004)
    }

    override fun scheduleDinnerReminder() {
        scheduleReminder("Dinner reminder", "food", 1005)
    }

    /**
     * Shared body of every schedule action. It writes the persisted state before showing, so the
     * stored time for the key is already 0 and the stored last id already -1 when showNotification
     * runs.
     */
    fun scheduleReminder(message: String, key: String, id: Int) {
        ReminderPersistence.getInstance().run {
            setLastReminderTime(key, 0L)
            // The id reset is not scoped to the key: it overwrites the single stored last id
            // whichever key was passed.
            setLastReminderId(-1)
        }
        // The service class is constructed directly and its method is called, rather than being
        // started with an Intent, so the call begins on the caller's thread.
        ReminderNotificationService().showNotification(message, id)
    }

    override fun showCardNotification() {
        val context: Context = ObvivioApp.getInstance()
        // The same raw string serves two purposes: it is parsed into CardNotification below and
        // also passed unparsed as the data argument of showCard, so any edit to the payload
        // reaches both.
        val data =
            "{\n" +
                    "\t\t\"header\": \"Take your Healthy habits home!\",\n" +
                    "\t\t\"content\": \"Gift your friends & family FitLife premium at 25% off! Use code UPL25\",\n" +
                    "\t\t\"icon\": \"ic_dietconsultant\",\n" +
                    "\t\t\"icon_type\": \"drawable\",\n" +
                    "\t\t\"action\": \"http://play.google.com/store/apps/details?id=com.obvivio.basic\",\n" +
                    "\t\t\"action_type\": \"url\",\n" +
                    "\t\t\"large_image_url\": \"https://s3.ap-south-1.amazonaws.com/sample-app-assets/Corporate/Friends-and-family-notif.jpg\"\n" +
                    "\t}"

        val cardNotification = CardNotification(data)
        // The final argument is the current time in milliseconds narrowed with toInt, which keeps
        // only the low 32 bits. For example, 1,700,000,000,000 ms becomes -807,049,216, so the
        // value can be negative and changes on every call.
        CardGCMHandler.showCard(
            context,
            cardNotification,
            true,
            true,
            "notification",
            null,
            data,
            System.currentTimeMillis().toInt()
        )
    }

    /**
     * Builds a smart reminder from an inline payload with one deeplink button and shows it only
     * when the handler can build a notification for it.
     */
    override fun showSmartReminderNotification() {
        val context = ObvivioApp.getInstance()
        val data = "{\n" +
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

        val smartReminderHandler = SmartRemindersGCMHandler()
        val smartReminderNotification = SmartReminderNotification(data)
        val notificationBuilder =
            smartReminderHandler.buildReminderNotification(context, smartReminderNotification)
        // buildReminderNotification may return null. In that case nothing is posted and the else
        // branch shows a toast whose text asks the tester to track a particular food first.
        if (notificationBuilder != null) {
            // The NotificationManagerCompat is created only on the success path, because the
            // handler takes it as a parameter for posting.
            val notificationManagerCompat = NotificationManagerCompat.from(context)
            smartReminderHandler.showReminderNotification(
                context,
                notificationManagerCompat,
                notificationBuilder,
                smartReminderNotification
            )
        } else {
            ToastUtils.showMessage("First track Dosa for breakfast for some other day")
        }
    }

    override fun triggerStreakExpiryNotification() {
        StreakExpiryNotificationService.schedule(ObvivioApp.getInstance(), 8787, 0)
    }

    override fun openGroupChatTest(context: Context) {
        context.startActivity(Intent(context, GroupChatTestActivity::class.java))
    }

    override fun openZaldadexTest(context: Context) {
        context.startActivity(Intent(context, ZaldadexTestActivity::class.java))
    }

    /**
     * Deletes the download directory first and then releases the cache object. Any exception from
     * either step goes to ErrorLogger.logException instead of propagating, so a throwing delete
     * also skips the release.
     */
    @OptIn(markerClass = [UnstableApi::class])
    override fun clearDownloadCache() {
        try {
            val exoDownloadManager = ExoDownloadManager.Companion
            // deleteRecursively reports a partial failure by returning false rather than throwing;
            // that result is ignored, and the release still runs.
            exoDownloadManager.getDownloadDirectory().deleteRecursively()
            exoDownloadManager.getDownloadCache().release()
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    override fun restartFcmRegistration() {
        FcmRegistrationJobIntentService.enqueueRegistration(false)
    }

    override fun getZaldadexStatePath() = "rosh-bot/state_v2/data_v4"

    override fun getApiHost(): String = BaseApiUrls.getHOST()

    override fun simulateGoogleFitError(context: Context) {
        // nextInt(size) yields an index from 0 to size-1; with four codes, the indexes are 0 to 3.
        // A null syncErrorCodes returns from the method before any preference write or toast. A
        // non-null array must be non-empty, because nextInt needs a positive bound.
        val randomError =
            GoogleFitSyncHelper.syncErrorCodes?.let { it[SecureRandom().nextInt(it.size)] } ?: return
        GoogleFitPreference.getInstance().run {
            lastSyncErrorCode = randomError
            // The stored message is built from the chosen code plus the current time, formatted
            // for display in the device's default time zone.
            lastSyncErrorMessage = GoogleFitSyncHelper.buildErrorText(
                context,
                randomError,
                BaseCalendarUtils.convertLongToDisplayTimeAndDate(
                    context,
                    System.currentTimeMillis(),
                    TimeZone.getDefault()
                )
            )
        }
        ToastUtils.showMessage("Error set: $randomError")
    }

    /**
     * Clears several preference stores and sets HmePref's saved timestamp to 0 on the calling
     * thread, then clears three databases through the Completable chain below.
     */
    override fun clearAllTestData() {
        DiyObPreference().clear()
        CgmPreference().clear()
        StepsPreference().clear()
        PlansExtraPreference().clear()
        HmePref.getInstance().setSavedTimestamp(0L)
        NpsPreference.getInstance().clear()
        PremiumPreference.getInstance().clear()

        // clearAllDatabases is handed to the chain inside a lambda, so the database clearing does
        // not run at this point in the method body. The "Data cleared" toast is shown only from
        // onComplete, so a chain that ends in an error shows no such toast here.
        Completable
            .r {
                clearAllDatabases()
            }
            .h(RxSchedulers.completableSchedulers())
            .a(object : EmptyCompletableObserverAdapter() {
                override fun onComplete() {
                    super.onComplete()
                    ToastUtils.showMessage("Data cleared")
                }
            })
    }

    /**
     * Clears the three databases in sequence; an exception from one leaves the ones after it
     * untouched.
     */
    private fun clearAllDatabases() {
        HmeAnalyticsDatabase.getInstance().clearAllTables()
        CgmDatabase.getInstance().clearAllTables()
        StepsDatabase.getInstance().clearAllTables()
    }

    override fun refreshReminderSettings() {
        val app = ObvivioApp.getInstance()
        val profile: Profile = app.profile
        // Rebuilds alarm reminders from the application's current profile, so any profile changes
        // made beforehand are reflected.
        AlarmClockReminderPrefs.refreshReminders(app, profile)
    }

    override fun openFeedsTest(context: Context) {
        context.startActivity(Intent(context, FeedsTestActivity::class.java))
    }

    /**
     * Starts ForegroundNotificationService with a payload carrying two deeplink buttons.
     * ContextCompat.startForegroundService uses startForegroundService on API 26 and later, which
     * obliges the started service to call startForeground soon after it starts.
     */
    override fun showPromoForegroundNotification() {
        val context = ObvivioApp.getInstance()
        val data = "{\n" +
                "    \"header\": \"Take your Healthy habits home!\",\n" +
                "    \"content\": \"Gift your friends & family FitLife premium at 25% off! Use code UPL25\",\n" +
                "    \"icon\": \"ic_dietconsultant\",\n" +
                "    \"icon_type\": \"drawable\",\n" +
                "    \"action\": \"http://play.google.com/store/apps/details?id=com.obvivio.basic\",\n" +
                "    \"action_type\": \"url\",\n" +
                "    \"large_image_url\": \"https://s3.ap-south-1.amazonaws.com/sample-app-assets/Corporate/Friends-and-family-notif.jpg\",\n" +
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
                "  }"

        // As in showCardNotification, the time-based Int argument is the truncated millisecond
        // clock and can be negative.
        ContextCompat.startForegroundService(
            context,
            ForegroundNotificationService.getIntent(
                context,
                true,
                true,
                "notification",
                null,
                data,
                System.currentTimeMillis().toInt(),
                false
            )
        )
    }

    override fun launchForegroundNotificationService() {
        val context = ObvivioApp.getInstance()
        ForegroundNotificationService.launch(context)
    }

    override fun openSpotLightTest(context: Context) {
        context.startActivity(Intent(context, SpotLightTestActivity::class.java))
    }

    /**
     * Only the stored flag changes here; nothing is applied to the running process, and the toast
     * asks the tester to kill and reopen the app.
     */
    override fun toggleStrictPolicy(context: Context) {
        val profile = PersistentProfile.getInstance(context)
        val isEnabled = profile.isStrictPolicyEnabled
        profile.isStrictPolicyEnabled = !isEnabled
        ToastUtils.showMessageLong(
            "Toggled, Enabled=${!isEnabled}, kill and re-open app"
        )
    }

    /**
     * Reads a UserLocalePostData parcelable from the nested bundle. From API 33 onward it uses the
     * typed getParcelable overload, which replaces the deprecated untyped one. A missing bundle, a
     * missing parcelable, or a null location from getLocationFromUserLocationData ends the method
     * silently, with no toast and no update.
     */
    override fun applyLocationFromIntent(data: Intent) {
        val userLocationData =
            data.getBundleExtra("extra_bundle_data")
                ?.let { bundle ->
                    if (Build.VERSION.SDK_INT >= 33) {
                        bundle.getParcelable("extra_data", UserLocalePostData::class.java)
                    } else {
                        bundle.getParcelable<UserLocalePostData>("extra_data")
                    }
                }
        userLocationData?.let { userLocation ->
            val location = AppUtils.getLocationFromUserLocationData(userLocation)
            location?.let { loc ->
                val locationTitle = AppUtils.getUserLocationDetailPrimaryText(userLocation)
                // The toast is shown before updateUserLocationAndRefreshData is called, so it
                // appears even if that update later fails.
                ToastUtils.showMessageLong("Woohoo... Location changed to $locationTitle")
                AppUtils.updateUserLocationAndRefreshData(loc, true, true, null)
            }
        }
    }

    override fun openMediaPicker(context: Context) {
        MediaPickerTestingActivity.start(context)
    }

    /**
     * Unlike the restart-based toggles, this one calls ChuckerHelper.updateNotification right
     * after writing the flag, and its toast asks for no restart.
     */
    override fun toggleChuckerNotification(context: Context) {
        val profile = PersistentProfile.getInstance(context)
        val isEnabled = profile.isChuckerNotificationEnabled
        profile.isChuckerNotificationEnabled = !isEnabled
        ChuckerHelper.updateNotification()
        ToastUtils.showMessageLong(
            "Chucker Notification Toggled, Enabled= ${!isEnabled}"
        )
    }

    /**
     * Sets the flag to true unconditionally, so repeated calls leave it enabled; a toggle could
     * switch it off instead.
     */
    override fun enableChuckerNotification(context: Context) {
        val profile = PersistentProfile.getInstance(context)
        profile.isChuckerNotificationEnabled = true
        ChuckerHelper.updateNotification()
        ToastUtils.showMessageLong(
            "Chucker Notification Enabled"
        )
    }

    override fun toggleLeakCanary(context: Context) {
        val profile = PersistentProfile.getInstance(context)
        val isLeakCanaryEnabled = profile.isLeakCanaryEnabled
        profile.isLeakCanaryEnabled = !isLeakCanaryEnabled
        ToastUtils.showMessageLong(
            "Toggled, Enabled=${!isLeakCanaryEnabled}, kill and re-open app"
        )
    }

    /**
     * The force_show extra is set to true on every launch from this screen.
     */
    override fun showWhatsNew(context: Context) {
        val intent = Intent(context, WhatsNewActivity::class.java)
        intent.putExtra("force_show", true)
        context.startActivity(intent)
    }

    override fun openChuckerScreen(context: Context) {
        ChuckerHelper.openChucker(context)
    }

    /**
     * The intent is returned rather than started, leaving the launch to the caller.
     * applyLocationFromIntent is the method here that reads a UserLocalePostData result from an
     * Intent.
     */
    override fun getCitySearchIntent(context: Context): Intent {
        return CitySearchActivity.getIntent(context)
    }

    /**
     * The interval is stored exactly as given; this method applies no range check, so zero or
     * negative values are saved unchanged.
     */
    override fun setAnrDetectorInterval(context: Context, interval: Long) {
        val profile = PersistentProfile.getInstance(context)
        profile.anrDetectorInterval = interval
        ToastUtils.showMessageLong("Updated, kill and re-open app")
    }

    /**
     * Returns whatever setAnrDetectorInterval last stored through PersistentProfile.
     */
    override fun getAnrDetectorInterval(context: Context): Long {
        val profile = PersistentProfile.getInstance(context)
        return profile.anrDetectorInterval
    }

    override fun toggleAnrDetector(context: Context) {
        val profile = PersistentProfile.getInstance(context)
        val isEnabled = profile.isAnrDetectorEnabled
        profile.isAnrDetectorEnabled = !isEnabled
        ToastUtils.showMessageLong(
            "ANR Toggled, Enabled= ${!isEnabled}, kill and re-open app"
        )
    }

    override fun clearCloudMessagingInstance() {
        ObvivioUtils.clearCloudMessagingInstance()
    }

    override fun openNotificationPermissionOnboarding(context: Context) {
        context.startActivity(
            NotificationPermissionObActivity.createIntent(context)
        )
    }

    /**
     * Passes a fixed number and prefill text; ObvivioUtils decides whether the screen can be
     * opened.
     */
    override fun openWhatsappNumberScreen(context: Context) {
        ObvivioUtils.checkAndOpenWhatsappNumberScreen(
            context,
            "+9191234567890",
            "Prefill message"
        )
    }

    override fun clearEncryptedPreferences() {
        SecurePreferences.getInstance().clearAndApply()
    }

    override fun playDashboardAnimation() {
        DashboardAnimationHelper().trigger()
    }


    /**
     * Builds the list on Schedulers.io and delivers it on the Android main thread, so
     * listener.onResult runs on the main thread. The listener is reached only through onSuccess,
     * after the adapter's own onSuccess.
     */
    override fun loadUserInfoList(listener: ResultListener<List<UserInfoEntry>>) {
        Single.fromCallable { buildUserInfoList() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserverAdapter<List<UserInfoEntry>>() {
                override fun onSuccess(t: List<UserInfoEntry>) {
                    super.onSuccess(t)
                    listener.onResult(t)
                }
            })
    }

    override fun resetAppSession() {
        // Ends the session only when app sessions are enabled in HmePref; otherwise the call does
        // nothing.
        if (HmePref.getInstance().isAppSessionEnabled()) {
            AppSessionHelper.instance.endSession()
        }
    }

    override fun getDebugAnalyticsEvents(): List<Pair<String, Boolean>> {
        return DebugAnalytics.getEvents()
    }

    /**
     * Builds card JSON from the user database, logs it, and feeds it to processCard as a
     * CardNotification, together with the raw JSON. All of this runs synchronously on the calling
     * thread.
     */
    override fun syncWeightGoalLogs() {
        val context = ObvivioApp.getInstance()
        val db = UserDatabase.getInstance()
        val json = CardSyncHelper.buildCardJson(context, db)
        AppLogger.d("UpdateWeightGoalLogsFromSync", "json : $json")
        CardSyncHelper.processCard(context, CardNotification(json), json)
    }

    override fun clearBudgetCompletion() {
        BudgetCompletionPreference.getInstance().clear()
        // Clears the stored completion data, then requests it again with the argument 1. The
        // "Cleared" toast follows that call directly in this method.
        BudgetCompletionUtil.fetchAndStoreBudgetCompletionData(1)
        ToastUtils.showMessage("Cleared")
    }

    override fun toggleNewBilling() {
        val pref: FaPreference = FaPreference.getInstance()
        // The toast uses the value read before the write. For example, if the value was true, the
        // stored setting is now false and the message says "disabled".
        val IS_NEW_BILLING: Boolean = pref.isNewBillingEnabled()
        pref.setNewBillingEnabled(!IS_NEW_BILLING)
        ToastUtils.showMessage("New billing is now " + if (IS_NEW_BILLING) "disabled" else "enabled")
    }

    /**
     * Resolves a fixed list of 52 keys, one UserInfoEntry each, in insertion order. Each key costs
     * a resolveVariable call against the app profile, so this work runs on the io thread when
     * reached from loadUserInfoList.
     */
    private fun buildUserInfoList(): List<UserInfoEntry> {
        val variables = ArrayList<UserInfoEntry>()
        variables.add(buildUserInfoEntry("user_name"));
        variables.add(buildUserInfoEntry("name"));
        variables.add(buildUserInfoEntry("age"));
        variables.add(buildUserInfoEntry("gender"));
        variables.add(buildUserInfoEntry("country"));
        variables.add(buildUserInfoEntry("country_code"));
        variables.add(buildUserInfoEntry("medical_condition"));
        variables.add(buildUserInfoEntry("medical_conditions"));
        variables.add(buildUserInfoEntry("bmi"));
        variables.add(buildUserInfoEntry("source"));
        variables.add(buildUserInfoEntry("primary_goal"));
        variables.add(buildUserInfoEntry("days_since_joined"));
        variables.add(buildUserInfoEntry("days_since_purchased"));
        variables.add(buildUserInfoEntry("super_bot_eligibility"));
        variables.add(buildUserInfoEntry("ethnicity"));
        variables.add(buildUserInfoEntry("preferred_language_for_calls"));
        variables.add(buildUserInfoEntry("time_since_last_fc_ft_consultation"));
        variables.add(buildUserInfoEntry("last_tracked_foods_for_last_tracked_meal"));
        variables.add(buildUserInfoEntry("last_tracked_foods_for_last_tracked_meal_fiber"));
        variables.add(buildUserInfoEntry("tracked_food_detail_for_last_tracked_meal"));
        variables.add(buildUserInfoEntry("last_tracked_meal_type"));
        variables.add(buildUserInfoEntry("last_plan_viewed"));
        variables.add(buildUserInfoEntry("insight_for_last_tracked_meal"));
        variables.add(buildUserInfoEntry("is_free_trial_eligible"));
        variables.add(buildUserInfoEntry("is_fc_eligible"));
        variables.add(buildUserInfoEntry("user_type"));
        variables.add(buildUserInfoEntry("user_state"));
        variables.add(buildUserInfoEntry("andrid_app_version"));
        variables.add(buildUserInfoEntry("is_diy_killswitch_enabled"));
        variables.add(buildUserInfoEntry("is_user_diy_eligible"));
        variables.add(buildUserInfoEntry("target_segment"));
        variables.add(buildUserInfoEntry("target_weight"));
        variables.add(buildUserInfoEntry("current_weight"));
        variables.add(buildUserInfoEntry("food_cal_budget"));
        variables.add(buildUserInfoEntry("workout_cal_budget"));
        variables.add(buildUserInfoEntry("cal_eaten"));
        variables.add(buildUserInfoEntry("cal_burnt"));
        variables.add(buildUserInfoEntry("cal_remaining_day"));
        variables.add(buildUserInfoEntry("cal_remaining_meal"));
        variables.add(buildUserInfoEntry("cal_remaining_workout"));
        variables.add(buildUserInfoEntry("meal_cal_budget"));
        variables.add(buildUserInfoEntry("water_budget"));
        variables.add(buildUserInfoEntry("water_consumed"));
        variables.add(buildUserInfoEntry("water_remaining"));
        variables.add(buildUserInfoEntry("steps_budget"));
        variables.add(buildUserInfoEntry("steps_logged"));
        variables.add(buildUserInfoEntry("steps_remaining"));
        variables.add(buildUserInfoEntry("greeting"));
        variables.add(buildUserInfoEntry("gender_int"));
        variables.add(buildUserInfoEntry("user_type_int"));
        variables.add(buildUserInfoEntry("user_source_int"));
        variables.add(buildUserInfoEntry("platform"));

        return variables
    }

    /**
     * Pairs the key with the value resolved from ObvivioApp's profile at the time of the call, so
     * each entry reflects the profile as it stood when that entry was built.
     */
    fun buildUserInfoEntry(key: String): UserInfoEntry {
        return UserInfoEntry(
            key,
            UserInfoUtils.resolveVariable(ObvivioApp.getInstance().profile, key)
        )
    }

}
