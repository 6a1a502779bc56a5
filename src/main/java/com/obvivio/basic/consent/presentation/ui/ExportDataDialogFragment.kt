/*
 * A dialog that runs an account-data export through a view model: its four buttons each call one
 * view model action, and the view model's status, email, error and validity live data decide what
 * the dialog shows. handleResult turns each status state into an analytics event, a dismissal or
 * an error toast, then sets the loader, input and view group visibility. Text typed in the email
 * field goes back to the view model on every change. The view model comes from a local factory
 * that chains an authorized Retrofit API, a repository and a use case.
 */
package com.obvivio.basic.consent.presentation.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.obvivio.base.BaseBindingDialogFragment
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.utils.ToastUtils
import util.livedata.ConsumableState
import util.livedata.StateObserver
import dataexport.EmailExportViewModel
import app.consent4.AccountApiSource
import app.consent4.ConsentApiBuilder
import account.privacy.AccountDataRepository
import usecase.ExportDataUseCase
import app.binding3.ExportDataFormBinding as LoginFormBinding

class ExportDataDialogFragment : BaseBindingDialogFragment<LoginFormBinding>(), View.OnClickListener {

  private val viewModel: EmailExportViewModel by viewModels {
    createViewModelFactory()
  }

  override fun createBinding(layoutInflater: LayoutInflater, container: ViewGroup?): LoginFormBinding {
    return LoginFormBinding.inflate(layoutInflater, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // A tap outside does not close the dialog; the flows in handleResult dismiss it instead.
    dialog?.setCanceledOnTouchOutside(false)
    observeViewModel()
    binding.skipButton.setOnClickListener(this@ExportDataDialogFragment)
    binding.tertiaryButton.setOnClickListener(this@ExportDataDialogFragment)
    binding.primaryButton.setOnClickListener(this@ExportDataDialogFragment)
    binding.btnExport.setOnClickListener(this@ExportDataDialogFragment)
  }

  private fun observeViewModel() {
    viewModel.statusLiveData.observe(viewLifecycleOwner, StateObserver(::handleResult))
    // Setting the text here also fires the watcher below, so the view model gets the same value
    // back through onEmailChanged.
    viewModel.emailLiveData.observe(viewLifecycleOwner) { setEmailText(it) }
    viewModel.emailErrorLiveData.observe(viewLifecycleOwner) { setEmailError(it) }
    viewModel.emailValidLiveData.observe(viewLifecycleOwner) { updateExportState(it) }
    binding.tieEmail.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {

      }

      override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        // A null sequence is skipped, so onEmailChanged only ever gets non-null text.
        charSequence?.let { seq ->
          viewModel.onEmailChanged(seq)
        }
      }

      override fun afterTextChanged(editable: Editable?) {

      }
    })
  }

  private fun setEmailText(email: String?) {
    binding.tieEmail.setText(email)
  }

  private fun setEmailError(error: String?) {
    binding.passwordLayout.error = error
  }

  private fun updateExportState(isValid: Boolean) {
    binding.passwordLayout.isErrorEnabled = isValid
    // The export button is shown only while the view model reports the email as valid.
    binding.btnExport.visibility = if (isValid) View.VISIBLE else View.GONE
  }

  @Suppress("DEPRECATION")
  private fun handleResult(result: ConsumableState<String?>) {
    // Loading counts as exporting and sends an analytics event with user_confirmation "true"; the
    // later lines disable the input and show the loader only in this state.
    val isExporting = result is ConsumableState.Loading
    if (isExporting) {
      val map = LinkedHashMap<String, Any>()
      map["user_actions"] = "export"
      map["user_confirmation"] = "true"
      com.obvivio.base.utils.CleverTapUtils2.sendEventWithMap("gdpr_user_account_actions", map)
    } else if (result is ConsumableState.Success && result.value == "action_dismiss") {
      dismiss()
    } else if (result is ConsumableState.Success && result.value == "action_no") {
      val map = LinkedHashMap<String, Any>()
      map["user_actions"] = "export"
      map["user_confirmation"] = "false"
      com.obvivio.base.utils.CleverTapUtils2.sendEventWithMap("gdpr_user_account_actions", map)
      dismiss()
    } else if (result is ConsumableState.Failure) {
      // On failure the error message is shown as a toast and logged before the dialog closes.
      ToastUtils.showMessageLong(ApiErrorUtils.getThrowableMessage(result.error))
      CrashReporter.logException(result.error)
      dismiss()
    }
    // These updates run for every state, including one that has just called dismiss(). For
    // example, Success("dialog_email") hides the loader and emailGroup, shows group2 and hides
    // group3.
    binding.passwordLayout.isEnabled = !isExporting
    binding.pbLoader.visibility = if (isExporting) View.VISIBLE else View.GONE
    binding.emailGroup.visibility = if (isExporting) View.VISIBLE else View.GONE
    binding.group2.setEmailGroupVisibility(result)
    binding.group3.setDismissGroupVisibility(result)
  }

  // Shown while loading, on failure, or when the email step is requested
  private fun Group.setEmailGroupVisibility(resultEvent: ConsumableState<String?>?) {
    // Any Success value other than "dialog_email", and a null state, hide the group.
    visibility = when (resultEvent) {
      is ConsumableState.Success -> {
        if (resultEvent.value == "dialog_email") View.VISIBLE else View.GONE
      }
      is ConsumableState.Failure,
      is ConsumableState.Loading -> View.VISIBLE
      else -> View.GONE
    }
  }

  private fun Group.setDismissGroupVisibility(resultEvent: ConsumableState<String?>?) {
    // Only Success("dialog_dismiss") shows this group, so Loading and Failure always hide it.
    visibility = when (resultEvent) {
      is ConsumableState.Success -> {
        if (resultEvent.value == "dialog_dismiss") View.VISIBLE else View.GONE
      }
      else -> View.GONE
    }
  }

  override fun onClick(view: View) {
    // Each click only asks the view model to act; the visible result comes back later through
    // statusLiveData and handleResult.
    when (view.id) {
      binding.skipButton.id -> {
        viewModel.showEmailDialog()
      }

      binding.tertiaryButton.id -> {
        viewModel.postNoAction()
      }

      binding.primaryButton.id -> {
        viewModel.postDismissAction()
      }

      binding.btnExport.id -> {
        viewModel.submitEmail()
      }
    }
  }

  private fun createViewModelFactory(): ViewModelProvider.Factory {
    // Retrofit builds an AccountApiSource from the authorized adapter, which the repository then
    // wraps.
    val apiRetrofitAdapter = BaseApiUtils
        .getAuthorizedApiRetrofitAdapter()
        .create(AccountApiSource::class.java)
    val consentApiBuilder = ConsentApiBuilder()
    val repository = AccountDataRepository(apiRetrofitAdapter, consentApiBuilder)
    val exportDataUseCase = ExportDataUseCase(repository)
    // The factory gets the application instance and the use case, so the view model is built with
    // both.
    return EmailExportViewModel.EmailExportViewModelFactory(
        ObvivioApp.getInstance(),
        exportDataUseCase
    )
  }

  companion object {
    /**
     * The fully qualified class name is used as the fragment tag when show adds the dialog.
     */
    val tag: String = ExportDataDialogFragment::class.java.name

    @JvmStatic
    fun show(manager: FragmentManager) {
      ExportDataDialogFragment().show(manager, tag)
    }
  }
}
