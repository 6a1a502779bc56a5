/*
 * Runs one-time data migrations when the installed version code differs from the one saved in
 * PersistentProfile. runVersionUpgrade is the entry point: on a change it refreshes app config,
 * profile and push registration, saves the new version code, and then runs a long chain of steps,
 * each gated on the previously saved version code `savedVc`. Most gates require `savedVc > 0`,
 * which leaves out a saved value of 0. A few gates have no lower bound, so they also run when the
 * saved value is 0. migrateLegacyPlans and fixReminderPreference are called from inside that
 * chain. The dietPlanString property reads its value through getMyPlanPreferences.
 */
package com.obvivio.basic.helpers

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.FragmentActivity
import app.base.rx.ErrorAwareObserver
import app.budget2.ExpertMessageStore
import app.sync4.MealTypeUtils
import b80.FullSessionsSync
import b40.LegacyMigrator
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.persistence.LastSyncPreference
import com.obvivio.base.utils.EventLogger as AnalyticsLogger
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.diet_plan.DpUtils
import com.obvivio.basic.diy.data.persistence.DiyFeaturePreference
import com.obvivio.basic.diy.data.persistence.LorneVikPreference
import com.obvivio.basic.feedback.data.FeedbackPreference
import com.obvivio.basic.gcm.service.FcmRegistrationJobIntentService
import com.obvivio.basic.renmenex.data.source.RenmeNexPreference
import com.obvivio.basic.help_and_support.db.UserIssueDBHelper
import com.obvivio.basic.help_and_support.utils.HelpAndSupportUtils
import com.obvivio.basic.locale.UserLocaleApiResponse
import com.obvivio.basic.brisaRia.data.datasource.MediaWorkoutPreference
import com.obvivio.basic.models.TestimonialApiResponse
import com.obvivio.basic.persistence.ApiResponsePreference
import com.obvivio.basic.persistence.AppConfigPreference
import com.obvivio.basic.persistence.DietPlanPreference
import com.obvivio.basic.persistence.GoogleFitPreference
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.plans.persistance.CategoryPlansPreference
import com.obvivio.basic.reminder.data.model.ReminderSchedules
import com.obvivio.basic.reminder.data.model.ReminderWrapper
import com.obvivio.basic.reminder.data.utils.ReminderUtils
import com.obvivio.basic.reminder_v2.ReminderAlarmScheduler
import com.obvivio.basic.referral.ReferralManager
import com.obvivio.basic.services.FoodLogSync
import com.obvivio.basic.services.ProfileFetchJobIntentService
import com.obvivio.basic.services.WeightLogSyncer
import com.obvivio.basic.services.WorkoutLogSyncIntentService
import com.obvivio.basic.services.jobservices.ExpertConnectJobIntentService
import com.obvivio.basic.utils.AppUtils
import com.obvivio.basic.utils.DietPlanUtils
import com.obvivio.basic.utils.ExpertConnectUtils
import com.obvivio.basic.utils.FoodIFL
import com.obvivio.basic.utils.GroupChatUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.LocalUtils
import com.obvivio.basic.utils.PersistentProfile
import com.obvivio.basic.utils.PrefUtil
import com.obvivio.basic.utils.PremiumAppUtils
import com.obvivio.basic.utils.TroubleshootUtils
import com.obvivio.basic.whats_new.WhatsNewHelper
import com.obvivio.trackers.medicine_v2.domain.reminder.MedicineV2ReminderCoordinator
import session.AppSession
import reminders.ReminderScheduler
import retrofit2.Response
import sleeppreference.SleepTrackerPreference
import org.koin.core.context.GlobalContext
import viewutils.TaskRunner
import renmenex.repository.MeasurementLogRepository
import json.GsonProvider

/**
 * Stateless singleton; every value it works on is read from preferences, sessions or singletons
 * each time a method runs.
 */
object AppVersionUpgrader {

    /**
     * Only used for the log line written when Play services are unavailable.
     */
    private val logTag = AppVersionUpgrader::class.java.simpleName

    /**
     * Re-read from the myplan_pref store on every access; yields null when the diet_plan key has
     * never been written.
     */
    private val dietPlanString: String?
        get() {
            val preferences = getMyPlanPreferences()
            return if (preferences.contains("diet_plan")) {
                preferences.getString("diet_plan", null)
            } else null
        }

    /**
     * Only fixes stored food log IDs. runVersionUpgrade invokes it through TaskRunner.runAsync for
     * saved versions 1 to 986.
     */
    private fun scheduleDeferredSync(context: Context) {
        FoodLogSync.fixFoodLogIds(context)
    }

    /**
     * Sets the flag that lets the app icon change popup show; run in the background for saved
     * versions 1 to 1064.
     */
    private fun enableAppIconChangePopup(context: Context) {
        PersistentProfile.getInstance(context).setShowAppIconChangePopup(true)
    }

    /**
     * Clears the stored measures; run in the background for saved versions 1 to 1105.
     */
    private fun clearRenmeNexPreference(context: Context) {
        RenmeNexPreference(context).clearMeasures()
    }

    /**
     * Clears or re-saves stored workout and diet plans for installs upgraded from older versions.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun migrateLegacyPlans(savedAppVersion: Int) {
        // Saved versions 1 to 749 lose their stored workout plan. A saved value of 0 is skipped.
        if (savedAppVersion > 0 && savedAppVersion < 750) {
            TroubleshootUtils.clearWorkoutPlan()
        }

        // Only an upgrade from exactly 750 reaches this block. The diet plan is cleared when no
        // plan string is stored but DietPlanPreference still records a positive API update date.
        if (savedAppVersion > 0 && savedAppVersion == 750) {
            val dietPlanString = dietPlanString
            val dietPlanPreference = DietPlanPreference.getInstance()
            if (dietPlanString.isNullOrEmpty() && dietPlanPreference.getApiLastUpdateDate() > 0) {
                TroubleshootUtils.clearDietPlan()
            }
        }

        // For saved versions 1 to 750, any plan string left in myplan_pref is copied into
        // DietPlanPreference, and the existing update date is kept. For example, at 750 with an
        // empty string and a date of 5, the block above clears the plan and this block does
        // nothing. At 700 with a non-empty string, the workout plan is cleared and this block
        // re-saves the diet plan.
        if (savedAppVersion > 0 && savedAppVersion < 751) {
            val dietPlanString = dietPlanString
            val dietPlanPreference = DietPlanPreference.getInstance()
            if (!dietPlanString.isNullOrEmpty()) {
                dietPlanPreference.setDietPlanAndUpdateDate(dietPlanString, dietPlanPreference.getApiLastUpdateDate()).applyChanges()
            }
        }
    }

    /**
     * Re-saves reminder preferences when cached reminder schedules are present; returns true if it did.
     */
    fun fixReminderPreference(): Boolean {
        val appSession = AppSession.getInstance()
        val gson = GsonProvider.getGson()
        val reminderString = appSession.reminderJson
        // Gson returns null for a null reminder string, so a missing cache falls through to the
        // false branch.
        val schedulesFromCache = gson.fromJson(reminderString, ReminderSchedules::class.java)
        val shouldFix: Boolean

        // A fix is needed when the cached schedules parsed and at least one field is set,
        // including the health schedule from resolveHealthSchedule.
        if (schedulesFromCache != null && (
                schedulesFromCache.userModified != null ||
                    schedulesFromCache.foodSchedule != null ||
                    schedulesFromCache.walkSchedule != null ||
                    schedulesFromCache.resolveHealthSchedule() != null ||
                    schedulesFromCache.waterSchedule != null ||
                    schedulesFromCache.weightSchedule != null ||
                    schedulesFromCache.workoutSchedule != null
                )
        ) {
            val scheduler = ReminderScheduler.getInstance(ObvivioApp.getInstance())
            val wrapper = ReminderWrapper()
            wrapper.reminder = schedulesFromCache
            // When disableWhenInactive returns true, only the event and exception logging below
            // run. Otherwise the preference is re-applied from the wrapper, all alarms are
            // cancelled, and reminders are re-synced from the server.
            val goSignIn = scheduler.disableWhenInactive(wrapper)
            if (!goSignIn) {
                AppUtils.checkAndSetReminderAndPreference(wrapper)
                scheduler.cancelAllAlarms()
                scheduler.syncRemindersFromServer(true, true)
            }
            // The event and the non-fatal report are logged whether or not the reminders were
            // re-applied.
            AnalyticsLogger.logEvent("ReminderPreferenceBugFix")
            CrashReporter.logException(
                Exception("Changed reminder pref for user with issue")
            )
            shouldFix = true
        } else {
            shouldFix = false
        }
        // True exactly when the cached schedules had a field set, independent of
        // disableWhenInactive.
        return shouldFix
    }

    /**
     * Call this method to perform app version upgrade related stuff
     *
     * @param activityContext activity context
     */
    fun runVersionUpgrade(activityContext: FragmentActivity) {
        // Application context, handed to the TaskRunner tasks and to the MediaWorkoutPreference
        // and MedicineV2ReminderCoordinator steps.
        val appCtx: Context = ObvivioApp.getInstance()
        val profile = ObvivioApp.getInstance().profile
        // Compared with the saved value below. Because the test is inequality, a downgrade runs
        // the whole chain as well.
        val currentVc = BaseUtils.getAppVersion(activityContext)
        val persistentProfile = PersistentProfile.getInstance(activityContext)
        val savedVc = persistentProfile.appVersion

        if (currentVc != savedVc) {
            AppUtils.checkAndUpdateAppConfigData(true)
            // Queues a profile fetch on every version change, before any gated step runs.
            ProfileFetchJobIntentService.enqueueProfileFetch(activityContext,
                false,
                true
            )

            // A failing Play services check or token registration is only reported, so the upgrade
            // continues.
            try {
                if (ObvivioUtils.checkPlayServices(activityContext)) {
                    FcmRegistrationJobIntentService.fetchTokensAndRegister(false)
                } else {
                    IxtevoLogger.i(logTag, "Play services not available")
                }
            } catch (e: Exception) {
                CrashReporter.logException(e)
            }

            // The new version code is committed before the gated steps. A later launch therefore
            // sees matching codes and does not repeat them, even if a step failed.
            persistentProfile.setAppVersion(currentVc).commit()
            // Clears the force-update flag and records the APK version alongside the saved
            // version.
            LocalUtils.instance
                .setForceUpdateApp(false).setApkVersion(currentVc).commit()

            val appSession = AppSession.getInstance()

            // Read before the appSession.clear below, so the branch choice uses the reminder JSON
            // stored before any clearing.
            val reminderString = appSession.reminderJson

            // A saved value of 0 has no earlier release to mark as seen.
            if (savedVc != 0) {
                WhatsNewHelper.markSeen(savedVc)
            }

            // Exactly one of three paths runs. Saved 1 to 387 clears the session and refreshes
            // alarms. Otherwise, a missing reminder JSON only refreshes alarms. With JSON present,
            // the defaults are migrated according to the saved version. For example, 0 or 400
            // takes migrateMorningDefaults, 530 takes migrateShiftedDefaults, and 600 changes
            // nothing.
            if (savedVc > 0 && savedVc < 388) {
                // This ensures various things are cleared up
                appSession.clear()
                ReminderScheduler.getInstance(activityContext).refreshAllAlarms()
            } else if (reminderString == null) {
                ReminderScheduler.getInstance(activityContext).refreshAllAlarms()
            } else {
                if (savedVc < 522) {
                    try {
                        // Parse or migration errors are reported and skipped. The config is saved
                        // and reminders re-synced only when the migration returns new schedules.
                        val wrapper = GsonProvider.getGson()
                            .fromJson(reminderString, ReminderWrapper::class.java)
                        val newReminders = ReminderScheduler
                            .migrateMorningDefaults(wrapper.reminder)
                        if (newReminders != null) {
                            wrapper.reminder = newReminders
                            ReminderUtils.saveReminderConfig(wrapper)
                            val reminderScheduler = ReminderScheduler.getInstance(activityContext)
                            reminderScheduler.syncRemindersFromServer(true, true)
                        }
                    } catch (e: Exception) {
                        CrashReporter.logException(e)
                    }
                } else if (savedVc > 0 && savedVc < 551) {
                    try {
                        val wrapper = GsonProvider.getGson()
                            .fromJson(reminderString, ReminderWrapper::class.java)
                        val newReminders = ReminderScheduler
                            .migrateShiftedDefaults(wrapper.reminder)
                        if (newReminders != null) {
                            wrapper.reminder = newReminders
                            ReminderUtils.saveReminderConfig(wrapper)
                            val reminderScheduler = ReminderScheduler.getInstance(activityContext)
                            reminderScheduler.syncRemindersFromServer(true, true)
                        }
                    } catch (e: Exception) {
                        CrashReporter.logException(e)
                    }
                }
            }

            if (savedVc > 0 && savedVc < 570) {
                // Makes sure a reminder config exists and writes it into the app settings.
                val settings = ReminderUtils.getOrCreateReminderConfig(activityContext)
                AppUtils.saveAppSettingsData(settings)
            }

            // Has no lower bound, so default reminders are also created when the saved value is 0.
            if (savedVc < 704) {
                ReminderUtils.createDefaultReminders(activityContext)
            }

            if (savedVc > 0 && savedVc < 673) {
                ApiResponsePreference.getInstance().setListExpertsSyncToken(0)
            }

            // Only drops the pending next URL and hides the corp join option when a non-empty next
            // URL is stored.
            if (savedVc > 0 && savedVc < 558 && !ObvivioUtils.isEmpty(PrefUtil.instance().nextUrl)) {
                PrefUtil.instance().setNextUrl(null)
                AppConfigPreference.getInstance().setShowCorpJoin(false).applyChanges()
            }

            if (savedVc > 0 && savedVc < 574 && ObvivioApp.getInstance().profile.isSignedIn) {
                CategoryPlansPreference.instance.clear()
            }

            if (savedVc > 0 && savedVc < 602) {
                FoodIFL().clear()
            }

            if (savedVc > 0 && savedVc < 608) {
                // Opening the database runs its upgrade path
                try {
                    // A failure while opening the database is only reported.
                    UserIssueDBHelper.obtain(activityContext).readableDatabase
                } catch (e: Exception) {
                    CrashReporter.logException(e)
                }
            }

            // Applies only on Android O and later.
            if (savedVc > 0 && savedVc < 627 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AppConfigPreference.getInstance()
                    .setYoutubePlayerConfig(1).applyChanges()
            }

            if (savedVc > 0 && savedVc < 633) {
                ObvivioUtils.clearCloudMessagingInstance()
            }

            if (savedVc > 0 && savedVc < 638) {
                ObV2Helper.checkAndUpgradeToObV2(false)
            }

            if (savedVc > 0 && savedVc < 685) {
                ApiResponsePreference.getInstance().setListExpertsSyncToken(0)
            }

            // Queued on every version change, whatever the saved version.
            ExpertConnectJobIntentService.enqueueAction(
                activityContext,
                1001
            )

            if (savedVc > 0 && savedVc < 654) {
                // The result goes to UserLocaleCallback, which adds nothing to ErrorAwareObserver.
                AppUtils.getUserLocationDetail().subscribe(UserLocaleCallback())
            }

            if (savedVc > 0 && savedVc < 657) {
                HmePref.getInstance().clearServerTimes()
            }

            if (savedVc > 0 && savedVc < 670) {
                CategoryPlansPreference.instance.setCategoryPlans(null).applyChanges()
            }

            // Has no lower bound, so DIY plans are also refreshed when the saved value is 0.
            if (savedVc < 1006) {
                MealTypeUtils.refreshDiyPlans()
            }

            // Has no lower bound, so the legacy migration also runs when the saved value is 0.
            if (savedVc < 673) {
                LegacyMigrator().migrate(activityContext)
            }

            if (savedVc < 676) {
                // Has no lower bound. The data is subscribed to with TestimonialCallback, which
                // has no members of its own.
                val testimonial = PremiumAppUtils.getTestimonialData()
                testimonial.subscribe(TestimonialCallback())
            }

            if (savedVc > 0 && savedVc < 746) {
                FeedbackPreference(activityContext).saveFeedbackConfig(null)
            }

            if (savedVc > 0 && savedVc < 690) {
                ProfileExtrasPref.getInstance().setPremiumPlansData(null)
            }

            if (savedVc > 0 && savedVc < 703) {
                val context: Context = activityContext
                // The message table is cleared and refreshed only when ExpertMessageStore reports
                // it broken, and that case is logged as an event.
                if (ExpertMessageStore
                        .getInstance(context)
                        .isMessageTableBroken()
                ) {
                    AnalyticsLogger.logEvent("ExpertMessageTableBroken")
                    ExpertConnectUtils.clearAndRefreshMessageTable(context)
                }
            }

            // Re-fetches the FAQs on every version change while help and support is enabled.
            if (ObvivioUtils.isHelpAndSupportEnabled()) {
                HelpAndSupportUtils.fetchFaqs()
            }

            if (savedVc > 0 && savedVc < 740) {
                try {
                    // The boolean result is not used. Any exception is reported and logged with
                    // its message under ReminderFixFail.
                    fixReminderPreference()
                } catch (e: Exception) {
                    CrashReporter.logException(e)
                    AnalyticsLogger.logEventWithParam("ReminderFixFail", "status", e.message)
                }
            }

            if (savedVc > 0 && savedVc < 797) {
                MealTypeUtils.refreshDiyStatus(true, 1)
            }

            if (savedVc > 0 && savedVc < 748) {
                DiyFeaturePreference.instance.clearAutoDietPlan()
            }

            // Needs a purchased plan whose doctor consultation flag is true; a null plan skips the
            // reset.
            if (savedVc > 0 && savedVc < 750 && profile
                    .purchasedPlan?.isDoctorConsultationEnabled == true
            ) {
                ApiResponsePreference.getInstance().setListExpertsSyncToken(0)
            }

            // Has its own version gates, including the exact-750 case.
            migrateLegacyPlans(savedVc)

            if (savedVc > 0 && savedVc < 754) {
                persistentProfile.clearWorkoutInfoData()
                ProfileExtrasPref.getInstance().setPremiumPlansData(null)
            }

            if (savedVc > 0 && savedVc < 767) {
                CategoryPlansPreference.instance
                    .setCategoryPlans(null)
                    .applyChanges()
                LorneVikPreference.instance.setDiyPlansResponse(null).applyChanges()
                LastSyncPreference.getInstance().resetDiyPlansDataLastSyncTs()
            }

            // Set only when the below-759 block runs. The below-783 block then reuses that
            // instance. For saved versions 759 to 782 it is still null, so that block builds a new
            // one.
            var mediaWorkoutPreference: MediaWorkoutPreference? = null
            if (savedVc > 0 && savedVc < 759) {
                TroubleshootUtils.clearWorkoutPlan()
                mediaWorkoutPreference = MediaWorkoutPreference(appCtx)
                mediaWorkoutPreference.clearData()
            }

            // Syncs the diet plan asynchronously only for signed-in premium users for whom
            // DietPlanUtils says the premium diet plan should show.
            if (savedVc > 0 && savedVc < 767 &&
                profile.isSignedIn &&
                profile.isPremiumUser &&
                DietPlanUtils.shouldShowPremiumDietPlan()
            ) {
                DietPlanSyncHelper.syncDietPlanAsync(false)
            }

            if (savedVc > 0 && savedVc < 767 && profile.isSignedIn) {
                ReminderUtils.fetchReminderMessages(true)
            }

            if (savedVc > 0 && savedVc < 772) {
                // Both webview cookies and all web storage are cleared.
                ObvivioUtils.clearWebviewCookies()
                ObvivioUtils.clearAllWebStorage()
            }

            // A resync is flagged only when Google Fit is currently connected.
            if (savedVc > 0 && savedVc < 774 && LocalUtils.instance.isGoogleFitConnected()) {
                GoogleFitPreference.getInstance().setResyncRequired(true).applyChanges()
            }

            if (savedVc > 0 && savedVc < 776 && profile.isSignedIn) {
                // A full session sync starts only when no workout log sync token is stored. Sleep
                // data is flagged for resync when its data sync key is anything other than "0".
                if (!WorkoutLogSyncIntentService.hasSyncToken()) {
                    FullSessionsSync().startSync(true)
                }
                val sleepTrackerPreference =
                    GlobalContext.get().get<SleepTrackerPreference>()
                val dataSyncKey = sleepTrackerPreference.getDataSyncKey()
                if (dataSyncKey != "0") {
                    sleepTrackerPreference.setResyncRequired(true)
                }
            }

            if (savedVc > 0 && savedVc < 782) {
                // Runs fixRepeatedAlarms for saved versions 1 to 781.
                ReminderAlarmScheduler(activityContext).fixRepeatedAlarms()
            }

            if (savedVc > 0 && savedVc < 783) {
                mediaWorkoutPreference?.clearData()
                    ?: MediaWorkoutPreference(appCtx).clearData()
            }

            if (savedVc > 0 && savedVc < 784) {
                GroupChatUtils.fixGroupChatUploadProgressStateBugFix(activityContext)
            }

            if (savedVc > 0 && savedVc < 786) {
                // The update flag is set only when a DIY plans response is still stored.
                if (LorneVikPreference.instance.getDiyPlansResponse() != null) {
                    DiyFeaturePreference.instance.setShowUpdateOb(true)
                }
            }
            if (savedVc > 0 && savedVc < 790) {
                val dpUtils = DpUtils
                // Syncs recent logs for the current profile before the stored DIY plans response
                // and its last sync time are reset.
                dpUtils.syncRecentLogs(activityContext, profile)
                LorneVikPreference.instance.setDiyPlansResponse(null).applyChanges()
                LastSyncPreference.getInstance().resetDiyPlansDataLastSyncTs()
            }

            if (savedVc > 0 && savedVc < 811) {
                val referralManager = ReferralManager.getInstance()
                referralManager.setReferralData(null)
                referralManager.applyChanges()
            }

            if (savedVc > 0 && savedVc < 828) {
                // Re-sync this time
                MeasurementLogRepository().resetAndSync()
                WeightLogSyncer(
                    activityContext,
                    activityContext.contentResolver
                ).syncWeightLogs(true, true)
            }

            if (savedVc > 0 && savedVc < 828) {
                // The stored DIY plans response is cleared before refreshDiyPlans runs.
                LorneVikPreference.instance.setDiyPlansResponse(null).commitChanges()
                // Re-set the meal types
                MealTypeUtils.refreshDiyPlans()
            }

            if (savedVc > 0 && savedVc < 860) {
                // Clears all stored category plans for saved versions 1 to 859.
                CategoryPlansPreference.instance
                    .setAllPlans(null)
                    .applyChanges()
            }

            if (savedVc > 0 && savedVc < 987) {
                // These three tasks run through TaskRunner.runAsync with the application context.
                TaskRunner.runAsync {
                    scheduleDeferredSync(appCtx)
                }
            }

            if (savedVc > 0 && savedVc < 1065) {
                TaskRunner.runAsync {
                    enableAppIconChangePopup(appCtx)
                }
            }

            if (savedVc > 0 && savedVc < 1106) {
                TaskRunner.runAsync {
                    clearRenmeNexPreference(appCtx)
                }
            }

            if (savedVc > 0 && savedVc < 1115) {
                // Runs cleanupAndRecompute for medicine reminders for saved versions 1 to 1114.
                MedicineV2ReminderCoordinator.cleanupAndRecompute(appCtx)
            }
        }
    }

    /**
     * Both callbacks only subclass ErrorAwareObserver and declare no members of their own.
     */
    internal class UserLocaleCallback : ErrorAwareObserver<Response<UserLocaleApiResponse>>()
    internal class TestimonialCallback : ErrorAwareObserver<TestimonialApiResponse>()

    /**
     * Each call looks up the private myplan_pref store through the application instance, so an
     * activity is not needed.
     */
    fun getMyPlanPreferences(): SharedPreferences {
        val ctx = ObvivioApp.getInstance()
        return ctx.getSharedPreferences(
            "myplan_pref",
            Context.MODE_PRIVATE
        )
    }
}
