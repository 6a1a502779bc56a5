/*
 * Collects one email address, asks InviteeRepository for an invite link and then opens an email
 * composer with a subject and body chosen from the response. An optional prefilled address arrives
 * in the arguments, and the text watcher enables the submit button only for a valid address. If
 * the submitted address differs from the prefill, a confirm dialog runs before requestInvite;
 * otherwise the request starts at once. A successful response writes isInvitePending and
 * inviteLabel, which startInviteEmail then reads, and onStop disposes any request still in flight.
 */
package com.obvivio.basic.diy.view.fragment

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.obvivio.base.BaseBindingFragment
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.StringUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils
import app.binding3.TextInputFormBinding
import lornevik.UiDataViewModel
import io.reactivex.disposables.Disposable
import app.inputfilter.TextWatcherAdapter2
import app.diy.model.InviteInfo
import app.base.rx.ErrorAwareObserver
import retrofit2.Response
import app.sync4.InviteeRepository

class DiyInviteEmailFragment : BaseBindingFragment<TextInputFormBinding>() {

    /**
     * Overwritten from invitePaidFor on each successful response; it picks the subject and the
     * fallback body in startInviteEmail.
     */
    private var isInvitePending = true

    private var prefillEmail: String? = null
    private var inviteLabel: String? = null

    /**
     * Scoped to the host activity, so the action sent on composer failure reaches anything else
     * sharing that ViewModel.
     */
    private val viewModel by activityViewModels<UiDataViewModel>()

    private var requestDisposable: Disposable? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): TextInputFormBinding =
        TextInputFormBinding.inflate(inflater, container, false)

    override fun readArguments(extras: Bundle) {
        prefillEmail = extras.getString("prefill_data")
    }

    override fun initViews() {
        binding.inputField.setText(prefillEmail)
        // The button is enabled here only for a valid prefill; otherwise its state comes from the
        // layout until the watcher runs.
        if (StringUtils.isValidEmail(prefillEmail)) {
            binding.submitButton.isEnabled = true
            binding.submitButton.text = getString(R.string.inviteButtonPrefilled)
        }
        binding.inputField.addTextChangedListener(object : TextWatcherAdapter2() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)

                val string = s.toString()
                val isValidEmail = StringUtils.isValidEmail(string)

                binding.submitButton.isEnabled = isValidEmail
                // An invalid address disables the button and leaves the error and the label as
                // they were.
                if (!isValidEmail) return

                binding.inputLayout.error = ""

                // This is an exact, case-sensitive comparison, so retyping the prefill in
                // different case shows the edited label.
                prefillEmail?.also {
                    binding.submitButton.text =
                        if (it == string) getString(R.string.inviteButtonPrefilled)
                        else getString(R.string.inviteButtonEdited)
                }
            }
        })

        binding.submitButton.setOnClickListener {
            submitInvite()
        }
    }

    private fun submitInvite() {
        val enteredEmail = binding.inputField.text.toString()

        val hasPrefilledEmail = prefillEmail != null

        val isMultipleEmails = prefillEmail?.contains(enteredEmail, ignoreCase = true) != true
        if (hasPrefilledEmail && isMultipleEmails) {
            showConfirmDialog(enteredEmail)
            return
        } else {
            requestInvite(enteredEmail)
        }

        // Reached only on the direct path; the dialog path returns above, so a confirmed invite
        // sends no event here.
        CleverTapUtils2.sendEventWithExtra(
            "diy_buddy_invite_flow",
            "user_actions",
            "email_invite"
        )
    }

    private fun showConfirmDialog(enteredEmail: String) {
        AlertDialog.Builder(requireActivity())
            .setTitle("")
            .setMessage(getString(R.string.confirmInviteEmail, prefillEmail, enteredEmail))
            .setPositiveButton(R.string.confirm) { _, _ ->
                requestInvite(enteredEmail)
            }
            .setNegativeButton(R.string.cancel) { dialog: DialogInterface?, _: Int ->
                dialog?.dismiss()
            }
            .show()
    }

    private fun startInviteEmail(email: String, inviteUrl: String, isBuddyPlanActivated: Boolean) {

        // An empty URL is reported and logged, and the composer is not opened.
        if (inviteUrl.isEmpty()) {
            ToastUtils.showMessage(R.string.genericError)

            // Track this case
            CrashReporter.logError(IllegalArgumentException("Illegal url - empty"))
            return
        }

        // A null inviteLabel is formatted into the subject as the text null.
        val subject = if (isInvitePending) {
            getString(R.string.inviteSubjectPending, inviteLabel)
        } else {
            getString(R.string.inviteSubject)
        }
        val userName = ObvivioApp.getInstance().profile.shortDisplayName
        // A buddy plan that has been activated takes priority; only when it has not been does
        // isInvitePending choose between the two other bodies.
        val body = if (isBuddyPlanActivated) getString(
            R.string.inviteBodyPlanActivated,
            getString(R.string.activatedPlanName),
            inviteUrl
        ) else
            if (isInvitePending) getString(R.string.inviteBodyPending, inviteUrl, userName) else
                getString(R.string.inviteBody, inviteUrl, userName)

        try {
            ObvivioUtils.startEmailComposer(requireContext(), email, subject, body)
        } catch (e: Exception) {
            // A failure to open the composer is logged and passed to the shared ViewModel as an
            // "email" action, so the fragment does not crash.
            CrashReporter.logError(e)
            viewModel.sendAction("email")
        }
    }

    private fun requestInvite(email: String) {

        InviteeRepository.requestInvitee(emailId = email)
            .subscribe(object : ErrorAwareObserver<Response<InviteInfo>>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    ToastUtils.showMessage(R.string.inviteRequestFailed)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Only the latest request is kept, so that onStop can cancel it.
                    requestDisposable = d
                }

                override fun onSuccess(response: Response<InviteInfo>) {
                    super.onSuccess(response)

                    if (response.isSuccessful) {
                        val inviteInfo = response.body() ?: run {
                            ToastUtils.showMessage(R.string.genericError)
                            CrashReporter.logException(IllegalStateException("Illegal state - response body null"))
                            return
                        }

                        val repEmail = email
                        val inviteUrl = inviteInfo.inviteUrl
                        // Both fields are set before startInviteEmail, which reads them for the
                        // subject and body.
                        isInvitePending = inviteInfo.invitePaidFor
                        inviteLabel =
                            if (inviteInfo.invitePaidFor) inviteInfo.uiData?.paidAmount
                            else inviteInfo.uiData?.nonPaidAmount

                        startInviteEmail(repEmail, inviteUrl, inviteInfo.buddyPlanActivated)
                        return
                    }

                    // A response that is not successful ends here; its message is shown under the
                    // input through runIfBound, and an empty message shows nothing.
                    val errorBody = ApiErrorUtils.parseErrorBody(response)
                    val errorMessage = ApiErrorUtils.getErrorMessageForResponse(
                        response,
                        errorBody
                    )
                    if (errorMessage.isNotEmpty()) {
                        runIfBound { binding.inputLayout.error = errorMessage }
                    }
                }
            })
    }

    override fun onStop() {
        super.onStop()
        // Disposing drops the pending callbacks, so a response that arrives after stop opens no
        // composer and shows no toast.
        requestDisposable?.takeUnless { it.isDisposed }?.dispose()
    }

    companion object

}
