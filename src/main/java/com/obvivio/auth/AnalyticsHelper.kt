/*
 * Sends onboarding analytics events to AuthApi and lets the server turn debug events on or off.
 * Every public log method ends in sendAnalyticsEvent, which builds a payload with the current time
 * and pre-auth key and subscribes on the IO scheduler. ResponseObserver then passes each
 * successful response to handleDebugResponse, which stores the server's "debug" flag in
 * LaunchIntentPreference. logDebugEvent reads that same flag, so the reply to one event decides
 * whether later debug events are sent. postProceedIntents instead returns its Single unsubscribed,
 * and the caller must subscribe to it.
 */
package com.obvivio.auth

import androidx.annotation.VisibleForTesting
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.BaseUtils as AppUtils2
import io.reactivex.Single
import auth.PreAuthPostData as PreAuthEventPayload
import retrofit2.Response
import schedulers.IoScheduler

internal object AnalyticsHelper {
    /**
     * use debug analytics only when required
     */
    fun logDebugEvent(variantType: Int, value: String) {
        // The flag is read on every call, so a value stored by handleDebugResponse applies to the
        // next debug event.
        if (!LaunchIntentPreference.instance.isDebugEventEnabled) {
            return
        }
        sendAnalyticsEvent(variantType, "debug", value)
    }

    fun logLoginOrSignup(variantType: Int, isSignup: Boolean) {
        logUserAction(variantType, if (isSignup) "signup" else "login")
    }

    fun logVersion(variantType: Int) {
        // Only variant types 1 to 3 map to a label. For example, 2 sends "v2", while 0 or 7 send
        // "default"; the raw variantType still goes into the payload.
        val version = when (variantType) {
            1 -> "v1"
            2 -> "v2"
            3 -> "v3"
            else -> "default"
        }
        sendAnalyticsEvent(variantType, "version", version)
    }

    fun logEvent(variantType: Int, eventName: String, value: String) {
        sendAnalyticsEvent(variantType = variantType, event = eventName, value = value)
    }

    fun postProceedIntents(variantType: Int, intents: Set<String?>): Single<Response<JsonElement>> {
        // Null intents are dropped before sending. For example, {"a", null} is sent as {"a"}, and
        // an all-null set is sent as an empty set.
        return AuthApi.sendOnboardingAnalytics(
            PreAuthEventPayload(
                event = "proceed",
                value = intents.filterNotNull().toSet(),
                timestamp = System.currentTimeMillis(),
                variantType = variantType,
                preAuthKey = AppUtils2.getPreAuthKey()
            )
        )
    }

    fun logUserAction(variantType: Int, value: String) {
        sendAnalyticsEvent(variantType, "user_actions", value)
    }

    fun logView(variantType: Int, value: String) {
        sendAnalyticsEvent(variantType, "view", value)
    }

    /**
     * Only onSuccess is overridden, so errors are left to SingleObserverAdapter's own handling.
     */
    private class ResponseObserver : SingleObserverAdapter<Response<JsonElement>>() {
        override fun onSuccess(t: Response<JsonElement>) {
            super.onSuccess(t)
            handleDebugResponse(t)
        }
    }

    private fun sendAnalyticsEvent(variantType: Int, event: String, value: String) {
        IxtevoLogger.debug(
            "AnalyticsHelper",
            "variantType=$variantType event=$event value=$value"
        )
        // The subscription handle is not kept, so the call cannot be cancelled and callers get no
        // result. Both subscribing and observing use the IO scheduler, so handleDebugResponse runs
        // off the main thread.
        AuthApi.sendOnboardingAnalytics(
            PreAuthEventPayload(
                event = event,
                value = setOf(value),
                timestamp = System.currentTimeMillis(),
                variantType = variantType,
                preAuthKey = AppUtils2.getPreAuthKey()
            )
        ).subscribeOn(IoScheduler.scheduler())
            .observeOn(IoScheduler.scheduler())
            .subscribe(ResponseObserver())
    }

    @VisibleForTesting
    internal fun handleDebugResponse(response: Response<JsonElement>) {
        try {
            // A failed HTTP response can still carry the flag, because its error body is parsed as
            // a JSON object. A null error body makes Gson return null, and the method then
            // returns.
            val result =
                if (response.isSuccessful) response.body() else Gson().fromJson(
                    response.errorBody()?.string(),
                    JsonObject::class.java
                )

            // A body that is not a JSON object, such as an array or null, leaves the stored flag
            // unchanged.
            val jsonObject = result as? JsonObject ?: return
            // A missing "debug" key makes get return null, and the exception it causes is
            // swallowed below, leaving the flag as it was.
            val debug = jsonObject.get("debug").asBoolean
            LaunchIntentPreference.instance.isDebugEventEnabled = debug
        } catch (ignored: Exception) {
        }
    }
}
