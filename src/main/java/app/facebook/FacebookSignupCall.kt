/*
 * Sends a Facebook access token with device details to the backend login endpoint and turns the
 * reply into listener calls. The request runs and is observed on the IO scheduler, so
 * handleHttpResponse and notifyError run on a background thread, and the listener must switch
 * threads itself for UI work. Each failure calls onError and then onCombine with a toast block.
 * Every failure except a 503 also sends a FacebookApiFailure event. A 200 reply that parses as a
 * JSON object goes to onResponse.
 */
package app.facebook

import android.content.Context
import android.os.Build
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.annotation.WorkerThread
import com.google.gson.JsonElement
import com.obvivio.auth.AnalyticsHelper
import com.obvivio.auth.AuthApi
import com.obvivio.basic.R
import com.obvivio.auth.ServerMaintenanceException
import com.obvivio.base.AppLogger
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DeviceInfo2
import com.obvivio.base.utils.ApiErrorUtils as ErrorMessageUtils
import com.obvivio.base.utils.EventLogger
import com.obvivio.base.utils.StringResourceIds
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response
import schedulers.IoScheduler
import auth.AuthSessionRequest
import java.util.HashMap
import javax.net.ssl.SSLHandshakeException

/**
 * Use one instance per attempt. userId appears only in failure events, button is re-enabled when
 * the error toast runs, and authUuid is sent unchanged in the request (null by default).
 */
class FacebookSignupCall(
    private val context: Context,
    private val userId: String,
    private val accessToken: String,
    private val button: View?,
    private val authUuid: String? = null,
) {

    fun execute(fbSignupListener: FacebookLoginHelper.FacebookLoginListener) {
        // consentGiven is always set to true. deviceOs becomes, for example, "android 33" on SDK
        // 33.
        val request = AuthSessionRequest().apply {
            this.accessToken = this@FacebookSignupCall.accessToken
            deviceBrand = Build.MANUFACTURER
            deviceType = BaseUtils.getDeviceType()
            deviceOs = "android " + Build.VERSION.SDK_INT
            deviceModel = Build.MODEL
            consentGiven = true
            this.authUuid = this@FacebookSignupCall.authUuid
        }

        AuthApi.loginWithFacebook(request)
            .subscribeOn(IoScheduler.get())
            .observeOn(IoScheduler.get())
            .subscribe(object : SingleObserverAdapter<Response<JsonElement>>() {
                override fun onSuccess(response: Response<JsonElement>) {
                    handleHttpResponse(fbSignupListener, response)
                }

                // Transport failures, where there is no HTTP response: an SSL handshake error gets
                // a device certificate message and anything else gets the generic error. No status
                // is logged.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    val message = if (e is SSLHandshakeException) {
                        DeviceInfo2.getSSLCertErrorMessage()
                    } else {
                        context.getString(StringResourceIds.generic_error)
                    }
                    notifyError(fbSignupListener, message, null)
                    logFailure(userId, e.message, null)
                }
            })
    }

    @WorkerThread
    private fun handleHttpResponse(
        resp: FacebookLoginHelper.FacebookLoginListener,
        response: Response<JsonElement>
    ) {
        // Checked in order: 503 (the listener gets a ServerMaintenanceException and no event is
        // logged), 403, any other non-200 read from the error body, then parsing. A 201, for
        // example, takes the non-200 path.
        val statusCodeInt = response.code()
        if (statusCodeInt == 503) {
            notifyError(
                resp,
                context.getString(R.string.server_maintenance),
                ServerMaintenanceException()
            )
            return
        }
        if (statusCodeInt == 403) {
            notifyError(resp, context.getString(R.string.facebook_signup_forbidden), null)
            logFailure(userId, "Forbidden", "$statusCodeInt")
            return
        }
        if (statusCodeInt != 200) {
            val errorMsg = ErrorMessageUtils.parseErrorBody(response)
            val message = ErrorMessageUtils.getErrorMessage(response, errorMsg)
            notifyError(resp, message, null)
            logFailure(userId, message, "$statusCodeInt")
            return
        }

        // The body is turned into text and parsed again. A null body becomes "null" and a JSON
        // array is not an object, so both fail parsing and take the generic error path.
        val body = response.body()
        val jsonObject: JSONObject
        try {
            jsonObject = JSONObject("$body")
        } catch (e: JSONException) {
            CrashReporter.logException(e)
            notifyError(resp, context.getString(StringResourceIds.generic_error), null)
            logFailure(userId, e.message, null)
            return
        }
        resp.onResponse(jsonObject)
    }

    @WorkerThread
    private fun notifyError(
        fbSignupListener: FacebookLoginHelper.FacebookLoginListener,
        message: String?,
        exception: Throwable?
    ) {
        // onError is called first. The toast is only wrapped in a block for onCombine, so nothing
        // is shown unless the listener runs it.
        fbSignupListener.onError(message, exception)
        fbSignupListener.onCombine { showErrorToast(message) }
    }

    /**
     * Re-enables the login button, then shows the failure text with the message formatted in.
     * Toast errors are recorded instead of thrown.
     */
    private fun showErrorToast(message: String?) {
        if (button != null) {
            button.setEnabled(true)
        }
        val errorText = context.getString(R.string.facebook_signup_failed, message)
        try {
            Toast.makeText(context, errorText, Toast.LENGTH_SHORT).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                AppLogger.debug("debug-toast", "Toast on non UI Thread")
            }
        } catch (exception: Exception) {
            CrashReporter.recordException(exception, true)
        }
    }

    /**
     * Null or empty values are left out of the params. A transport error with no message, for
     * example, logs only the user. Every call also logs the fb_failure action.
     */
    private fun logFailure(username: String?, errorMessage: String?, statusCode: String?) {
        val params = HashMap<String, String>(3).apply {
            if (!username.isNullOrEmpty()) {
                put("user", username)
            }
            if (!statusCode.isNullOrEmpty()) {
                put("status", statusCode)
            }
            if (!errorMessage.isNullOrEmpty()) {
                put("state", errorMessage)
            }
        }
        EventLogger.logEventWithParams("FacebookApiFailure", params)
        AnalyticsHelper.logUserAction(3, "fb_failure")
    }
}
