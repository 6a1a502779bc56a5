/*
 * Runs one-time data migrations when the installed app version differs from the version last
 * stored in the persistent profile. incrementAppVersionAndMakeNecessaryChanges returns early when
 * the versions match. Otherwise it refreshes config, profile and push registration, records the
 * new version, and then walks a fixed sequence of threshold blocks that repair preferences,
 * reminders, plans and caches for users coming from an older version. runVersionMigrations handles
 * diet and workout plan fixes, reading the legacy plan store through savedDietPlan, and
 * fixReminderPreference re-applies a stored reminder preference. Blocks guarded by
 * previousAppVersion > 0 or 1..N skip a stored version of 0, while the unguarded ones also run in
 * that case.
 */
package com.obvivio.basic.helpers

import android.content.Context
import android.content.SharedPreferences
import android.os.Build

import androidx.annotation.VisibleForTesting
import androidx.fragment.app.FragmentActivity

import com.obvivio.base.AppLogger as Logger
import com.obvivio.base.utils.BaseAlertManager as Analytics
import com.obvivio.base.utils.NetworkUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.diet_plan.DpUtils
import com.obvivio.basic.diy.data.persistence.DiyFeaturePreference
import com.obvivio.basic.diy.data.persistence.DiyPlansPreference
import com.obvivio.basic.feedback.data.FeedbackPreference
import com.obvivio.basic.gcm.service.FcmRegistrationJobIntentService
import com.obvivio.basic.renmenex.data.repository.RenmeNexHelper
import com.obvivio.basic.help_and_support.utils.FAQIssuesUtils
import com.obvivio.basic.brisaRia.data.datasource.MediaWorkoutPreference
import com.obvivio.basic.models.TestimonialApiResponse
import com.obvivio.basic.locale.UserLocaleApiResponse
import com.obvivio.basic.persistence.DietPlanPreference
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.plans.persistance.CategoryPlansPreference
import com.obvivio.basic.reminder.data.utils.ReminderUtils
import com.obvivio.basic.reminder_v2.ReminderManager
import com.obvivio.basic.services.ProfileFetchJobIntentService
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
import com.obvivio.basic.reminder.data.model.ReminderPayload
import com.obvivio.basic.reminder.data.model.ReminderPreferenceModel
import com.obvivio.basic.reminder.data.utils.ReminderSettingsUtils
import com.obvivio.basic.persistence.GoogleFitPreferences
import com.obvivio.basic.persistence.AppConfigPreference
import com.obvivio.basic.services.ContactsSyncHelper
import com.obvivio.basic.services.ServiceLauncher
import com.obvivio.basic.referral.ReferralPreference
import com.obvivio.basic.whats_new.WhatsNewTracker
import com.obvivio.base.persistence.BucketPreferences
import com.obvivio.basic.persistence.AppSyncPreference
import com.obvivio.basic.help_and_support.db.FaqDatabaseHelper
import expertconnect.ExpertConnectPreference
import com.obvivio.basic.rx.SingleObserverAdapter as ApiObserver
import app.support.UserSession
import settings.SettingsProvider
import ui.EditTextUtils
import meals.MealViewUtils
import reminders.ReminderStore
import di.KoinContext
import json.JsonMapper
import migration.MigrationJobScheduler
import workout.WorkoutLogScheduler
import retrofit2.Response

object AppMigrationHelper {

    /**
     * Log tag used when Play Services is reported unavailable.
     */
    private val TAG = AppMigrationHelper::class.java.simpleName

    /**
     * Both a missing "diet_plan" key and a stored null give null, because getString falls back to
     * null. Callers treat null and empty alike through isNullOrEmpty.
     */
    private val savedDietPlan: String?
        get() {
            val prefs = myPlanPreferences
            if (prefs.contains("diet_plan")) {
                return prefs.getString("diet_plan", null)
            }
            return null
        }

    /**
     * Looked up from the application instance on every access, so ObvivioApp must already be
     * initialised before any migration reads it.
     */
    val myPlanPreferences: SharedPreferences
        get() = ObvivioApp.getInstance().getSharedPreferences("myplan_pref", Context.MODE_PRIVATE)

    /**
     * Takes the previous app version. Example: 700 clears the workout plan (<750), skips the ==750
     * block, then restores the legacy diet plan if one exists (<751). 750 skips the first block,
     * may clear the diet plan, then may restore it. 0 and anything from 751 up do nothing.
     */
    @VisibleForTesting
    fun runVersionMigrations(appVersion: Int) {
        if (appVersion > 0 && appVersion < 750) {
            TroubleshootUtils.clearWorkoutPlan()
        }

        if (appVersion > 0 && appVersion == 750) {
            val savedDietPlan = savedDietPlan
            val dietPlanPreference = DietPlanPreference.getInstance()
            // Clears only when the legacy store holds no plan but the current preference shows an
            // earlier update (lastUpdated > 0).
            if (savedDietPlan.isNullOrEmpty() && dietPlanPreference.lastUpdated > 0) {
                TroubleshootUtils.clearDietPlan()
            }
        }

        if (appVersion > 0 && appVersion < 751) {
            // Restore diet plan from old preference
            val savedDietPlan = savedDietPlan
            val dietPlanPreference = DietPlanPreference.getInstance()
            if (!savedDietPlan.isNullOrEmpty()) {
                // Reuses the preference's existing lastUpdated value rather than a new timestamp
                // when copying the legacy plan across.
                dietPlanPreference.setPlan(savedDietPlan, dietPlanPreference.lastUpdated).applyChanges()
            }
        }
    }

    /**
     * Parses the saved reminder preference JSON and returns true only when the model is non-null
     * and at least one of the seven reminder fields is set. Parse exceptions are not caught here;
     * the caller wraps this call in a try.
     */
    fun fixReminderPreference(): Boolean {
        val savedSettings = SettingsProvider.getInstance().reminderPreferenceJson

        val reminderPreferenceModel = JsonMapper.get().fromJson(savedSettings, ReminderPreferenceModel::class.java)
        if (reminderPreferenceModel != null &&
                (reminderPreferenceModel.reminderTime != null ||
                        reminderPreferenceModel.morningReminder != null ||
                        reminderPreferenceModel.eveningReminder != null ||
                        reminderPreferenceModel.afternoonReminder != null ||
                        reminderPreferenceModel.nightReminder != null ||
                        reminderPreferenceModel.snackReminder != null ||
                        reminderPreferenceModel.waterReminder != null)) {
            // The model is wrapped in a payload because checkAndSetReminderAndPreference takes a
            // ReminderPayload.
            val reminderPayload = ReminderPayload()
            reminderPayload.preference = reminderPreferenceModel
            AppUtils.checkAndSetReminderAndPreference(reminderPayload)
            val reminderStore = ReminderStore.getInstance(ObvivioApp.getInstance())
            // The store is reset before syncing, so the sync starts from the newly applied
            // preference rather than from previously stored reminders.
            reminderStore.reset()
            reminderStore.syncReminders(true, true)
            // An analytics event plus a non-fatal exception record each user this fix touched.
            Analytics.trackEvent("ReminderPreferenceBugFix")
            ErrorLogger.logException(Exception("Changed reminder pref for user with issue"))
            return true
        }
        return false
    }

    /**
     * This function compare old saved app version in our preferences with current apk version.
     * If they are same then nothing else happens.
     * If they are different then main code is done here.
     * 1. Check and update app config data, import for saved preferences like fcm details.
     * 2. Do changes required after different changes.
     *
     *  @param activityContext FragmentActivity
     */
    fun incrementAppVersionAndMakeNecessaryChanges(activityContext: FragmentActivity) {
        // Kept for the later MediaWorkoutPreference and ServiceLauncher calls, which need the
        // application context rather than the activity.
        val obvivioApp = ObvivioApp.getInstance()
        // The profile is captured once here; most signed-in and premium checks below use this
        // snapshot, while the <574 block reads the profile again.
        val currentProfile = ObvivioApp.getInstance().profile

        val currentVersion = BaseUtils.getAppVersion(activityContext)
        val persistentProfile = PersistentProfile.getInstance(activityContext)
        val previousAppVersion = persistentProfile.appVersion

        // With equal versions nothing below runs, so repeated launches on the same version cost
        // only this comparison.
        if (currentVersion == previousAppVersion) {
            return
        }

        // Config refresh and the profile fetch are queued before any migration, on every version
        // change.
        AppUtils.checkAndUpdateAppConfigData(true)
        ProfileFetchJobIntentService.enqueueWork(activityContext, false, true)

        // Guarded so a Play Services or registration failure is only logged, and the version is
        // still recorded below.
        try {
            if (ObvivioUtils.checkPlayServices(activityContext)) {
                FcmRegistrationJobIntentService.scheduleRegistration(false)
            } else {
                Logger.log(TAG, "Play services not available")
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }

        // Written synchronously before any migration block runs. On the next launch the early
        // return therefore applies regardless of how the blocks below finish.
        persistentProfile.setAppVersion(currentVersion).commit()
        LocalUtils.getInstance()
            .setForceUpdateApp(false)
            .setApkVersion(currentVersion)
            .commit()

        val settingsProvider = SettingsProvider.getInstance()
        // This is the reminder payload JSON (reminderJson), distinct from the
        // reminderPreferenceJson that fixReminderPreference reads.
        val savedSettings = settingsProvider.reminderJson

        // A stored version of 0 has nothing to report as a previous version.
        if (previousAppVersion != 0) {
            WhatsNewTracker.trackVersion(previousAppVersion)
        }

        // Only one reminder branch runs. From 1–387, settings and reminders are wiped. Otherwise,
        // with no saved JSON, the reminders are cleared. Below 522 the preference is looked up by
        // key, from 522–550 by type, and from 551 up nothing happens.
        if (previousAppVersion > 0 && previousAppVersion < 388) {
            settingsProvider.clear()
            ReminderStore.getInstance(activityContext).clearAll()
        } else {
            if (savedSettings == null) {
                ReminderStore.getInstance(activityContext).clearAll()
            } else {
                // A stored version of 0 also lands here when saved settings exist, since the
                // branch above excludes it.
                if (previousAppVersion < 522) {
                    // Bad or incompatible JSON is logged and skipped, so the remaining migrations
                    // still run.
                    try {
                        val reminderPayload = JsonMapper.get().fromJson(savedSettings, ReminderPayload::class.java)
                        val reminderPreferenceModel = ReminderStore.findByKey(reminderPayload.key)
                        if (reminderPreferenceModel != null) {
                            reminderPayload.preference = reminderPreferenceModel
                            ReminderUtils.applyReminderPayload(reminderPayload)
                            ReminderStore.getInstance(activityContext).syncReminders(true, true)
                        }
                    } catch (e: Exception) {
                        ErrorLogger.logException(e)
                    }
                } else if (previousAppVersion > 0 && previousAppVersion < 551) {
                    try {
                        val reminderPayload = JsonMapper.get().fromJson(savedSettings, ReminderPayload::class.java)
                        // findByType is passed the payload's key, matching how the 522–550 data
                        // was stored in this branch.
                        val reminderPreferenceModel = ReminderStore.findByType(reminderPayload.key)
                        if (reminderPreferenceModel != null) {
                            reminderPayload.preference = reminderPreferenceModel
                            ReminderUtils.applyReminderPayload(reminderPayload)
                            ReminderStore.getInstance(activityContext).syncReminders(true, true)
                        }
                    } catch (e: Exception) {
                        ErrorLogger.logException(e)
                    }

                }
            }
        }

        if (previousAppVersion > 0 && previousAppVersion < 570) {
            // Saves the current reminder settings through saveAppSettingsData for users from
            // 1–569.
            AppUtils.saveAppSettingsData(ReminderUtils.getReminderSettings(activityContext))
        }

        // Has no > 0 guard, so reminders are also reset when the stored version is 0.
        if (previousAppVersion < 704) {
            ReminderUtils.resetReminders(activityContext)
        }

        if (previousAppVersion > 0 && previousAppVersion < 673) {
            // Zero forces the next sync to treat data as never synced; the <685 and <750 blocks do
            // the same, so a user from 600 hits it twice.
            AppSyncPreference.getInstance().setLastSyncTime(0L)
        }

        // Runs only when a next URL is actually stored; clearing it also disables the feature
        // flag.
        if (previousAppVersion > 0 && previousAppVersion < 558 && !ObvivioUtils.isEmpty(PrefUtil.instance().nextUrl)) {
            PrefUtil.instance().setNextUrl(null)
            AppConfigPreference.getInstance().setNextUrlEnabled(false).applyChanges()
        }

        if (previousAppVersion > 0 && previousAppVersion < 574) {
            // Reads the profile afresh instead of using currentProfile; plans are cleared only for
            // signed-in users.
            if (ObvivioApp.getInstance().profile.isSignedIn) {
                CategoryPlansPreference.getInstance().clear()
            }
        }

        if (previousAppVersion > 0 && previousAppVersion < 602) {
            FoodIFL().clear()
        }

        if (previousAppVersion > 0 && previousAppVersion < 608) {
            try {
                val faqDatabaseHelper = FaqDatabaseHelper.getInstance(activityContext)
                // Accessing readableDatabase opens the FAQ database at this point rather than on
                // first use; any failure is logged instead of thrown.
                faqDatabaseHelper.readableDatabase
            } catch (e: Exception) {
                ErrorLogger.logException(e)
            }

        }

        if (previousAppVersion > 0 && previousAppVersion < 627) {
            // The version flag is set only on Android 8.0 (API 26) and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AppConfigPreference.getInstance().setVersionFlag(1).applyChanges()
            }
        }

        if (previousAppVersion > 0 && previousAppVersion < 633) {
            ObvivioUtils.clearCloudMessagingInstance()
        }

        if (previousAppVersion > 0 && previousAppVersion < 638) {
            MessagingHelper.setEnabled(false)
        }

        if (previousAppVersion > 0 && previousAppVersion < 685) {
            AppSyncPreference.getInstance().setLastSyncTime(0L)
        }

        // Unconditional: queued on every version change, including when the stored version is 0.
        ExpertConnectJobIntentService.enqueueWork(activityContext, 1001)

        if (previousAppVersion > 0 && previousAppVersion < 654) {
            // Asynchronous; UserLocaleCallback receives the response.
            AppUtils.getUserLocationDetail().execute(UserLocaleCallback())
        }

        if (previousAppVersion > 0 && previousAppVersion < 657) {
            HmePref.getInstance().clearAll()
        }

        if (previousAppVersion > 0 && previousAppVersion < 670) {
            CategoryPlansPreference.getInstance().setPlans(null).applyChanges()
        }

        // No > 0 guard, so meal views are refreshed whenever the previous version is below 1006.
        if (previousAppVersion < 1006) {
            MealViewUtils.refreshMealViews()
        }

        // Also scheduled when the stored version is 0.
        if (previousAppVersion < 673) {
            MigrationJobScheduler().schedule(activityContext)
        }

        // Also fetched when the stored version is 0; the result goes to TestimonialCallback.
        if (previousAppVersion < 676) {
            PremiumAppUtils.getTestimonialData().execute(TestimonialCallback())
        }

        if (previousAppVersion > 0 && previousAppVersion < 746) {
            FeedbackPreference(activityContext).setPendingFeedback(null)
        }

        if (previousAppVersion > 0 && previousAppVersion < 690) {
            ProfileExtrasPref.getInstance().setExtrasJson(null)
        }

        if (previousAppVersion > 0 && previousAppVersion < 703) {
            val pref = ExpertConnectPreference.getInstance(activityContext)
            // The message table is cleared and refreshed only when the preference reports it as
            // broken, and the event is tracked first.
            if (pref.hasBrokenMessageTable()) {
                Analytics.trackEvent("ExpertMessageTableBroken")
                ExpertConnectUtils.clearAndRefreshMessageTable(activityContext)
            }
        }

        // Runs on every version change whenever help and support is enabled, independent of the
        // previous version.
        if (ObvivioUtils.isHelpAndSupportEnabled()) {
            FAQIssuesUtils.syncFaqData()
        }

        // A failure here is both logged and tracked with its message, so the reminder fix can fail
        // without stopping later blocks.
        if (previousAppVersion > 0 && previousAppVersion < 740) {
            try {
                fixReminderPreference()
            } catch (e: Exception) {
                ErrorLogger.logException(e)
                Analytics.trackEvent("ReminderFixFail", "status", e.message)
            }

        }

        if (previousAppVersion > 0 && previousAppVersion < 797) {
            MealViewUtils.updateMealViews(true, 1)
        }

        if (previousAppVersion > 0 && previousAppVersion < 748) {
            DiyFeaturePreference.getInstanceLazy().reset()
        }

        // The sync time is reset only for purchased plans with doctor consultation enabled.
        if (previousAppVersion > 0 && previousAppVersion < 750) {
            val premiumPlan = currentProfile.purchasedPlan
            if (premiumPlan != null && premiumPlan.isDoctorConsultationEnabled) {
                AppSyncPreference.getInstance().setLastSyncTime(0L)
            }
        }

        // Runs the plan migrations with the previous version after the blocks above; it does
        // nothing for 0 or for 751 and up.
        runVersionMigrations(previousAppVersion)

        if (previousAppVersion > 0 && previousAppVersion < 754) {
            persistentProfile.clearWorkoutInfoData()
            ProfileExtrasPref.getInstance().setExtrasJson(null)
        }

        if (previousAppVersion > 0 && previousAppVersion < 767) {
            CategoryPlansPreference.getInstance().setPlans(null).applyChanges()
            DiyPlansPreference.getInstanceLazy().setPlan(null).applyChanges()
            BucketPreferences.getInstance().clear()
        }

        // Shared between the <759 and <783 blocks. A user from 700 resets the same instance twice,
        // while a user from 770 creates it in the later block.
        var mediaWorkoutPreference: MediaWorkoutPreference? = null
        if (previousAppVersion > 0 && previousAppVersion < 759) {
            TroubleshootUtils.clearWorkoutPlan()
            mediaWorkoutPreference = MediaWorkoutPreference(obvivioApp)
            mediaWorkoutPreference.reset()
        }

        // Hides the premium diet plan only for signed-in premium users on whom
        // shouldShowPremiumDietPlan returns true.
        if (previousAppVersion > 0 && previousAppVersion < 767 && currentProfile.isSignedIn && currentProfile.isPremiumUser && DietPlanUtils.shouldShowPremiumDietPlan()) {
            PremiumDietPlanHelper.updateVisibility(false)
        }

        if (previousAppVersion > 0 && previousAppVersion < 767 && currentProfile.isSignedIn) {
            ReminderUtils.scheduleReminders(true)
        }

        if (previousAppVersion > 0 && previousAppVersion < 767) {
            ReminderSettingsUtils.syncSettings(activityContext)
        }

        if (previousAppVersion > 0 && previousAppVersion < 772) {
            ObvivioUtils.clearWebviewCookies()
            ObvivioUtils.clearAllWebStorage()
        }

        if (previousAppVersion > 0 && previousAppVersion < 774) {
            val localUtils = LocalUtils.getInstance()
            if (localUtils.isGoogleFitConnected) {
                GoogleFitPreferences.getInstance().setFitConnected(true).applyChanges()
            }
        }

        if (previousAppVersion > 0 && previousAppVersion < 776) {
            if (currentProfile.isSignedIn) {
                // A workout log sync is scheduled only when one is not already running.
                val shouldRun = !WorkoutLogSyncIntentService.isSyncing()
                if (shouldRun) {
                    WorkoutLogScheduler().schedule(true)
                }
                // The session comes from the Koin container; an id of "0" leaves the refresh flag
                // unset.
                val userSession: UserSession = KoinContext.get().get()
                if (userSession.getUserId() != "0") {
                    userSession.isRefreshRequired = true
                }
            }
        }

        if (previousAppVersion > 0 && previousAppVersion < 782) {
            ReminderManager(activityContext).fixRepeatedReminders()
        }

        if (previousAppVersion > 0 && previousAppVersion < 783) {
            // The preference is created here only if the <759 block did not already create it.
            if (mediaWorkoutPreference == null) {
                mediaWorkoutPreference = MediaWorkoutPreference(obvivioApp)
                MediaWorkoutPreference(obvivioApp)
            }
            mediaWorkoutPreference.reset()
        }

        if (previousAppVersion > 0 && previousAppVersion < 784) {
            GroupChatUtils.fixGroupChatUploadProgressStateBugFix(activityContext)
        }

        if (previousAppVersion > 0 && previousAppVersion < 786) {
            // Auto mode is enabled only for users who have already purchased a DIY plan.
            if (DiyPlansPreference.getInstanceLazy().isPlanPurchased) {
                DiyFeaturePreference.getInstanceLazy().setAutoEnabled(true)
            }
        }

        if (previousAppVersion > 0 && previousAppVersion < 790) {
            DpUtils.updateDietPlan(activityContext, currentProfile)
            DiyPlansPreference.getInstanceLazy().setPlan(null).applyChanges()
            BucketPreferences.getInstance().clear()
        }

        if (previousAppVersion > 0 && previousAppVersion < 811) {
            val referralPref = ReferralPreference.getInstance()
            referralPref.referralCode = null
            referralPref.save()
        }

        // The range is inclusive, so 827 runs and 828 does not, unlike the strict < checks above.
        if (previousAppVersion in 1..827) {
            RenmeNexHelper().resetAndSync()
            val contactsSyncHelper = ContactsSyncHelper(activityContext, activityContext.contentResolver)
            contactsSyncHelper.sync(true, true)
        }

        if (previousAppVersion in 1..827) {
            // Uses commitChanges where earlier plan resets use applyChanges.
            DiyPlansPreference.getInstanceLazy().setPlan(null).commitChanges()
            MealViewUtils.refreshMealViews()
        }

        if (previousAppVersion in 1..859) {
            CategoryPlansPreference.getInstance().setCategories(null).applyChanges()
        }

        if (previousAppVersion in 1..986) {
            // Starting services is deferred to the afterLayout callback instead of running inline.
            EditTextUtils.afterLayout {
                ServiceLauncher.start(obvivioApp)
            }
        }
    }


    /**
     * Observer handed to the user-location request; it declares no members of its own, so the
     * response is handled by ApiObserver.
     */
    internal class UserLocaleCallback : ApiObserver<Response<UserLocaleApiResponse>>()


    /**
     * Observer handed to the testimonial request; like UserLocaleCallback it adds nothing to
     * ApiObserver.
     */
    internal class TestimonialCallback : ApiObserver<TestimonialApiResponse>()
}
