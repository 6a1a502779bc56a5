/*
 * Drives an email-change screen whose Compose state holds the typed address, an error text, a
 * loading flag and whether a confirmation dialog is visible. The UI calls onEmailChanged while the
 * user types, then submit, which checks connectivity and validates locally. Only a well-formed
 * address that differs from the profile email opens the confirmation. Confirming hides the dialog
 * and sends the request on the IO dispatcher, which ends in a one-shot success event or an error
 * text. Cancelling only hides the dialog, and analytics are recorded along the way.
 */
package com.obvivio.basic.change_email.presentation.viewmodels

import analytics.BaseAndroidViewModel
import analytics.BaseSingleEventLiveData
import analytics.SingleEventLiveData
import android.app.Application
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.StringUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.rest.models.ChangeEmailResponse
import com.obvivio.basic.utils.ObvivioUtils
import app.emailchange.analytics.EmailChangeAnalytics
import account.ChangeEmailService as ChangeEmailApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import retrofit2.Response

class ChangeEmailViewModel(private val application: Application) :
    BaseAndroidViewModel(application) {

    // UI state - Compose state management
    private val _email = mutableStateOf("")
    private val _errorMessage = mutableStateOf("")
    private val _isLoading = mutableStateOf(false)
    private val _showConfirmation = mutableStateOf(false)

    /**
     * One-shot success signal. It is posted with postContent from the request coroutine rather
     * than set directly.
     */
    private val _successEvent = SingleEventLiveData<Unit>()
    val successEvents: BaseSingleEventLiveData<Unit> get() = _successEvent

    // Exposed state - Compose state
    val emailState: State<String> get() = _email
    val errorMessageState: State<String> get() = _errorMessage
    val isLoadingState: State<Boolean> get() = _isLoading
    val showConfirmationState: State<Boolean> get() = _showConfirmation

    private val apiService = ChangeEmailApi()

    /**
     * Null is stored as an empty string, so the error state is never null. An empty string is also
     * how onEmailChanged clears the error.
     */
    private fun setErrorMessage(errorMsg: String?) {
        _errorMessage.value = errorMsg ?: ""
    }

    /**
     * The message comes from the HTTP response together with its parsed error body, and the
     * failure is recorded before the text is shown.
     */
    private fun handleErrorResponse(response: Response<ChangeEmailResponse>) {
        val errorMessage = ApiErrorUtils.getErrorMessageForResponse(
            response,
            ApiErrorUtils.parseErrorBody(response)
        )
        EmailChangeAnalytics.trackTrigger(false)
        setErrorMessage(errorMessage)
    }

    /**
     * Loading turns true before the call and false again on the success path, the error-response
     * path and the thrown path alike.
     */
    private fun updateUserNewEmail(newEmail: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                _isLoading.value = true
                // The rx2 await suspends until the Rx source delivers the Response; if the source
                // errors, control goes to the catch block.
                val response = apiService.requestEmailChange(newEmail).await()
                // A non-2xx status does not throw, so it is handled here rather than in the catch
                // block.
                if (response.isSuccessful) {
                    EmailChangeAnalytics.trackTrigger(true)
                    _successEvent.postContent(Unit)
                } else {
                    EmailChangeAnalytics.trackTrigger(false)
                    handleErrorResponse(response)
                }
                _isLoading.value = false
            } catch (throwable: Throwable) {
                CrashReporter.logException(throwable)
                _isLoading.value = false
                EmailChangeAnalytics.trackTrigger(false)
                setErrorMessage(ApiErrorUtils.getErrorMessage(throwable))
            }
        }
    }

    private fun validateEmail() {
        val newEmail = _email.value
        IxtevoLogger.debug("ChangeEmail", "email: $newEmail")

        when {
            !StringUtils.isValidEmail(newEmail) -> {
                setErrorMessage(
                    application.getString(R.string.invalidEmailError)
                )
            }

            (ObvivioApp.getInstance().profile.email ?: "").equals(
                newEmail,
                true
            ) -> {
                setErrorMessage(application.getString(R.string.sameEmailError))
            }

            else -> {
                EmailChangeAnalytics.trackUserAction("update_validated")
                // Show the confirmation dialog
                _showConfirmation.value = true
            }
        }
    }

    /**
     * Any edit clears the previous error.
     */
    fun onEmailChanged(newValue: String) {
        _email.value = newValue
        setErrorMessage("")
    }

    /**
     * With no network, nothing is validated and only the no-internet message appears.
     */
    fun submit() {
        if (BaseUtils.isNetworkAvailable()) {
            validateEmail()
        } else {
            ObvivioUtils.showNoInternetMessage()
        }
    }

    fun cancelEmailChange() {
        _showConfirmation.value = false
        EmailChangeAnalytics.trackUserAction("cancelled")
    }

    /**
     * Sends whatever the email state holds at this moment, without validating it again.
     */
    fun confirmAndLogout() {
        _showConfirmation.value = false
        EmailChangeAnalytics.trackUserAction("confirm_and_logout")
        updateUserNewEmail(emailState.value)
    }
}
