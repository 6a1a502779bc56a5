/*
 * Builds diagnostic messages about refresh, attribution, deeplink, payment and onboarding events
 * and hands them to ErrorLogger. Each message goes out either as a plain line through log, or as
 * an Exception that is created but never thrown, passed to logException with true. Most messages
 * carry a System.currentTimeMillis stamp, and many append the summary from describeUserState,
 * which reads the profile and several preference singletons and logs that summary itself. Every
 * method lives in the companion object, so no instance is needed, and most wrap their work in try
 * so that an Exception stays inside the logger.
 */
package com.obvivio.basic.debug

import com.obvivio.base.utils.BaseAlertManager
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.diy.data.persistence.DiyPlansPreference
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.fa.FaPreference

class DebugCrashlyticsLogs {

    companion object {

        /**
         * The timestamp is taken before describeUserState runs, and describeUserState writes its
         * own two log lines, so those lines land before the exception is recorded.
         */
        fun logFaRefresh() {
            try {
                val now = System.currentTimeMillis()
                val userState = describeUserState()
                ErrorLogger.logException(
                    Exception("FA refresh, ts:$now, $userState"),
                    true
                )
            } catch (ex: Exception) {
                ObvivioApp.getInstance()
            }
        }

        /**
         * JvmStatic lets Java callers write DebugCrashlyticsLogs.logFaRefreshStarted() directly;
         * methods without it are reached from Java through the Companion field.
         */
        @JvmStatic
        fun logFaRefreshStarted() {
            try {
                ErrorLogger.log("${System.currentTimeMillis()} FA refresh started")
            } catch (ex: Exception) {
                ObvivioApp.getInstance()
            }
        }

        /**
         * Pairs with logFaRefreshStarted: comparing the two timestamped log lines in a report
         * shows how long a refresh took, or that it never completed.
         */
        @JvmStatic
        fun logFaRefreshCompleted() {
            try {
                ErrorLogger.log("${System.currentTimeMillis()} FA refresh completed")
            } catch (ex: Exception) {
                ObvivioApp.getInstance()
            }
        }

        /**
         * For emptyId=true and apiFailure=false the message reads "FB user attribution failed,
         * ts:<now>, emptyId:true, apiFailure:false". No user state is attached here.
         */
        fun logFbAttributionFailed(
            emptyId: Boolean,
            apiFailure: Boolean
        ) {
            try {
                val now = System.currentTimeMillis()
                ErrorLogger.logException(
                    Exception(
                        "FB user attribution failed, ts:$now, emptyId:$emptyId, apiFailure:$apiFailure"
                    ),
                    true
                )
            } catch (ex: Exception) {
                ObvivioApp.getInstance()
            }
        }

        /**
         * Unlike logFaRefresh, this writes only a log line and records no exception, although
         * describeUserState still adds its own two lines first.
         */
        fun logFcmFaRefresh() {
            try {
                val now = System.currentTimeMillis()
                val userState = describeUserState()
                ErrorLogger.log("FCM FA refresh, ts:$now, $userState")
            } catch (ex: Exception) {
                ObvivioApp.getInstance()
            }
        }

        @JvmStatic
        fun logAssistantInit() {
            try {
                val now = System.currentTimeMillis()
                val userState = describeUserState()
                ErrorLogger.logException(
                    Exception(
                        "Assistant Init, ts:$now, $userState"
                    ),
                    true
                )
            } catch (ex: Exception) {
                ObvivioApp.getInstance()
            }
        }

        /**
         * The source is written twice: once as a standalone log line, and again inside the
         * exception message next to the user state.
         */
        fun logAssistantObSource(source: String) {
            try {
                val now = System.currentTimeMillis()
                val userState = describeUserState()
                val sourceMsg = "assistant_ob_source: $source"
                ErrorLogger.log(sourceMsg)
                ErrorLogger.logException(
                    Exception(
                        "Assistant OB, ts:$now, $sourceMsg, $userState"
                    ),
                    true
                )
            } catch (ex: Exception) {
                ObvivioApp.getInstance()
            }
        }

        /**
         * source is nullable and is interpolated as the text "null" when absent. The url is logged
         * as given.
         */
        @JvmStatic
        fun logDeeplink(
            url: String,
            source: String?
        ) {
            try {
                val now = System.currentTimeMillis()
                val msg = "url:$url, source:$source"
                ErrorLogger.log(msg)
                ErrorLogger.logException(
                    Exception(
                        "Deeplink launch, ts:$now, $msg"
                    ),
                    true
                )
            } catch (ex: Exception) {
                ObvivioApp.getInstance()
            }
        }

        @JvmStatic
        fun logWebPaymentSuccess(url: String?, source: String?) {
            try {
                val now = System.currentTimeMillis()
                val userState = describeUserState()
                val msg = "url:$url, source:$source"
                ErrorLogger.log(msg)
                ErrorLogger.logException(
                    Exception(
                        "Web Payment Success, ts:$now, $msg, $userState"
                    ),
                    true
                )
            } catch (ex: Exception) {
                ObvivioApp.getInstance()
            }
        }

        @JvmStatic
        fun logWebPaymentObFlow(flowClassName: String) {
            try {
                val now = System.currentTimeMillis()
                val userState = describeUserState()
                val msg = "web_ob_flow:$flowClassName"
                ErrorLogger.log(msg)
                ErrorLogger.logException(
                    Exception(
                        "Web Payment Ob flow, ts:$now, $msg, $userState"
                    ),
                    true
                )
            } catch (ex: Exception) {
                ObvivioApp.getInstance()
            }
        }

        /**
         * Builds its message the same way as logDeeplink; only the exception's leading label
         * differs, which keeps the two call sites apart in reports.
         */
        @JvmStatic
        fun logOpenStackedActivities(
            url: String,
            source: String?
        ) {
            try {
                val now = System.currentTimeMillis()
                val msg = "url:$url, source:$source"
                ErrorLogger.log(msg)
                ErrorLogger.logException(
                    Exception(
                        "OpenStackedActivities, ts:$now, $msg"
                    ),
                    true
                )
            } catch (ex: Exception) {
                ObvivioApp.getInstance()
            }
        }

        /**
         * Same as logOpenStackedActivities, but it also carries requestCode as rc.
         */
        @JvmStatic
        fun logOpenStackedOrWebView(
            url: String,
            source: String?,
            requestCode: Int
        ) {
            try {
                val now = System.currentTimeMillis()
                val msg = "url:$url, source:$source, rc:$requestCode"
                ErrorLogger.log(msg)
                ErrorLogger.logException(
                    Exception(
                        "OpenStackedActivitiesOrWebView, ts:$now, $msg"
                    ),
                    true
                )
            } catch (ex: Exception) {
                ObvivioApp.getInstance()
            }
        }

        /**
         * errorMsg may be null and then prints as "msg:null". refreshStatus is labelled status in
         * the message, separate from the error flag.
         */
        fun logPaymentSuccessResponse(
            planId: Int,
            flowClassName: String,
            refreshStatus: Boolean,
            error: Boolean,
            errorMsg: String?
        ) {
            try {
                val now = System.currentTimeMillis()
                val userState = describeUserState()
                // For planId=3, refreshStatus=true, error=false and errorMsg=null this gives
                // "plan_id:3, payment_flow:<flow>, status:true, error:false, msg:null".
                val message =
                    "plan_id:$planId, payment_flow:$flowClassName, status:$refreshStatus, error:$error, msg:$errorMsg"
                ErrorLogger.log(message)
                ErrorLogger.logException(
                    Exception(
                        "Payment success response, ts:$now, $message, $userState"
                    ),
                    true
                )
            } catch (ex: Exception) {
                ObvivioApp.getInstance()
            }
        }

        @JvmStatic
        fun logOverrideUrl(url: String) {
            try {
                val now = System.currentTimeMillis()
                val userState = describeUserState()
                val msg = "url:$url"
                ErrorLogger.log(msg)
                ErrorLogger.logException(
                    Exception(
                        "Override url, ts:$now, $msg, $userState"
                    ),
                    true
                )
            } catch (ex: Exception) {
                ObvivioApp.getInstance()
            }
        }

        fun logPostPaymentRefresh(status: Boolean) {
            try {
                val now = System.currentTimeMillis()
                val userState = describeUserState()
                val msg = "ks_fa_refresh_status: $status"
                ErrorLogger.log(msg)
                ErrorLogger.logException(
                    Exception(
                        "Post payment KS & FA refresh, ts:$now, $msg, $userState"
                    ),
                    true
                )
            } catch (ex: Exception) {
                ObvivioApp.getInstance()
            }
        }

        /**
         * There is no try block here, so an exception from sendEvent or log reaches the caller.
         * The event is sent with flags before screen, but the log line lists screen first.
         */
        fun logCgmNotEnabled(
            screen: String,
            flags: String
        ) {
            BaseAlertManager.sendEvent("CgmNotEnabled", flags, screen)
            ErrorLogger.log("screen: $screen, flags: $flags")
        }

        /**
         * Only a breadcrumb log line is written; no exception is recorded for the instance id.
         */
        fun logAppInstanceId(instanceId: String) {
            try {
                val msg = "ts:${System.currentTimeMillis()}, app_instance_id: $instanceId"
                ErrorLogger.log(msg)
            } catch (ex: Exception) {
                ObvivioApp.getInstance()
            }
        }

        fun logFbAttribution(instanceId: String) {
            try {
                val now = System.currentTimeMillis()
                val msg = "FB user attribution, ts:$now, instanceId: $instanceId"
                ErrorLogger.logException(
                    Exception(
                        msg
                    ),
                    true
                )
            } catch (ex: Exception) {
                ObvivioApp.getInstance()
            }
        }

        /**
         * The same text goes to both log and logDebug. With no try block, failures from either
         * call reach the caller.
         */
        @JvmStatic
        fun logMessage(message: String) {
            ErrorLogger.log(message)
            ErrorLogger.logDebug(message)
        }

        /**
         * Reports the Play services version alongside the result code, both as strings, in
         * sendEvent's second and third arguments. activityName appears only in the logged text.
         */
        @JvmStatic
        fun logGooglePlayUnavailable(
            activityName: String,
            resultCode: Int
        ) {
            val versionCode = ObvivioUtils.getGooglePlayServiceVersion()
            BaseAlertManager.sendEvent(
                "GooglePlayServicesNotAvailable",
                versionCode.toString(),
                resultCode.toString()
            )
            val params = "GooglePlayServicesNotAvailable: $activityName, $resultCode, $versionCode"
            ErrorLogger.log(params)
            ErrorLogger.logDebug(params)
        }

        /**
         * Returns one comma-joined string of two parts, user plan flags then feature flags, and
         * also logs each part as its own line. Callers therefore produce three related entries per
         * event. On any Exception it returns the fixed text "Logging user flag failed", which
         * callers embed in their message in place of the state.
         */
        @Suppress("SimplifyBooleanWithConstants")
        fun describeUserState(): String {
            try {
                val profile = ObvivioApp.getInstance().getProfile()
                val premiumUser = profile.isPremiumUser
                val planType = profile.userPlanType
                val isOnCp = ObvivioUtils.isOnCoachPlan(profile)
                val isCpPro = profile.isCpProPlanUser
                // getPurchasedPlan() is read separately for each field. With no purchased plan,
                // the name falls back to "unknown", pid prints as "null", and the dp, dc and ac
                // flags default to false.
                val planName = profile.getPurchasedPlan()?.displayName ?: "unknown"
                val planId = profile.getPurchasedPlan()?.id
                val isOnDiy = DiyPlansPreference.getInstance().isUserOnDiy()
                val isOnRia = HmePref.getInstance().isPpRiaTrialActivated()
                val faPref = FaPreference.getInstance()
                val isEcsEnabled = faPref.isEcsEnabled()
                val isSobEnabled = faPref.isSimultaneousOBEnabled()
                val isCoachDiet = profile.getPurchasedPlan()?.coachDietPlanEnabled ?: false
                val isDoc = profile.getPurchasedPlan()?.isDoctorConsultationEnabled ?: false
                val isAddressReq = profile.getPurchasedPlan()?.isAddressCollectionRequired ?: false
                // The labels are short and mix ":" and "=" as written. Anything parsing these
                // strings must match them exactly, e.g. "pre: true, pt:2, cp:false, pro:false,
                // pn=unknown, pid:null, diy=false, ria=false".
                val userState =
                    "pre: $premiumUser, pt:$planType, cp:$isOnCp, pro:$isCpPro, pn=$planName, pid:$planId, diy=$isOnDiy, ria=$isOnRia"
                val faState =
                    "ecs:$isEcsEnabled, sob:$isSobEnabled, dp: $isCoachDiet, dc=$isDoc, ac=$isAddressReq"
                // Both parts are logged before the return, so they appear even when a caller only
                // embeds the returned string in an exception.
                ErrorLogger.log(userState)
                ErrorLogger.log(faState)
                return "$userState, $faState"
            } catch (ex: Exception) {
                ObvivioApp.getInstance()
                return "Logging user flag failed"
            }
        }
    }

}
