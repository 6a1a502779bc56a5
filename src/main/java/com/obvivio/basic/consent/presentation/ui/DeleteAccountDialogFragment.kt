/*
 * Shows a dialog with three buttons that export and delete the account, decline, or dismiss.
 * Clicks go to the view model, and its status LiveData is observed once the view exists. Each
 * state it emits goes to handleResult, which sends analytics events, shows errors, dismisses the
 * dialog, enables or disables the buttons and the loader, and shows or hides the layout groups.
 * The view model comes from a factory that chains the authorized Retrofit service through a
 * repository and a use case. On dismissal, a host activity implementing OnDeleteListener is told
 * about it when the delete-account feature flag is on.
 */
package com.obvivio.basic.consent.presentation.ui

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.obvivio.base.BaseBindingDialogFragment
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.utils.ToastUtils
import app.binding3.ActionButtonsLayoutBinding
import app.featureflags2.FeatureFlagPreferences
import util.livedata.ConsumableState
import util.livedata.StateObserver
import app.consent4.AccountApiSource
import app.consent4.ConsentApiBuilder
import account.privacy.AccountDataRepository
import usecase.ExportUseCase
import dataexport.ExportAndDeleteViewModel

class DeleteAccountDialogFragment :
    BaseBindingDialogFragment<ActionButtonsLayoutBinding>(),
    View.OnClickListener {

    /**
     * The viewModels delegate calls the factory only on first access, so the service, repository
     * and use case chain is built when the view model is first needed.
     */
    private val viewModel: ExportAndDeleteViewModel by viewModels {
        createViewModelFactory()
    }

    /**
     * Stays null when the host activity does not implement OnDeleteListener, and then onDismiss
     * notifies nobody.
     */
    private var listener: OnDeleteListener? = null

    companion object {
        private val TAG: String = DeleteAccountDialogFragment::class.java.name

        @JvmStatic
        fun show(manager: FragmentManager) {
            val df = DeleteAccountDialogFragment()
            df.show(manager, getTag())
        }

        /**
         * The enable, loader and group updates at the end run for every state, whatever branch
         * matched. For example, Success("action_no") sends the confirmation-false event, dismisses
         * the dialog, re-enables the buttons and hides the init group.
         */
        private fun handleResult(
            fragment: DeleteAccountDialogFragment,
            result: ConsumableState<String>
        ) {
            // While loading, the confirmation-true event is sent, all three buttons are disabled
            // and the loader is shown.
            val isLoading = result is ConsumableState.Loading
            if (isLoading) {
                val extras = mapOf(
                    "user_actions" to "delete",
                    "user_confirmation" to "true"
                )
                CleverTapUtils2.sendEventWithMap("gdpr_user_account_actions", extras)
            } else if (result is ConsumableState.Success) {
                // Success values other than these two take no action here but still reach the view
                // updates below.
                when ((result as ConsumableState.Success<String>).value) {
                    "action_dismiss" -> fragment.dismiss()
                    "action_no" -> {
                        val extras = mapOf(
                            "user_actions" to "delete",
                            "user_confirmation" to "false"
                        )
                        CleverTapUtils2.sendEventWithMap(
                            "gdpr_user_account_actions",
                            extras
                        )
                        fragment.dismiss()
                    }
                }
            } else if (result is ConsumableState.Failure) {
                ToastUtils.showMessageLong(
                    ApiErrorUtils.getThrowableMessage(
                        (result as ConsumableState.Failure<String>).error
                    )
                )
                // The error shown in the toast is also logged before the dialog closes.
                CrashReporter.logException((result as ConsumableState.Failure<String>).error)
                fragment.dismiss()
            }
            fragment.binding.apply {
                button1.isEnabled = !isLoading
                button2.isEnabled = !isLoading
                button3.isEnabled = !isLoading
                pbLoader.isVisible = isLoading
                fragment.updateInitGroup(initGroup, result)
                fragment.updateDismissGroup(dismissGroup, result)
            }
        }

        /**
         * Builds a new service, repository, use case and factory on each call, using the
         * application singleton rather than the fragment's context.
         */
        private fun createViewModelFactory(): ViewModelProvider.Factory {
            val application = ObvivioApp.getInstance()
            val apiService =
                BaseApiUtils.getAuthorizedApiRetrofitAdapter()
                    .create(AccountApiSource::class.java)
            val consentApiBuilder = ConsentApiBuilder()
            val accountDataRepository =
                AccountDataRepository(apiService, consentApiBuilder)
            val useCase = ExportUseCase(accountDataRepository)
            return ExportAndDeleteViewModel.ExportAndDeleteViewModelFactory(
                application,
                useCase
            )
        }

        fun getTag(): String {
            return TAG
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = ActionButtonsLayoutBinding.inflate(inflater, container, false)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // as? yields null instead of throwing when the activity does not implement the listener.
        listener = context as? OnDeleteListener
    }

    override fun onClick(v: View) {
        // Matches against the ids of the three bound buttons and ignores any other view.
        when (v.id) {
            binding.button3.id -> {
                viewModel.exportAndDeleteAccount()
            }
            binding.button2.id -> viewModel.postNoAction()
            binding.button1.id -> viewModel.postDismissAction()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The listener is notified on every dismissal path, including decline and failure, but
        // only with the flag on and while an activity is attached.
        if (FeatureFlagPreferences.getInstance().deleteAccount) {
            if (activity != null) listener?.onDelete()
        }
        super.onDismiss(dialog)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Touches outside the dialog do not close it, so it is closed by button actions and view
        // model results.
        dialog?.setCanceledOnTouchOutside(false)
        // The observer is bound to viewLifecycleOwner, so it stops receiving states once the view
        // is destroyed.
        observeResults()
        binding.button3.setOnClickListener(this)
        binding.button2.setOnClickListener(this)
        binding.button1.setOnClickListener(this)
    }

    private fun observeResults() {
        viewModel.statusLiveData.observe(
            viewLifecycleOwner,
            StateObserver { result: ConsumableState<String> ->
                handleResult(
                    this,
                    result
                )
            }
        )
    }

    private fun updateInitGroup(
        group: Group,
        resultEvent: ConsumableState<String>
    ) {
        // Hidden for any Success, and visible for Loading and Failure.
        group.isVisible =
            resultEvent !is ConsumableState.Success<*>
    }

    // Shown only when the success value asks for the dismiss state
    private fun updateDismissGroup(
        group: Group,
        resultEvent: ConsumableState<String>
    ) {
        val isVisible = resultEvent is ConsumableState.Success<*> &&
                (resultEvent as ConsumableState.Success<String>).value == "dialog_dismiss"
        group.isVisible = isVisible
    }

    fun interface OnDeleteListener {
        fun onDelete()
    }
}
