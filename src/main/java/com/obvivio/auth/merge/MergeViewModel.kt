/*
 * Drives the merge OTP screen. Requesting an OTP through MergeRepository starts a 90-step
 * countdown published in countdownLiveData, and verifying posts a pair to verifyResultLiveData.
 * Network calls run on the IO scheduler and are observed on the main thread. Each subscription is
 * registered with addDisposable under its request key, and verification also toggles loading under
 * its key. Failures publish -1 to the countdown or an error message with a null response, and some
 * HTTP codes also set typed errors under the request key.
 */
package com.obvivio.auth.merge

import analytics.BaseAndroidViewModel
import android.app.Application
import android.os.Looper
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import app.schedulers.android.MainScheduler
import auth.AppStatusResponse
import auth.LoginRequest
import com.google.gson.JsonElement
import com.obvivio.basic.R
import com.obvivio.auth.ServerMaintenanceException
import com.obvivio.auth.model.MergeAccount
import com.obvivio.base.BaseApplication
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.rx.AbstractApiObserver
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.DeviceInfo2 as DeviceUtils2
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.ApiErrorUtils as ErrorMessageUtils
import com.obvivio.base.utils.EventLogger
import com.obvivio.base.utils.StringResourceIds
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import retrofit2.Response
import schedulers.IoScheduler
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLHandshakeException

class MergeViewModel(application: Application) : BaseAndroidViewModel(application) {

    companion object {
        /**
         * Request keys tag the disposables, loading state and errors of each operation.
         */
        private const val REQUEST_KEY_OTP = 1561
        private const val REQUEST_KEY_COUNTDOWN = 1562
        private const val REQUEST_KEY_VERIFY = 1563
    }

    private val repository: MergeRepository = MergeApiRepository()

    /**
     * Holds 1 to 90, one value per second; -1 means OTP generation failed.
     */
    val countdownLiveData: MutableLiveData<Long> = MutableLiveData()
    /**
     * On success, first is the verified email and second the response; on failure, first is an
     * error message and second is null.
     */
    val verifyResultLiveData: MutableLiveData<Pair<String, AppStatusResponse?>> = MutableLiveData()

    private fun runCountdown() {
        // Emits 1 immediately and then one value per second, reaching 90 after 89 seconds.
        Observable.intervalRange(
            1, 90,
            0, 1, TimeUnit.SECONDS
        )
            .subscribe(object : AbstractApiObserver<Long>() {
                override fun onNext(t: Long) {
                    // intervalRange runs on RxJava's computation scheduler by default, so
                    // postValue is used instead of setting the value directly.
                    countdownLiveData.postValue(t)
                }

                override fun onComplete() {
                    super.onComplete()
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Registered under its own key, so the countdown is tracked apart from the OTP
                    // request.
                    addDisposable(REQUEST_KEY_COUNTDOWN, d)
                }
            })
    }

    fun generateOtp(authUuid: String, identifier: String) {
        repository.requestOtp(authUuid, identifier)
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : SingleObserverAdapter<Response<JsonElement>>() {

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(REQUEST_KEY_OTP, d)
                }

                override fun onError(e: Throwable) {
                    // An SSL handshake failure gets a device-specific message; every other error
                    // gets a fixed text.
                    val errorMessage = if (e is SSLHandshakeException) DeviceUtils2.getSSLCertErrorMessage() else "Otp generate error"
                    val context = getApplication<Application>()
                    // Toast failures are caught and logged, so the exception is still recorded and
                    // the countdown reset below still runs.
                    try {
                        Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show()
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                            IxtevoLogger.logDebug("debug-toast", "Toast on non UI Thread")
                        }
                    } catch (ex: Exception) {
                        ErrorLogger.logHandledException(ex, true)
                    }
                    ErrorLogger.logException(Exception(errorMessage, e))
                    // Observed on the main thread, so the value is set directly; -1 tells
                    // observers that no countdown will run.
                    countdownLiveData.value = -1L
                }

                override fun onSuccess(t: Response<JsonElement>) {
                    super.onSuccess(t)
                    // Only a 2xx response starts the countdown.
                    if (t.isSuccessful) {
                        runCountdown()
                    } else {
                        ErrorMessageUtils.showErrorResponseToast(t, ErrorMessageUtils.parseErrorBody(t))
                        ErrorLogger.logException(Exception("Otp generate error ${t.code()}:${t.message()}"))
                        countdownLiveData.value = -1L
                        // 400 maps to an expired auth UUID and 503 to maintenance; other codes get
                        // only the toast and -1.
                        when (t.code()) {
                            400 -> errors.setError(REQUEST_KEY_OTP, AuthUuidExpiredException())
                            503 -> errors.setError(REQUEST_KEY_OTP, ServerMaintenanceException())
                            else -> {
                            }
                        }
                    }
                }
            })
    }

    /**
     * Verifies the OTP against the account's email. A missing email ends the call with a toast and
     * a log, and posts nothing to verifyResultLiveData.
     */
    fun verifyOtp(mergeAccount: MergeAccount, otp: String) {
        val identifier = mergeAccount.email

        if (identifier == null) {
            val context = BaseApplication.AppComponentHolder.getInstance()
            val messageRes = StringResourceIds.AUTH_ERROR
            try {
                Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.logDebug("debug-toast", "Toast on non UI Thread")
                }
            } catch (ex: Exception) {
                ErrorLogger.logHandledException(ex, true)
            }
            ErrorLogger.logException(Exception("email null"))
            return
        }

        val request = LoginRequest(
            identifier, "", BaseUtils.getDeviceType(),
            BaseApplication.AppComponentHolder.getInstance().getProfile().getInstallId(),
            BaseUtils.getDeviceId()
        )
        // The OTP and the account's auth UUID are set after construction, on the request sent to
        // the login endpoint.
        request.otpCode = otp
        request.authUuid = mergeAccount.authUuid
        repository.verifyOtp(request)
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : SingleObserverAdapter<Response<AppStatusResponse>>() {

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(REQUEST_KEY_VERIFY, d)
                    // Loading starts at subscription and is hidden in both onError and onSuccess.
                    showLoading(REQUEST_KEY_VERIFY)
                }

                override fun onError(e: Throwable) {
                    hideLoading(REQUEST_KEY_VERIFY)
                    ErrorLogger.logException(Exception("otp verify failure", e))
                    // postValue delivers asynchronously; the null response marks this pair as a
                    // failure.
                    verifyResultLiveData.postValue(
                        Pair(
                            (if (e is SSLHandshakeException) DeviceUtils2.getSSLCertErrorMessage() else BaseApplication.AppComponentHolder.getInstance()
                                .getString(StringResourceIds.AUTH_ERROR)), null
                        )
                    )
                }

                override fun onSuccess(t: Response<AppStatusResponse>) {
                    super.onSuccess(t)
                    hideLoading(REQUEST_KEY_VERIFY)
                    if (t.isSuccessful) {
                        // On success the first value is the email rather than a message, and the
                        // body may be null.
                        verifyResultLiveData.postValue(Pair(identifier, t.body()))
                    } else {
                        val json = ErrorMessageUtils.parseErrorBody(t)
                        // An OTPVerificationFailed error code gets a localized message and an
                        // analytics event, but it is not logged as an exception.
                        if (ErrorMessageUtils.isErrorCode(
                                "OTPVerificationFailed",
                                json
                            )
                        ) {
                            EventLogger.logEvent("VerificationCodeFailure")
                            verifyResultLiveData.postValue(
                                Pair(
                                    BaseApplication.AppComponentHolder.getInstance().getString(
                                        R.string.OTP_VERIFICATION_FAILED
                                    ), null
                                )
                            )
                        } else {
                            verifyResultLiveData.postValue(
                                Pair(
                                    ErrorMessageUtils.getResponseMessage(
                                        t,
                                        json
                                    ), null
                                )
                            )
                            ErrorLogger.logException(Exception("Otp verify failure: ${t.code()}:${t.message()}"))
                            // Only 400 sets a typed error, flagging the auth UUID as expired.
                            when (t.code()) {
                                400 -> errors.setError(REQUEST_KEY_VERIFY, AuthUuidExpiredException())
                                else -> {
                                }
                            }
                        }
                    }
                }
            })
    }
}
