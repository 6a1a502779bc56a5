package com.obvivio.auth.facebook

import android.content.Context
import android.os.Build
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.annotation.WorkerThread
import com.google.gson.i_2
import com.obvivio.auth.AuthAnalytics
import com.obvivio.auth.AuthApi
import com.obvivio.basic.R
import com.obvivio.base.AppLogger as Logger
import com.obvivio.base.rx.BaseSingleObserverAdapter as RxSingleObserver
import com.obvivio.base.utils.BaseAlertManager as Analytics
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.NetworkUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.basic.utils.ErrorUtil as ResponseErrorUtils
import i51.a_2
import model.FaDataGroup
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response
import java.net.HttpURLConnection

class FacebookSignUpTask(
    private val context : Context,
    private val userId : String,
    private val accessToken : String,
    private val btnFb: View?,
    private val authUuid : String? = null
) {
    @WorkerThread
    private fun showError(listener : FacebookLoginHelper.FbLoginListener, message : String?){
        listener.onError(message)
        listener.onCombine{
            btnFb?.isEnabled = true
            val errorMessage = context.getString(R.string.facebookSignUpError, message)
            try {
                Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    Logger.debug("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                ErrorLogger.logException(e, true)
            }
        }
    }

    @WorkerThread
    private fun handleResponse(listener : FacebookLoginHelper.FbLoginListener, resp: Response<i_2>) {
        val httpStatusCode = resp.code()
        // Tested before the general check so that 403 shows accessForbidden instead of the
        // server's error text.
        if(httpStatusCode == 403){
            showError(listener, context.getString(R.string.accessForbidden))
            logFailureEvent(userId, "Forbidden", "" + httpStatusCode)
            return
        }
        // Any code other than 200, even another 2xx such as 201, counts as a failure and is logged
        // with status "201".
        if (httpStatusCode != HttpURLConnection.HTTP_OK) {
            val respStr = ResponseErrorUtils.getErrorMessage(resp, ResponseErrorUtils.getErrorBody(resp))
            showError(listener, respStr)
            logFailureEvent(userId, respStr, "" + httpStatusCode)
            return
        }
        val result = resp.body()
        val response: JSONObject
        try {
            // The body's toString text is parsed; a JSONException logs the error and ends in the
            // genericError path with no status in the event.
            response = JSONObject(result.toString())

        } catch (e: JSONException) {
            ErrorLogger.logError(e)
            showError(listener, context.getString(R.string.genericError))
            logFailureEvent(userId, e.message, null)
            return
        }
        listener.onSuccess(response)

    }

    private fun logFailureEvent(username: String?, errorMessage: String?, statusCode: String?) {
        // Keys are added only for non-empty values, so the observable-error and JSON paths, which
        // pass a null status, send no "status" key.
        val map = HashMap<String, String>(3)
        if (!username.isNullOrEmpty()) {
            map["user"] = username
        }
        if (!statusCode.isNullOrEmpty()) {
            map["status"] = statusCode
        }
        if (!errorMessage.isNullOrEmpty()) {
            map["state"] = errorMessage
        }
        Analytics.sendEventWithParams("FacebookApiFailure", map)
        AuthAnalytics.logEvent(1, "fb_failure")
    }

    fun signUp(listener: FacebookLoginHelper.FbLoginListener){
        val faData = FaDataGroup()

        faData.setAccessToken(accessToken)
        faData.setManufacturer(Build.MANUFACTURER)
        faData.setDeviceType(BaseUtils.getDeviceType())
        // Built from SDK_INT, for example "android 33" on API level 33.
        faData.setOsVersion("android " + Build.VERSION.SDK_INT)
        faData.setModel(Build.MODEL)
        faData.setSignUp(true)
        faData.setAuthUuid(authUuid)

        val observable = AuthApi.loginWithFacebook(faData)
            .I(a_2.c())
            .A(a_2.c())
        observable.a(object : RxSingleObserver<Response<i_2>>() {
            override fun onError(e: Throwable) {
                super.onError(e)
                showError(listener, context.getString(R.string.genericError))
                logFailureEvent(userId, e.message, null)
            }

            override fun onSuccess(response: Response<i_2>) {
                handleResponse(listener, response)
            }
        })
    }
}
