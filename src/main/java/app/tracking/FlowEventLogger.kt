package app.tracking

import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.EventLogger
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.diy.data.persistence.LorneVikPreference
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.utils.ObvivioUtils
import app.featureflags2.FeatureFlagPreferences

/**
 * Flow event logger.
 * Logs payment flows, deep links, Google Play errors, and user attribution.
 */
class FlowEventLogger {

    companion object FlowEventLoggerImpl {
        /** The logger itself, for callers that reach it as an instance. */
        val instance: FlowEventLoggerImpl
            get() = this

        /** The user attributes reached the server under this Firebase pseudo id. */
        fun onUserAttributeSynced(firebaseUserPseudoId: String?) {
            CrashReporter.log("User attributes synced, ts:${System.currentTimeMillis()}, pseudoId:$firebaseUserPseudoId")
        }

        /** The user attribute sync failed: the app instance id could not be read, or the upload failed. */
        fun onUserAttributeFailed(isInstanceIdFailure: Boolean, isSyncFailure: Boolean) {
            CrashReporter.log(
                "User attributes not synced, ts:${System.currentTimeMillis()}, instanceId failed:$isInstanceIdFailure, sync failed:$isSyncFailure"
            )
        }

        /** The Firebase app instance id was read and is being sent. */
        fun onAppInstanceIdFetched(instanceId: String?) {
            CrashReporter.log("App instance id fetched, ts:${System.currentTimeMillis()}, id:$instanceId")
        }

        @JvmStatic
        fun logWebPaymentFlow(flowClassName: String) {
            try {
                val message = "Web Payment Ob flow, ts:${System.currentTimeMillis()}, $flowClassName, ${buildUserFlags()}"
                CrashReporter.log(message)
                // The message is both logged and wrapped in a non-fatal exception, so it appears
                // as a breadcrumb and as its own recorded issue.
                CrashReporter.recordException(Exception(message), true)
            } catch (e: Exception) {
                // Failures while logging are swallowed so analytics never breaks the payment flow;
                // the call here has no effect on the result.
                ObvivioApp.getInstance()
            }
        }


        /**
         * Log assistant initialization with timestamp and user flags.
         */
        @JvmStatic
        fun logAssistantInit() {
            try {
                val timestamp = System.currentTimeMillis()
                val userTypeInfo = buildUserFlags()
                CrashReporter.recordException(Exception(
                    "Assistant Init, ts:$timestamp, $userTypeInfo"
                ), true)
            } catch (e: Exception) {
                ObvivioApp.getInstance()
            }
        }

        /**
         * Log that the dashboard opened the assistant plan purchase success flow for a selected plan.
         */
        @JvmStatic
        fun trackAssistantPlanSelectedFlow() {
            try {
                val timestamp = System.currentTimeMillis()
                val userTypeInfo = buildUserFlags()
                CrashReporter.recordException(Exception(
                    "Assistant plan selected, ts:$timestamp, $userTypeInfo"
                ), true)
            } catch (e: Exception) {
                ObvivioApp.getInstance()
            }
        }

        /**
         * Log assistant onboarding start with source tracking.
         */

        fun logAssistantOb(source: String) {
            try {
                val timestamp = System.currentTimeMillis()
                val userTypeInfo = buildUserFlags()
                val assistantSource = "assistant_ob_source: $source"
                CrashReporter.log(assistantSource)
                CrashReporter.recordException(Exception(
                    "Assistant OB, ts:$timestamp, $assistantSource, $userTypeInfo"
                ), true)
            } catch (e: Exception) {
                ObvivioApp.getInstance()
            }
        }

        /**
         * Log CGM not enabled event with screen and flags context.
         */
        fun logCgmNotEnabled(screen: String, flags: String) {
            // The flags argument is passed as the event state and screen as the extra value, in
            // that order.
            EventLogger.logEventWithState(
                "CgmNotEnabled",
                flags,
                screen
            )

            val message = "screen: $screen, flags: $flags"
            CrashReporter.log(message)
        }


        @JvmStatic
        fun logGooglePlayServicesError(activityName: String, resultCode: Int) {
            val gpsVersion = ObvivioUtils.getGooglePlayServiceVersion()
            EventLogger.logEventWithState(
                "GooglePlayServicesNotAvailable",
                gpsVersion.toString(),
                resultCode.toString()
            )

            val message = "GooglePlayServicesNotAvailable: $activityName, $resultCode, $gpsVersion"
            CrashReporter.log(message)
            // Written both as a breadcrumb and as a warning entry, with no exception recorded.
            CrashReporter.logWarning(message)
        }

        /**
         * Log a general message as a log line and as a warning.
         *
         * @param message Message to log
         */
        @JvmStatic
        fun logMessage(message: String) {
            CrashReporter.log(message)
            CrashReporter.logWarning(message)
        }

        /**
         * Log a successful web payment with url, source and user flags.
         */
        @JvmStatic
        fun logWebPaymentSuccessEvent(url: String?, source: String?) {
            try {
                val timestamp = System.currentTimeMillis()
                val userTypeInfo = buildUserFlags()
                // The url is used as given; a null url prints as "null" in the message.
                val safeUrl = url
                val deepLinkInfo = "url:$safeUrl, source:$source"

                val message = "Web Payment Success, ts:$timestamp, $deepLinkInfo, $userTypeInfo"
                CrashReporter.log(message)
                CrashReporter.recordException(Exception(message), true)
            } catch (e: Exception) {
                ObvivioApp.getInstance()
            }
        }


        /**
         * Log a deeplink launch with url, source and timestamp.
         */
        @JvmStatic
        fun logDeeplink(url: String, source: String?) {
            try {
                val deepLinkInfo = "url:$url, source:$source"
                val message = "Deeplink launch, ts:${System.currentTimeMillis()}, $deepLinkInfo"

                CrashReporter.log(message)
                CrashReporter.recordException(Exception(message), true)
            } catch (e: Exception) {
                ObvivioApp.getInstance()
            }
        }

        /**
         * Log opening of stacked activities with url and source.
         */
        @JvmStatic
        fun logOpenStackedActivities(url: String, source: String?) {
            try {
                val deepLinkInfo = "url: $url, source:$source"
                val message = "OpenStackedActivities, ts:${System.currentTimeMillis()}, $deepLinkInfo"

                CrashReporter.log(message)
                CrashReporter.recordException(Exception(message), true)
            } catch (e: Exception) {
                ObvivioApp.getInstance()
            }
        }

        /**
         * Log opening of stacked activities or a web view with url, source and request code.
         */
        @JvmStatic
        fun logOpenStackedActivitiesOrWebView(url: String, source: String?, requestCode: Int) {
            try {
                val deepLinkInfo = "url: $url, source:$source, rc:$requestCode"
                val message = "OpenStackedActivitiesOrWebView, ts:${System.currentTimeMillis()}, $deepLinkInfo"

                CrashReporter.log(message)
                CrashReporter.recordException(Exception(message), true)
            } catch (e: Exception) {
                ObvivioApp.getInstance()
            }
        }

        /**
         * Log an overridden url with user flags.
         */
        @JvmStatic
        fun logOverrideUrl(url: String) {
            try {
                val message = "Override url, ts:${System.currentTimeMillis()}, $url, ${buildUserFlags()}"
                CrashReporter.log(message)
                CrashReporter.recordException(Exception(message), true)
            } catch (e: Exception) {
                ObvivioApp.getInstance()
            }
        }


        /**
         * Log the payment success response with plan, flow and status details.
         */
        fun logPaymentSuccessResponse(
            planId: Int,
            flowClassName: String,
            refreshStatus: Boolean,
            error: Boolean,
            errorMsg: String?
        ) {
            try {
                val timestamp = System.currentTimeMillis()
                val userTypeInfo = buildUserFlags()
                val paymentDetails = "plan_id:$planId, payment_flow:$flowClassName, status:$refreshStatus, error:$error, msg:$errorMsg"
                CrashReporter.log(paymentDetails)
                CrashReporter.recordException(
                    Exception(
                        "Payment success response, ts:$timestamp, $paymentDetails, $userTypeInfo"
                    ),
                    true
                )
            } catch (e: Exception) {
                ObvivioApp.getInstance()
            }
        }

        /**
         * Log FA refresh status after payment success.
         */
        fun logPostPaymentRefresh(status: Boolean) {
            try {
                // The timestamp is taken when the message is built, before buildUserFlags runs and
                // logs its own lines.
                val message = "Post payment KS & FA refresh, ts:${System.currentTimeMillis()}, $status, ${buildUserFlags()}"
                CrashReporter.log(message)
                CrashReporter.recordException(Exception(message), true)
            } catch (e: Exception) {
                ObvivioApp.getInstance()
            }
        }

        /**
         * Log Facebook user attribution failure details.
         */
        fun logFbAttributionFailed(emptyId: Boolean, apiFailure: Boolean) {
            try {
                val message = "FB user attribution failed, ts:${System.currentTimeMillis()}, emptyId:$emptyId, apiFailure:$apiFailure"
                // Unlike most methods here, nothing is logged as a breadcrumb first; the exception
                // carries the whole message.
                CrashReporter.recordException(
                    Exception(message), true
                )
            } catch (e: Exception) {
                ObvivioApp.getInstance()
            }
        }

        /**
         * Log the app instance id without recording an exception.
         */
        fun logAppInstanceId(instanceId: String) {
            try {
                // Only a breadcrumb is written, so this value surfaces solely alongside a later
                // recorded issue.
                CrashReporter.log(
                    "ts:${System.currentTimeMillis()}, app_instance_id: $instanceId"
                )
            } catch (e: Exception) {
                ObvivioApp.getInstance()
            }
        }

        /**
         * Log Facebook user attribution with instance ID.
         * Records an exception.
         */
        fun logFbAttribution(instanceId: String) {
            try {
                val message = "FB user attribution, ts:${System.currentTimeMillis()}, instanceId: $instanceId"
                CrashReporter.recordException(
                    Exception(message), true
                )
            } catch (e: Exception) {
                ObvivioApp.getInstance()
            }
        }

        // region FA refresh Handling
        // ============================================
        // Feature Area Refresh Beacons
        // ============================================

        /**
         * Log FA refresh start beacon.
         * Uses CrashReporter.log() only.
         */
        @JvmStatic
        fun logFaRefreshStarted() {
            try {
                // Timestamp comes first so started and completed beacons can be ordered by reading
                // the crash log.
                val beaconMessage = "${System.currentTimeMillis()} FA refresh started"
                CrashReporter.log(beaconMessage)
            } catch (e: Exception) {
                ObvivioApp.getInstance()
            }
        }

        /**
         * Log FA refresh completion beacon.
         */
        @JvmStatic
        fun logFaRefreshCompleted() {
            try {
                val beaconMessage = "${System.currentTimeMillis()} FA refresh completed"
                CrashReporter.log(beaconMessage)
            } catch (e: Exception) {
                ObvivioApp.getInstance()
            }
        }

        /**
         * Log FA refresh trigger from (FCM/messaging) notification, with user flags.
         */
        fun logFcmFaRefresh() {
            try {
                val flagsString = "ts:${System.currentTimeMillis()}, ${buildUserFlags()}"
                val message = "FCM FA refresh, $flagsString"
                // Breadcrumb only; buildUserFlags still adds its two flag lines before this one.
                CrashReporter.log(message)
            } catch (e: Exception) {
                ObvivioApp.getInstance()
            }
        }

        /**
         * Log Feature Area refresh trigger.
         * Includes user state data.
         */
        fun logFaRefresh() {
            try {
                val timestamp = System.currentTimeMillis()
                val userTypeInfo = buildUserFlags()
                CrashReporter.recordException(Exception(
                    "FA refresh, ts:$timestamp, $userTypeInfo"
                ), true)
            } catch (e: Exception) {
                ObvivioApp.getInstance()
            }
        }
        //endregion

        /**
         * Sends the flow events logged so far (they go to the crash reporter) before new work starts.
         */
        @JvmStatic
        fun flush() {
            try {
                CrashReporter.flushReports()
            } catch (e: Exception) {
                ObvivioApp.getInstance()
            }
        }

        /**
         * Helper method to build User flags string.
         * Logs both parts and returns them joined.
         */
        private fun buildUserFlags(): String {
            // Every field is read inside one try, so any single failing read drops all flags and
            // returns the fixed failure text instead.
            try {
                val profile = ObvivioApp.getInstance().profile
                val isPremium = profile.isPremiumUser
                val planType = profile.userPlanType
                val isCoachPlan = ObvivioUtils.isOnCoachPlan(profile)
                val isProPlan = profile.isCpProPlanUser
                // Plan fields default to "unknown" or false when no plan is purchased; pid prints
                // as null in that case.
                val pName = profile.purchasedPlan?.displayName ?: "unknown"
                val pId = profile.purchasedPlan?.id
                val isDiy = LorneVikPreference.instance.isPlanPurchased
                val isRia = HmePref.getInstance().isPremiumAssistantEnabled
                val ffp = FeatureFlagPreferences.instance
                val isCpOb = ffp.coachPlanOnboarding
                val isEcs = ffp.enhancedRalreRia
                val isSob = ffp.shortenedOnboarding
                val isDp = profile.purchasedPlan?.coachDietPlanEnabled ?: false
                val isDc = profile.purchasedPlan?.isDoctorConsultationEnabled ?: false
                val isAc = profile.purchasedPlan?.isAddressCollectionRequired ?: false
                val userTypeInfo = "pre: $isPremium, pt:$planType, cp:$isCoachPlan, pro:$isProPlan, pn=$pName, pid:$pId, diy=$isDiy, ria=$isRia"
                val features = "cpo: $isCpOb, ecs:$isEcs, sob:$isSob, dp: $isDp, dc=$isDc, ac=$isAc"
                // Both parts go to the crash log as separate lines before being joined, so callers
                // that also record an exception carry the flags twice.
                CrashReporter.log(userTypeInfo)
                CrashReporter.log(features)
                return "$userTypeInfo, $features"
            } catch (e: Exception) {
                ObvivioApp.getInstance()
                return "Logging user flag failed"
            }
        }
    }
}
