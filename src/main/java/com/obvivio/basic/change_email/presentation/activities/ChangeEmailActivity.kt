/*
 * Hosts the change-email screen. It closes at once with an error toast when the updateEmail
 * feature flag is off. Otherwise it draws ChangeEmailScreen from the view model's state and hands
 * every user action back to the view model. When the view model emits a success event, it shows a
 * success message and logs the user out.
 */
package com.obvivio.basic.change_email.presentation.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import app.featureflags2.FeatureFlagPreferences
import com.obvivio.base_compose.BaseComposeActivity
import com.obvivio.basic.R
import com.obvivio.basic.change_email.presentation.viewmodels.ChangeEmailViewModel
import com.obvivio.basic.helpers.LogoutHelper
import com.obvivio.basic.helpers.logoutUser
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.settings.ChangeEmailScreen

class ChangeEmailActivity : BaseComposeActivity() {

    /**
     * The viewModels delegate scopes the view model to this activity, so its state survives
     * configuration changes such as rotation.
     */
    private val viewModel by viewModels<ChangeEmailViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        val featureFlags = FeatureFlagPreferences.getInstance()

        // Screen is unavailable when the feature is switched off
        if (!featureFlags.updateEmail) {
            finish()
            ObvivioUtils.showErrorToast()
            // Returning here means no logout observer is registered for a screen that is already
            // closing.
            return
        }
        observeLogoutEvent()
    }

    private fun observeLogoutEvent() {
        // Each success event from the view model runs onLogoutConfirmed once.
        viewModel.successEvents.observeEvents(this) { onLogoutConfirmed(it) }
    }

    // After the email is changed the user is logged out and has to sign in again
    private fun onLogoutConfirmed(unit: Unit) {
        ToastUtils.showMessage(getString(R.string.change_email_success))
        LogoutHelper.logoutAndRestart(this, true)
        logoutUser(this, true)
    }

    @Composable
    override fun renderContent() {
        // An empty message means there is no error, which is why showError is derived from it
        // below.
        val errorMessage = viewModel.errorMessageState.value
        val email = viewModel.emailState.value
        ChangeEmailScreen(
            email = email,
            onEmailChanged = viewModel::onEmailChanged,
            isLoading = viewModel.isLoadingState.value,
            showConfirmDialog = viewModel.showConfirmationState.value,
            showError = errorMessage.isNotEmpty(),
            errorMessage = errorMessage,
            onUpdateEmailClick = viewModel::submit,
            onConfirmationDialogDialogConfirmClick = viewModel::confirmAndLogout,
            onConfirmationDialogDialogCancelClick = viewModel::cancelEmailChange,
            onNavigationClick = ::finish
        )
    }

    companion object {
        /**
         * Launches the screen with no extras, since the email comes from the view model.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, ChangeEmailActivity::class.java))
        }
    }
}
