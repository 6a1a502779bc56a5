/*
 * Routes incoming FCM data messages to the right consumer and records analytics about them. A
 * payload map is copied into a Bundle, and processMessage then picks one of three paths: Freshchat
 * notifications, CleverTap payloads (key nm present without hme), or a generic action looked up in
 * the shared handlers map. registerAllHandlers fills that map and has to run before messages
 * arrive, or actions find no handler and are only logged. logRemoteMessage emits the per-message
 * analytics events and can also be called from Java.
 */
package gcm

import android.content.Context
import android.os.Bundle
import app.notify.BundleHandler
import com.google.firebase.messaging.RemoteMessage
import com.obvivio.base.AppLogger
import com.obvivio.base.logger.RollingLogger
import com.obvivio.base.utils.EventLogger as AnalyticsLogger
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.gcm.handlers.ClearAssistantMessagesHandler
import com.obvivio.basic.gcm.handlers.ClearCookiesHandler
import com.obvivio.basic.gcm.handlers.ClearStorageHandler
import com.obvivio.basic.gcm.handlers.CoachCardHandler
import com.obvivio.basic.gcm.handlers.DashboardRefreshHandler
import com.obvivio.basic.gcm.handlers.DbCardHandler
import com.obvivio.basic.gcm.handlers.DietPlanFeatureHandler
import com.obvivio.basic.gcm.handlers.DietPlanRefreshHandler
import com.obvivio.basic.gcm.handlers.ExpertCoachCallDoneGcmHandler
import com.obvivio.basic.gcm.handlers.ExpertMessageHandler
import com.obvivio.basic.gcm.handlers.ExpertsSyncHandler
import com.obvivio.basic.gcm.handlers.FeatureAvailabilityRefreshGcmHandler
import com.obvivio.basic.gcm.handlers.FetchAppConfigHandler
import com.obvivio.basic.gcm.handlers.FetchChallengesHandler
import com.obvivio.basic.gcm.handlers.FetchConfigHandler
import com.obvivio.basic.gcm.handlers.FetchGroupsHandler
import com.obvivio.basic.gcm.handlers.FetchMyPlanHandler
import com.obvivio.basic.gcm.handlers.FetchProfileExtraHandler
import com.obvivio.basic.gcm.handlers.FetchProfileHandler
import com.obvivio.basic.gcm.handlers.FoodDbSyncHandler
import com.obvivio.basic.gcm.handlers.FoodLogSyncHandler
import com.obvivio.basic.gcm.handlers.ForceUpdateAppHandler
import com.obvivio.basic.gcm.handlers.FreeTrialMenuHandler
import com.obvivio.basic.gcm.handlers.GroupMessageGCMHandler
import com.obvivio.basic.gcm.handlers.LogoutHandler
import com.obvivio.basic.gcm.handlers.MoreTabRefreshGcmHandler
import com.obvivio.basic.gcm.handlers.NutritionTrackReminderHandler
import com.obvivio.basic.gcm.handlers.PhoneNumDialogHandler
import com.obvivio.basic.gcm.handlers.PingHandler
import com.obvivio.basic.gcm.handlers.PlansRefreshHandler
import com.obvivio.basic.gcm.handlers.PointsLogSyncHandler
import com.obvivio.basic.gcm.handlers.PointsLogSyncTokenResetHandler
import com.obvivio.basic.gcm.handlers.RatePlanHandler
import com.obvivio.basic.gcm.handlers.RefreshReminderMessagesGcmHandler
import com.obvivio.basic.gcm.handlers.ShowCorpJoinHandler
import com.obvivio.basic.gcm.handlers.SleepLogSyncGcmHandler
import com.obvivio.basic.gcm.handlers.SnapImageDetectionGcmHandler
import com.obvivio.basic.gcm.handlers.SpDietPlanRefreshGCMHandler
import com.obvivio.basic.gcm.handlers.TeamInfoFetchHandler
import com.obvivio.basic.gcm.handlers.TimelineRefreshGcmHandler
import com.obvivio.basic.gcm.handlers.TroubleshootRestartCrashGcmHandler
import com.obvivio.basic.gcm.handlers.UpdateDbHandler
import com.obvivio.basic.gcm.handlers.UpdateProfileHandler
import com.obvivio.basic.gcm.handlers.ViewUrlHandler
import com.obvivio.basic.gcm.handlers.WaterLogSyncGcmHandler
import com.obvivio.basic.gcm.handlers.WebViewHandler
import com.obvivio.basic.gcm.handlers.WeightLogSyncGCMHandler
import com.obvivio.basic.gcm.handlers.WorkoutDbSyncHandler
import com.obvivio.basic.gcm.handlers.WorkoutLogSyncHandler
import com.obvivio.basic.gcm.handlers.BookingRefreshGCMHandler
import com.obvivio.basic.gcm.handlers.AppConfigRefreshGcmHandler
import com.obvivio.basic.gcm.handlers.ActionGcmHandler
import com.obvivio.basic.gcm.handlers.InternalTestingGCMHandler
import com.obvivio.basic.utils.ActivityLifeCycleCallbacksHelper
import com.obvivio.basic.utils.AnalyticsUtils
import com.obvivio.basic.utils.ObvivioUtils
import app.workout.WorkoutDayPlanClearCacheTask
import app.workout.WorkoutDayPlanRefreshTask
import food.tracking.ResetFatSecretAction as FoodTrackingGcmHandler
import app.support3.FreshchatManager

class GcmHandlerExecutor {
    companion object {
        // Handlers keyed by the action name they serve
        private val handlers = HashMap<String, BundleHandler>()

        /**
         * Runs the handler registered for action and then logs a GcmHandler event; an unregistered
         * action skips the handler but is still logged under its name.
         */
        private fun dispatchAction(
            context: Context,
            action: String,
            bundle: Bundle
        ) {
            val handler = handlers[action]
            handler?.handle(context, bundle)
            val app = ObvivioApp.getInstance()
            // The event is logged only after handle returns, so a handler that throws also
            // prevents this log.
            AnalyticsLogger.logEventWithStateAndType(
                "GcmHandler",
                action,
                "inBg:${app.activityCallbacks.isAppInBackground}",
                "userPlanType:${app.profile.userPlanType}"
            )
        }

        private fun dispatchFromBundle(
            context: Context,
            bundle: Bundle
        ) {
            // A bundle without an action key returns here, so no handler runs and no GcmHandler
            // event is logged.
            val action = bundle.getString("action", null) ?: return
            dispatchAction(context, action, bundle)
        }

        private fun processMessage(
            from: String?,
            extras: Bundle?,
            remoteMessage: RemoteMessage?
        ) {
            AppLogger.info("GCMHandlerExecutor", "onMessageReceived: $from")
            val context = ObvivioApp.getInstance()
            // Sign-in state is read before the null check and is used only by the CleverTap
            // notification step.
            val isLoggedIn = context.profile.isSignedIn
            // A null bundle ends processing without any analytics event.
            if (extras == null) return

            // Freshchat is checked first, so its payloads never reach the CleverTap or action
            // paths even when they carry nm.
            if (FreshchatManager.isFreshchatNotification(remoteMessage)) {
                FreshchatManager.handleNotification(remoteMessage)
                logRemoteMessage(from, "freshchat", remoteMessage)
            } else if (extras.containsKey("nm") && !extras.containsKey("hme")) {
                // CleverTap payload; an explicit handler action takes precedence over the notification
                if (extras.containsKey("gcm_handler_action")) {
                    // Example: nm=Hi together with gcm_handler_action=ping dispatches to the
                    // handler named ping and returns, so no notification is built and
                    // logRemoteMessage is never called.
                    val action = extras.getString("gcm_handler_action", "")
                    // A present but blank action drops the whole message silently.
                    if (action.isBlank()) return
                    dispatchAction(context, action, extras)
                    return
                }

                val notification = extras.getString("nm", "")
                try {
                    // A non-empty nm string that RollingLogger accepts is consumed as a log
                    // trigger, and no notification is shown.
                    if (notification.isNotEmpty() && RollingLogger.handleFcmTrigger(notification)) {
                        AppLogger.debug("GCMHandlerExecutor", "Rolling Log Triggered")
                        return
                    }
                } catch (e: Exception) {
                    // A failure in the trigger check is reported wrapped, and processing falls
                    // through to the notification step.
                    CrashReporter.logException(Exception("RollingLogger GCMHandler exception", e))
                }

                // Notifications are built only for signed-in users; for signed-out users the
                // payload is dropped without a RemoteMessageReceived event.
                if (!ObvivioUtils.isEmpty(extras.getString("nm")) && isLoggedIn) {
                    try {
                        CleverTapUtils2.createNotification(context, extras)
                        AnalyticsUtils.sendNotificationSourceAnalytics("clevertap")
                        logRemoteMessage(from, "clevertap", remoteMessage)
                    } catch (e: Exception) {
                        // Any exception is reported and swallowed, so the remaining calls in the
                        // try block are skipped.
                        CrashReporter.logException(e)
                    }
                }
            } else {
                // Everything else goes through the action key; the others event is logged whether
                // or not an action was present or found.
                dispatchFromBundle(ObvivioApp.getInstance(), extras)
                logRemoteMessage(from, "others", remoteMessage)
            }
        }

        private fun registerHandler(handler: BundleHandler) {
            // The map keeps one entry per name, so a later handler with the same name replaces the
            // earlier one.
            handlers[handler.name] = handler
        }

        /**
         * Calling this again replaces each entry with a fresh instance under the same name; order
         * matters only when two handlers share a name, where the later one wins.
         */
        fun registerAllHandlers() {
            registerHandler(ActionGcmHandler())
            registerHandler(FetchProfileExtraHandler())
            registerHandler(FetchProfileHandler())
            registerHandler(UpdateProfileHandler())
            registerHandler(UpdateDbHandler())
            registerHandler(ViewUrlHandler())
            registerHandler(FoodLogSyncHandler())
            registerHandler(PointsLogSyncHandler())
            registerHandler(WebViewHandler())
            registerHandler(ForceUpdateAppHandler())
            registerHandler(ExpertMessageHandler())
            registerHandler(ExpertCoachCallDoneGcmHandler())
            registerHandler(FreeTrialMenuHandler())
            registerHandler(WorkoutLogSyncHandler())
            registerHandler(PlansRefreshHandler())
            registerHandler(PhoneNumDialogHandler())
            registerHandler(FetchMyPlanHandler())
            registerHandler(DietPlanFeatureHandler())
            registerHandler(DbCardHandler())
            registerHandler(GroupMessageGCMHandler())
            registerHandler(ExpertsSyncHandler())
            registerHandler(FetchGroupsHandler())
            registerHandler(TeamInfoFetchHandler())
            registerHandler(PointsLogSyncTokenResetHandler())
            registerHandler(FetchAppConfigHandler())
            registerHandler(FetchChallengesHandler())
            registerHandler(PingHandler())
            registerHandler(LogoutHandler())
            registerHandler(WeightLogSyncGCMHandler())
            // Unlike the other handlers here, this one takes its config key as a constructor
            // argument.
            registerHandler(FetchConfigHandler("intercom_question"))
            registerHandler(NutritionTrackReminderHandler())
            registerHandler(DashboardRefreshHandler())
            registerHandler(RatePlanHandler())
            registerHandler(ShowCorpJoinHandler())
            registerHandler(RefreshReminderMessagesGcmHandler())
            registerHandler(CoachCardHandler())
            registerHandler(DietPlanRefreshHandler())
            registerHandler(SpDietPlanRefreshGCMHandler())
            // FoodTrackingGcmHandler is the import alias for ResetFatSecretAction.
            registerHandler(FoodTrackingGcmHandler())
            registerHandler(BookingRefreshGCMHandler())
            // These workout tasks are registered as BundleHandlers as well, so they react to
            // actions the same way the gcm handlers do.
            registerHandler(WorkoutDayPlanRefreshTask())
            registerHandler(WorkoutDayPlanClearCacheTask())
            registerHandler(WaterLogSyncGcmHandler())
            registerHandler(AppConfigRefreshGcmHandler())
            registerHandler(FeatureAvailabilityRefreshGcmHandler())
            registerHandler(ClearAssistantMessagesHandler())
            registerHandler(SleepLogSyncGcmHandler())
            registerHandler(ClearCookiesHandler())
            registerHandler(ClearStorageHandler())
            registerHandler(WorkoutDbSyncHandler())
            registerHandler(FoodDbSyncHandler())
            registerHandler(MoreTabRefreshGcmHandler())
            registerHandler(SnapImageDetectionGcmHandler())
            registerHandler(TroubleshootRestartCrashGcmHandler())
            registerHandler(TimelineRefreshGcmHandler())
            registerHandler(InternalTestingGCMHandler())
        }

        fun processRemoteMessage(remoteMessage: RemoteMessage) {
            // The sender and the data map are passed to processExtras together with the message
            // itself.
            val from = remoteMessage.from
            val dataMap = remoteMessage.data
            processExtras(from, dataMap, remoteMessage)
        }

        /**
         * Can also run without a RemoteMessage. Every entry is copied into the Bundle as a string,
         * so handlers read values with getString.
         */
        fun processExtras(
            from: String?,
            extras: Map<String, String>,
            remoteMessage: RemoteMessage?
        ) {
            val bundle = Bundle()
            for ((key, value) in extras) {
                // Every key and value is written to the debug log.
                AppLogger.debug("debug-fcm-msg", "Key: $key, Value: $value")
                bundle.putString(key, value)
            }
            processMessage(from, bundle, remoteMessage)
        }

        /**
         * JvmStatic with JvmOverloads lets Java call this statically with three, four or five
         * arguments; the defaults are read from the app instance at each call.
         */
        @JvmStatic
        @JvmOverloads
        fun logRemoteMessage(
            from: String?,
            source: String,
            remoteMessage: RemoteMessage?,
            lifeCycleHelper: ActivityLifeCycleCallbacksHelper = ObvivioApp.getInstance().activityCallbacks,
            userPlanType: Int = ObvivioApp.getInstance().profile.userPlanType
        ) {
            // This event is sent on every call, with a null sender shown as unknown.
            AnalyticsLogger.logEventWithState("RemoteMessageReceived", "from:${from ?: "unknown"}", source)
            // The six detailed events are sent only when a message object exists; null fields are
            // rendered as unknown.
            if (remoteMessage != null) {
                AnalyticsLogger.logEventWithState("RemoteMessageReceived1", "from:${remoteMessage.from ?: "unknown"}", "to:${remoteMessage.to ?: "unknown"}")
                AnalyticsLogger.logEventWithState("RemoteMessageReceived2", "mid:${remoteMessage.messageId ?: "unknown"}", "sid:${remoteMessage.senderId ?: "unknown"}")
                AnalyticsLogger.logEventWithState("RemoteMessageReceived3", "mtype:${remoteMessage.messageType ?: "unknown"}", "ckey:${remoteMessage.collapseKey ?: "unknown"}")
                AnalyticsLogger.logEventWithState("RemoteMessageReceived4", "op:${remoteMessage.originalPriority}", "priority:${remoteMessage.priority}")
                AnalyticsLogger.logEventWithState("RemoteMessageReceived5", "sent:${remoteMessage.sentTime}", "ttl:${remoteMessage.ttl}")
                // Background state and plan type come from the parameters, so callers can supply
                // their own values in place of the app-instance defaults.
                AnalyticsLogger.logEventWithState("RemoteMessageReceived6", "inBg:${lifeCycleHelper.isAppInBackground}", "userPlanType:$userPlanType")
            }
        }
    }
}
