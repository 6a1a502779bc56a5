/*
 * Runs the phone-number invite screen. It reads an optional prefilled number from its arguments
 * and splits it into country code and local part for the form. On submit it validates the typed
 * number for the chosen region, and a number that does not begin with the prefill needs
 * confirmation in a dialog. Sending reuses a cached invite link or first requests one from
 * InviteeRepository, whose reply sets the link, flags and sender text that shareInviteSms reads to
 * build the SMS body.
 */
package com.obvivio.basic.diy.view.fragment

import android.app.AlertDialog
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.text.Editable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.activityViewModels
import app.base.rx.ErrorAwareObserver
import app.binding3.FormEditSpinnerBinding
import app.diy.model.InviteInfo
import app.inputfilter.TextWatcherAdapter2
import com.obvivio.basic.R
import app.sync4.InviteeRepository
import com.obvivio.auth.CountryCodeSpinner
import com.obvivio.base.BaseBindingFragment
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils2
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.ApiErrorUtils as ErrorMessageUtils
import com.obvivio.base.utils.PhoneNumberHelper
import com.obvivio.basic.utils.ShareUtils
import com.obvivio.basic.utils.ToastUtils
import lornevik.UiDataViewModel
import io.reactivex.disposables.Disposable
import retrofit2.Response

// The phone form's views under the names this screen gives them (FormEditSpinnerBinding names them by type).
private val FormEditSpinnerBinding.spnCountryCode get() = spinner
private val FormEditSpinnerBinding.label get() = firstText
private val FormEditSpinnerBinding.inputField get() = editText
private val FormEditSpinnerBinding.submitButton get() = button

@StabilityInferred(parameters = 0)
class DiyInvitePhoneFragment : BaseBindingFragment<FormEditSpinnerBinding>() {

    private val viewModel by activityViewModels<UiDataViewModel>()
    /**
     * Holds the link from the first successful request; once it is set, later sends skip the
     * network call.
     */
    private var inviteUrl: String? = null
    private var countryCodePicker: CountryCodeSpinner? = null
    private var prefillData: String? = null
    private var disposable: Disposable? = null
    private var isPremiumInvite: Boolean = false
    private var senderName: String? = null
    private var isAltTemplate: Boolean = false

    override fun readArguments(extras: Bundle) {
        prefillData = extras.getString("prefill_data")
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FormEditSpinnerBinding {
        return FormEditSpinnerBinding.inflate(inflater, container, false)
    }

    override fun setupViews() {

        // The picker must exist before prefillPhoneFields runs, because that call selects the
        // prefilled country code through it. The listener copies each chosen ISD code into the
        // label, and submit reads the code from the label.
        countryCodePicker = CountryCodeSpinner(
            binding.spnCountryCode,
            null,
            object : CountryCodeSpinner.SelectionListener {
                override fun onIsdCodeSelected(selectedIsdCode: String) {
                    binding.label.text = selectedIsdCode
                }
            }
        )

        // Runs before the text watcher is attached, so the setText inside it does not fire the
        // watcher; it sets the prefilled button text directly instead.
        prefillPhoneFields()

        binding.label.setOnClickListener {
            binding.spnCountryCode.performClick()
        }

        binding.inputField.addTextChangedListener(object : TextWatcherAdapter2() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                prefillData?.let { data ->
                    val inputNumber =
                        binding.label.text.toString() + s.toString()
                    // The label plus the typed digits is tested as a prefix of the prefill. With
                    // label "+1", typed "555" and prefill "+15551234", "+1555" matches and the
                    // button keeps the prefilled text. Any divergence switches it to the default
                    // text, and nothing changes when there is no prefill.
                    binding.submitButton.text = if (data.startsWith(
                            inputNumber
                        )
                    ) {
                        getString(
                            R.string.inviteButtonPrefilled
                        )
                    } else {
                        getString(
                            R.string.inviteButtonDefault
                        )
                    }
                }
            }
        })

        binding.submitButton.setOnClickListener {
            val isdCode = binding.label.text.toString()
            // Falls back to a fixed region code when the picker is missing or finds no country for
            // the label's ISD code.
            val countryCodeAlpha2 = countryCodePicker?.getCountryCodeForIsd(isdCode) ?: "IN"
            val phoneNumber = "$isdCode${binding.inputField.text.toString()}"
            // Android's normalizeNumber strips formatting characters such as spaces and dashes and
            // keeps the digits and a leading plus.
            val normalisedNumber = PhoneNumberUtils.normalizeNumber(phoneNumber)
            if (!PhoneNumberHelper.isValidPhoneNumberForRegion(
                    normalisedNumber,
                    countryCodeAlpha2
                )
            ) {
                ToastUtils.showMessage(
                    R.string.invalidPhoneNumber
                )
                return@setOnClickListener
            }
            // A number that differs from the prefilled one needs confirmation first
            prefillData?.takeIf { !it.isNullOrEmpty() }?.let { data ->
                val updatedData = if (data.startsWith("+")) data else "+$data"
                if (!normalisedNumber.startsWith(updatedData, true)) {
                    showConfirmDialog(normalisedNumber)
                    return@setOnClickListener
                }
            }
            sendInviteForPhone(normalisedNumber)
        }
    }

    private fun showConfirmDialog(phoneNumberToVerify: String) {
        AlertDialog.Builder(requireActivity())
            .setTitle("")
            .setMessage(getString(
                R.string.confirmPhoneNumberMessage,
                prefillData, phoneNumberToVerify)
            )
            .setPositiveButton(R.string.dialogPositiveLabel)
            { _, _ -> sendInviteForPhone(phoneNumberToVerify) }
            .setNegativeButton(R.string.dialogNegativeLabel) { dialog, _ -> dialog?.dismiss() }
            .show()
    }

    private fun sendInviteForPhone(phoneNumberToVerify: String) {
        // The analytics event below fires on every send, whether or not the link is already
        // cached.
        if (inviteUrl.isNullOrEmpty()) {
            requestInviteLink(phoneNumberToVerify)
        } else {
            shareInviteSms(phoneNumberToVerify, inviteUrl)
        }
        AnalyticsUtils2.sendEventWithExtra(
            "diy_buddy_invite_flow",
            "user_actions",
            "phone_number_invite"
        )
    }

    private fun requestInviteLink(phoneNumberToVerify: String) {
        InviteeRepository.requestInvitee(phoneNumberToVerify)
            .subscribe(object : ErrorAwareObserver<Response<InviteInfo>>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    ToastUtils.showMessage(ErrorMessageUtils.getErrorMessage(e))
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposable = d
                }

                override fun onSuccess(response: Response<InviteInfo>) {
                    super.onSuccess(response)
                    // A failed HTTP status or an empty body ends here, and the toast appears only
                    // when an error message could be extracted.
                    if (!response.isSuccessful || response.body() == null) {
                        val errorMessage = ErrorMessageUtils.getResponseErrorMessage(
                            response,
                            ErrorMessageUtils.parseErrorBody(response)
                        )
                        if (errorMessage.isNotEmpty()) {
                            ToastUtils.showMessage(errorMessage)
                        }
                        return
                    }
                    response.body()?.also { inviteInfo ->
                        val providedPhoneNumber = phoneNumberToVerify
                        // Only a non-blank link is cached, so a reply without one leaves the next
                        // send to request again.
                        if (inviteInfo.inviteUrl.isNullOrBlank().not()) {
                            inviteUrl = inviteInfo.inviteUrl
                        }
                        // These fields must be set before the shareInviteSms call below, which
                        // chooses the template and sender text from them.
                        isPremiumInvite = inviteInfo.invitePaidFor
                        senderName =
                            if (isPremiumInvite) inviteInfo.uiData?.paidAmount else inviteInfo.uiData?.nonPaidAmount
                        isPremiumInvite = inviteInfo.buddyPlanActivated
                        shareInviteSms(providedPhoneNumber, inviteInfo.inviteUrl)
                    }
                }
            })
    }

    private fun shareInviteSms(providedPhoneNumber: String?, inviteUrl: String?) {
        if (inviteUrl.isNullOrEmpty()) return
        // The alternate template takes priority over the premium one, and the plain template is
        // used otherwise. The premium text puts senderName beside the link.
        val body = when {
            isAltTemplate -> {
                getString(
                    R.string.inviteSmsAltTemplate,
                    getString(
                        R.string.inviteSmsDefaultSender
                    ), inviteUrl)
            }

            isPremiumInvite -> {
                getString(
                    R.string.inviteSmsPremiumTemplate,
                    senderName, inviteUrl
                )
            }

            else -> {
                getString(
                    R.string.inviteSmsTemplate,
                    inviteUrl
                )
            }
        }
        try {
            ShareUtils.shareToSms(
                requireContext(),
                providedPhoneNumber,
                body
            )
        } catch (e: Exception) {
            // If the SMS share throws, the error is logged and the "phone" action is posted to the
            // shared activity view model.
            ErrorLogger.log(e)
            viewModel.sendAction("phone")
        }
    }

    private fun prefillPhoneFields() {
        // The pair from parsePhoneNumber gives its country code to the picker and its local part
        // to the input. An unparsable prefill leaves the form empty.
        prefillData?.let { prefillData ->
            PhoneNumberHelper.parsePhoneNumber(prefillData, "")?.let { phoneData ->
                countryCodePicker?.selectCountryCode(phoneData.first)
                binding.inputField.setText(phoneData.second)
                binding.submitButton.text =
                    getString(
                        R.string.inviteButtonPrefilled
                    )
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Stopping cancels any invite request still in flight, which was stored when it
        // subscribed, so its callbacks do not run after the screen stops.
        disposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }

}
