/*
 * Routes incoming push messages to handlers keyed by action, and records analytics about each
 * delivery. A RemoteMessage enters through dispatchRemoteMessage, and handleDataMessage copies its
 * data map into a Bundle. onMessageReceived then chooses among Intercom, an explicit handler
 * action, the rolling logger, a CleverTap notification or a plain "action" dispatch. Handlers live
 * in one shared static map, so registerHandlers must run before messages arrive; otherwise
 * dispatchAction finds nothing and only logs the event. logRemoteMessage reports the sender, IDs,
 * priority, timing and app state as BaseAlertManager events.
 */
package com.obvivio.basic.gcm.executer

import android.content.Context
import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import com.google.firebase.messaging.RemoteMessage
import com.obvivio.base.AppLogger
import com.obvivio.base.logger.RollingLogger
import com.obvivio.base.utils.BaseAlertManager
import com.obvivio.base.utils.CleverTapUtils2 as BaseClevertapUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.foodsearch.ResetFatSecretMeasuresGCMHandler
import com.obvivio.basic.gcm.abstract_gcm_handler.GCMHandler
import com.obvivio.basic.gcm.handlers.BookingRefreshGCMHandler
import com.obvivio.basic.gcm.handlers.CardGCMHandler
import com.obvivio.basic.gcm.handlers.ClearAssistantMessagesGCMHandler
import com.obvivio.basic.gcm.handlers.ClearCookiesGcmHandler
import com.obvivio.basic.gcm.handlers.ClearWebViewStorageHandler
import com.obvivio.basic.gcm.handlers.CoachCardPreferenceGCMHandler
import com.obvivio.basic.gcm.handlers.ZenroViaRefreshGcmHandler
import com.obvivio.basic.gcm.handlers.DBUpdateGCMHandler
import com.obvivio.basic.gcm.handlers.DietPlanFeatureTriggerGCMHandler
import com.obvivio.basic.gcm.handlers.DietPlanForceRefreshGCMHandler
import com.obvivio.basic.gcm.handlers.ExpertCoachCallDoneGCMHandler
import com.obvivio.basic.gcm.handlers.ExpertMessageFetchHandler
import com.obvivio.basic.gcm.handlers.ExpertsFetchGCMHandler
import com.obvivio.basic.gcm.handlers.FeatureAvailabilityRefreshGCMHandler
import com.obvivio.basic.gcm.handlers.FetchChallengesGcmHandler
import com.obvivio.basic.gcm.handlers.FoodDbSyncGCMHandler
import com.obvivio.basic.gcm.handlers.FoodLogSyncGCMHandler
import com.obvivio.basic.gcm.handlers.ForceAppUpdateHandler
import com.obvivio.basic.gcm.handlers.FreeTrialMenuEntryDisableGCMHandler
import com.obvivio.basic.gcm.handlers.GroupMessageGCMHandler
import com.obvivio.basic.gcm.handlers.IntercomQuestionGcmHandler
import com.obvivio.basic.gcm.handlers.LogoutGCMHandler
import com.obvivio.basic.gcm.handlers.MoreTabRefreshGCMHandler
import com.obvivio.basic.gcm.handlers.NewMyPlanListFetchHandler
import com.obvivio.basic.gcm.handlers.PhoneNumberDialogGCMHandler
import com.obvivio.basic.gcm.handlers.PingServerGCMHandler
import com.obvivio.basic.gcm.handlers.PlansPricingFetchGCMHandler
import com.obvivio.basic.gcm.handlers.PointsLogSyncGCMHandler
import com.obvivio.basic.gcm.handlers.PointsResetSyncTokenGCMHandler
import com.obvivio.basic.gcm.handlers.ProfileExtraFetchGCMHandler
import com.obvivio.basic.gcm.handlers.ProfileFetchGCMHandler
import com.obvivio.basic.gcm.handlers.ProfileSaveGCMHandler
import com.obvivio.basic.gcm.handlers.RatePlanGCMHandler
import com.obvivio.basic.gcm.handlers.RefreshAppConfigGCMHandler
import com.obvivio.basic.gcm.handlers.RefreshEverythingGcmHandler
import com.obvivio.basic.gcm.handlers.RefreshGroupsGCMHandler
import com.obvivio.basic.gcm.handlers.RefreshReminderMessagesGCMHandler
import com.obvivio.basic.gcm.handlers.ReminderRefreshGCMHandler
import com.obvivio.basic.gcm.handlers.ShowCorpJoinGcmHandler
import com.obvivio.basic.gcm.handlers.SleepLogSyncGCMHandler
import com.obvivio.basic.gcm.handlers.SmartRemindersGCMHandler
import com.obvivio.basic.gcm.handlers.SnapBackgroundImageDetectionGCMHandler
import com.obvivio.basic.gcm.handlers.SpDietPlanRefreshGCMHandler
import com.obvivio.basic.gcm.handlers.SyncWaterLogGCMHandler
import com.obvivio.basic.gcm.handlers.TeamInfoFetchGCMHandler
import com.obvivio.basic.gcm.handlers.TroubleShootRestartCrashGCMHandler
import com.obvivio.basic.gcm.handlers.UrlNotificationGCMHandler
import com.obvivio.basic.gcm.handlers.WebViewGCMHandler
import com.obvivio.basic.gcm.handlers.WeightLogSyncGCMHandler
import com.obvivio.basic.gcm.handlers.WorkoutDbSyncGCMHandler
import com.obvivio.basic.gcm.handlers.WorkoutLogSyncGCMHandler
import com.obvivio.basic.intercom.IntercomUtils
import com.obvivio.basic.utils.ActivityLifeCycleCallbacksHelper
import com.obvivio.basic.utils.AnalyticsUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.workouttrack.WorkoutDayPlanClearCacheGCMHandler
import com.obvivio.basic.workouttrack.WorkoutDayPlanRefreshGCMHandler

@StabilityInferred(parameters = 1)
class GCMHandlerExecutor {

    companion object Companion {

        /**
         * Maps each handler's action string to the single handler instance that serves it; it is
         * filled only by registerHandler.
         */
        private val handlerMap = HashMap<String, GCMHandler>()

        /**
         * Runs the handler registered for the action, if any, and then logs the action with the
         * background flag and plan type. An unknown action is silently skipped but still logged,
         * for example "x" with nothing registered produces only the event. If handle throws, the
         * event is not logged.
         */
        fun dispatchAction(context: Context, action: String, bundle: Bundle?) {
            handlerMap[action]?.handle(context, bundle)
            val app = ObvivioApp.getInstance()
            // Logging after handling means the event records app state after the handler has had
            // its effect.
            BaseAlertManager.logEventWithParams(
                "GcmHandler",
                action,
                "inBg:${app.activityLifeCycleCallbacksHelper.isAppInBackground}",
                "userPlanType:${app.profile.userPlanType}"
            )
        }

        /**
         * Dispatches using the bundle's "action" value and passes the whole bundle, so the handler
         * can read the other extras.
         */
        fun dispatchBundle(context: Context, bundle: Bundle) {
            // A missing or null "action" returns here, with no handler run and no event logged.
            val action = bundle.getString("action", null) ?: return
            GCMHandlerExecutor.dispatchAction(context, action, bundle)
        }

        /**
         * Each handler is stored under its own action property. If two handlers report the same
         * action, the later line replaces the earlier, so the order of this list decides which one
         * wins. Calling this again swaps in fresh instances.
         */
        fun registerHandlers() {
            GCMHandlerExecutor.registerHandler(RefreshEverythingGcmHandler())
            GCMHandlerExecutor.registerHandler(ProfileExtraFetchGCMHandler())
            GCMHandlerExecutor.registerHandler(ProfileFetchGCMHandler())
            GCMHandlerExecutor.registerHandler(ProfileSaveGCMHandler())
            GCMHandlerExecutor.registerHandler(DBUpdateGCMHandler())
            GCMHandlerExecutor.registerHandler(UrlNotificationGCMHandler())
            GCMHandlerExecutor.registerHandler(FoodLogSyncGCMHandler())
            GCMHandlerExecutor.registerHandler(PointsLogSyncGCMHandler())
            GCMHandlerExecutor.registerHandler(WebViewGCMHandler())
            GCMHandlerExecutor.registerHandler(ForceAppUpdateHandler())
            GCMHandlerExecutor.registerHandler(ExpertMessageFetchHandler())
            GCMHandlerExecutor.registerHandler(ExpertCoachCallDoneGCMHandler())
            GCMHandlerExecutor.registerHandler(FreeTrialMenuEntryDisableGCMHandler())
            GCMHandlerExecutor.registerHandler(WorkoutLogSyncGCMHandler())
            GCMHandlerExecutor.registerHandler(PlansPricingFetchGCMHandler())
            GCMHandlerExecutor.registerHandler(PhoneNumberDialogGCMHandler())
            GCMHandlerExecutor.registerHandler(NewMyPlanListFetchHandler())
            GCMHandlerExecutor.registerHandler(DietPlanFeatureTriggerGCMHandler())
            GCMHandlerExecutor.registerHandler(CardGCMHandler())
            GCMHandlerExecutor.registerHandler(GroupMessageGCMHandler())
            GCMHandlerExecutor.registerHandler(ExpertsFetchGCMHandler())
            GCMHandlerExecutor.registerHandler(RefreshGroupsGCMHandler())
            GCMHandlerExecutor.registerHandler(TeamInfoFetchGCMHandler())
            GCMHandlerExecutor.registerHandler(PointsResetSyncTokenGCMHandler())
            GCMHandlerExecutor.registerHandler(RefreshAppConfigGCMHandler())
            GCMHandlerExecutor.registerHandler(FetchChallengesGcmHandler())
            GCMHandlerExecutor.registerHandler(PingServerGCMHandler())
            GCMHandlerExecutor.registerHandler(LogoutGCMHandler())
            GCMHandlerExecutor.registerHandler(WeightLogSyncGCMHandler())
            // This is the only handler built with an argument. It is still keyed by whatever its
            // action property returns.
            GCMHandlerExecutor.registerHandler(IntercomQuestionGcmHandler("intercom_question"))
            GCMHandlerExecutor.registerHandler(SmartRemindersGCMHandler())
            GCMHandlerExecutor.registerHandler(ZenroViaRefreshGcmHandler())
            GCMHandlerExecutor.registerHandler(RatePlanGCMHandler())
            GCMHandlerExecutor.registerHandler(ShowCorpJoinGcmHandler())
            GCMHandlerExecutor.registerHandler(RefreshReminderMessagesGCMHandler())
            GCMHandlerExecutor.registerHandler(CoachCardPreferenceGCMHandler())
            GCMHandlerExecutor.registerHandler(DietPlanForceRefreshGCMHandler())
            GCMHandlerExecutor.registerHandler(SpDietPlanRefreshGCMHandler())
            GCMHandlerExecutor.registerHandler(ResetFatSecretMeasuresGCMHandler())
            GCMHandlerExecutor.registerHandler(BookingRefreshGCMHandler())
            GCMHandlerExecutor.registerHandler(WorkoutDayPlanRefreshGCMHandler())
            GCMHandlerExecutor.registerHandler(WorkoutDayPlanClearCacheGCMHandler())
            GCMHandlerExecutor.registerHandler(SyncWaterLogGCMHandler())
            GCMHandlerExecutor.registerHandler(ReminderRefreshGCMHandler())
            GCMHandlerExecutor.registerHandler(FeatureAvailabilityRefreshGCMHandler())
            GCMHandlerExecutor.registerHandler(ClearAssistantMessagesGCMHandler())
            GCMHandlerExecutor.registerHandler(SleepLogSyncGCMHandler())
            GCMHandlerExecutor.registerHandler(ClearCookiesGcmHandler())
            GCMHandlerExecutor.registerHandler(ClearWebViewStorageHandler())
            GCMHandlerExecutor.registerHandler(WorkoutDbSyncGCMHandler())
            GCMHandlerExecutor.registerHandler(FoodDbSyncGCMHandler())
            GCMHandlerExecutor.registerHandler(MoreTabRefreshGCMHandler())
            GCMHandlerExecutor.registerHandler(SnapBackgroundImageDetectionGCMHandler())
            GCMHandlerExecutor.registerHandler(TroubleShootRestartCrashGCMHandler())
        }

        /**
         * Entry point for a RemoteMessage: forwards its sender and data map, plus the message
         * itself so the later logging can read its metadata.
         */
        fun dispatchRemoteMessage(remoteMessage: RemoteMessage) {
            handleDataMessage(
                remoteMessage.from,
                remoteMessage.data,
                remoteMessage
            )
        }

        /**
         * Picks one path per message in a fixed order: Intercom, then payloads that have "nm"
         * without "hme", then everything else as a plain action dispatch. A null extras bundle
         * does nothing beyond the first log line.
         */
        fun onMessageReceived(from: String?, extras: Bundle?, remoteMessage: RemoteMessage?) {
            AppLogger.log("GCMHandlerExecutor", "onMessageReceived: $from")
            val app = ObvivioApp.getInstance()
            // Sign-in state is read once here and reused for both the Intercom check and the
            // notification gate.
            val userNotSignedIn = !app.profile.isSignedIn
            if (extras != null) {
                // Intercom gets the first chance. If it reports the push as consumed, no other
                // path runs.
                if (IntercomUtils.handleIntercomPush(extras, userNotSignedIn)) {
                    logRemoteMessage(from, "intercom", remoteMessage)
                    return
                }
                // The "nm" branch is taken only when "hme" is absent. A payload that has both
                // falls through to the generic dispatch in the else branch.
                if (extras.containsKey("nm") && !extras.containsKey("hme")) {
                    // An explicit handler action takes precedence over the rolling logger and
                    // notification. This path dispatches with all the extras but never calls
                    // logRemoteMessage.
                    if (extras.containsKey("gcm_handler_action")) {
                        val action = extras.getString("gcm_handler_action", "")
                        // Bundle.getString returns the default "" for a missing or null value, so
                        // a blank action dispatches nothing.
                        if (!action.isBlank()) {
                            GCMHandlerExecutor.dispatchAction(app, action, extras)
                        }
                    } else {
                        val data = extras.getString("nm", "")
                        try {
                            // If the rolling logger accepts the payload, handling stops and no
                            // notification is shown.
                            if (data.isNotEmpty() && RollingLogger.handleMessage(data)) {
                                AppLogger.d("GCMHandlerExecutor", "Rolling Log Triggered")
                                return
                            }
                        } catch (e: Exception) {
                            // A rolling logger failure is reported, and processing continues to
                            // the notification step instead of dropping the message.
                            ErrorLogger.logException(Exception("RollingLogger GCMHandler exception", e))
                        }
                        // Notifications are created only for signed-in users with a non-empty "nm"
                        // value. Otherwise the message ends here unlogged.
                        if (!ObvivioUtils.isEmpty(extras.getString("nm"))
                            && !userNotSignedIn
                        ) {
                            // Creation, analytics and logging share one try, so a failure in
                            // createNotification skips the analytics and the log, and is reported
                            // instead.
                            try {
                                BaseClevertapUtils.createNotification(app, extras)
                                AnalyticsUtils.sendNotificationSourceAnalytics("clevertap")
                                logRemoteMessage(from, "clevertap", remoteMessage)
                            } catch (e2: Exception) {
                                ErrorLogger.logException(e2)
                            }
                        }
                    }
                } else {
                    // Any other payload goes to the handler named by its "action" key. The
                    // "others" log happens even when that key is missing and nothing was
                    // dispatched.
                    GCMHandlerExecutor.dispatchBundle(ObvivioApp.getInstance(), extras)
                    logRemoteMessage(from, "others", remoteMessage)
                }
            }
        }

        /**
         * Converts the string map into a Bundle so data messages share the Bundle-based routing in
         * onMessageReceived. For example, {"action":"x"} becomes a bundle with no "nm", so it
         * reaches dispatchBundle and then dispatchAction("x").
         */
        fun handleDataMessage(from: String?, extras: Map<String, String?>, remoteMessage: RemoteMessage?) {
            val bundle = Bundle()
            for ((key, value) in extras) {
                AppLogger.d("debug-fcm-msg", "Key: $key, Value: $value")
                // Null map values are stored as null strings, and later getString calls with
                // defaults treat them as absent.
                bundle.putString(key, value)
            }
            GCMHandlerExecutor.onMessageReceived(from, bundle, remoteMessage)
        }

        private fun registerHandler(gcmHandler: GCMHandler) {
            // Uses the handler's own action as the key; a second handler with the same action
            // overwrites the first.
            handlerMap[gcmHandler.action] = gcmHandler
        }

        /**
         * Performs no dispatch; it only forwards to logRemoteMessage with the default lifecycle
         * helper and plan type.
         */
        @JvmStatic
        @JvmOverloads
        fun dispatchFromSource(from: String?, source: String, message: RemoteMessage?) {
            GCMHandlerExecutor.logRemoteMessage(from, source, message)
        }

        /**
         * The last two parameters default to values read from the app singleton at call time;
         * callers can pass their own. Each event carries two parameters, and a null text field is
         * logged as "unknown".
         */
        @JvmStatic
        @JvmOverloads
        fun logRemoteMessage(
            from: String?,
            source: String,
            remoteMessage: RemoteMessage?,
            lifeCycleHelper: ActivityLifeCycleCallbacksHelper = ObvivioApp.getInstance().activityLifeCycleCallbacksHelper,
            userPlanType: Int = ObvivioApp.getInstance().profile.userPlanType
        ) {
            val f = from ?: "unknown"
            // This first event is logged even when remoteMessage is null, so every call leaves at
            // least one record of the sender and source.
            BaseAlertManager.logEvent("RemoteMessageReceived", "from:${f}", source)
            // The detailed events RemoteMessageReceived1 to RemoteMessageReceived6 need the
            // message object. Callers that pass null get only the first event.
            if (remoteMessage != null) {
                val from2 = remoteMessage.from ?: "unknown"
                val to = remoteMessage.to ?: "unknown"
                BaseAlertManager.logEvent("RemoteMessageReceived1", "from:${from2}", "to:${to}")
                val mId = remoteMessage.messageId ?: "unknown"
                val sId = remoteMessage.senderId ?: "unknown"
                BaseAlertManager.logEvent("RemoteMessageReceived2", "mid:${mId}", "sid:${sId}")
                val mType = remoteMessage.messageType ?: "unknown"
                val collapseKey = remoteMessage.collapseKey ?: "unknown"
                // Both priority values are logged side by side as raw numbers, so a difference
                // between them shows up in the events.
                val originalPriority = remoteMessage.originalPriority
                val priority = remoteMessage.priority
                BaseAlertManager.logEvent(
                    "RemoteMessageReceived3",
                    "mtype:${mType}",
                    "ckey:${collapseKey}"
                )
                BaseAlertManager.logEvent(
                    "RemoteMessageReceived4",
                    "op:${originalPriority}",
                    "priority:$priority"
                )
                // The sent time and time to live are logged as the raw numbers the message
                // reports, with no conversion.
                val sent = remoteMessage.sentTime
                val ttl = remoteMessage.ttl
                BaseAlertManager.logEvent("RemoteMessageReceived5", "sent:${sent}", "ttl:${ttl}")
                // This event has the same shape as the one in dispatchAction, so delivery events
                // and action events can be compared by background state and plan type.
                BaseAlertManager.logEvent(
                    "RemoteMessageReceived6",
                    "inBg:${lifeCycleHelper.isAppInBackground}",
                    "userPlanType:${userPlanType}"
                )
            }
        }
    }
}
