/*
 * Shows a bottom sheet that collects a phone number (with an ISD code) and a booking slot before a
 * free trial is confirmed. Callers build it with newInstance, which stores the UI version that the
 * setArguments override reads back, then call setInteractor and show with the expert and slot. On
 * view creation it wires the click listeners, creates the ISD picker and fills in the phone and
 * slot rows. The phone row switches between a read-only display and an editable input, and the
 * visibility of those views decides where validateAndSavePhone takes the number from. Both
 * Continue and dismissal validate the number, write it to the shared Profile on success and report
 * through Interactor; slot changes go through BookingActivity and return in onActivityResult.
 */
package com.obvivio.basic.free_trial.view.fragment

import android.app.Activity.RESULT_OK
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.telephony.PhoneNumberUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.obvivio.auth.CountryCodeSpinner as IsdCodePickerHelper
import com.obvivio.basic.R
import com.obvivio.base.BaseViewBindingBottomSheetFragment
import com.obvivio.base.utils.BaseAlertManager
import com.obvivio.base.utils.CleverTapUtils2 as BaseClevertapUtils
import com.obvivio.base.utils.BaseUiUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.base.utils.isValidPhoneNumber
import com.obvivio.base.utils.getPhoneNumberUtil
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.BookingActivity
import com.obvivio.basic.databinding.FreeTrialBottomSheetBinding
import com.obvivio.basic.models.Expert
import com.obvivio.basic.persistence.AppConfigPreference as AppConfigPrefs
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.rest.models.BookingSlot
import com.obvivio.basic.utils.FreeTrialUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.Profile
import com.obvivio.basic.utils.ToastUtils
import java.util.Locale

class FreeTrialBottomSheetFragment : BaseViewBindingBottomSheetFragment<FreeTrialBottomSheetBinding>(),
    View.OnClickListener,
    IsdCodePickerHelper.SelectionListener {

    /**
     * App-wide profile: its stored number decides the initial phone UI, and validateAndSavePhone
     * writes the ISD code and number back into it on success.
     */
    val profile: Profile = ObvivioApp.getInstance().getProfile()

    /**
     * Every callback goes through a safe call, so without setInteractor the confirm, dismiss and
     * slot events reach no one.
     */
    private var interactor: Interactor? = null

    /**
     * Set by show; while it is null, tapping the slot row does nothing.
     */
    var expert: Expert? = null

    /**
     * Null means no slot chosen: updateSlotUi then hides layoutSlot and shows the prompt text.
     * onActivityResult replaces it.
     */
    var selectedSlot: BookingSlot? = null

    /**
     * Assigned in setupListeners. setDefaultIsdCode and the visible-ISD branch of
     * validateAndSavePhone use it, so they must not run before onViewCreated.
     */
    lateinit var isdCodePickerHelper: IsdCodePickerHelper

    /**
     * Sent as "version" with every analytics event here; stays "v4" when no argument is given.
     */
    var ftUiVersion: String = "v4"

    /**
     * Handles only the Done action; returning false for any other action leaves it to the default
     * handling.
     */
    private val editorActionListener = TextView.OnEditorActionListener { textView, actionId, _ ->
        return@OnEditorActionListener when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                BaseUiUtils.hideKeyboard(textView)
                // Move focus to the parent view so the phone field does not keep it
                binding?.viewFocusHolder?.apply {
                    isFocusable = true
                    isFocusableInTouchMode = true
                    requestFocus()
                }
                true
            }
            else -> {
                false
            }
        }
    }

    /**
     * Runs whenever arguments are assigned, including from newInstance; a null bundle or a missing
     * key gives "v4".
     */
    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        ftUiVersion = args?.getString("ft_ui_version") ?: "v4"
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FreeTrialBottomSheetBinding {
        return FreeTrialBottomSheetBinding.inflate(inflater, container, false)
    }

    /**
     * Leaves the picker alone when the profile already holds a valid number. Otherwise it selects
     * the country_codes entry matching the IP country, uppercased with Locale.ENGLISH so the
     * result does not depend on the device locale. With no IP country it uses the "IN" entry, or
     * index 0 if "IN" is absent.
     */
    private fun setDefaultIsdCode() {
        if (profile.isValidPhoneNumberSet) {
            return
        }

        val isdCodes = requireContext().resources.getStringArray(R.array.isd_codes)
        val countryCodes = requireContext().resources.getStringArray(R.array.country_codes)

        var countryCodeByIp: String? = HmePref.getInstance().userLocationData?.countryCode?.uppercase(Locale.ENGLISH)
        val defIsdPos = 0
        var selectedIndex = countryCodes.indexOf("IN")
        if (selectedIndex < 0) {
            selectedIndex = defIsdPos
        }
        if (countryCodeByIp.isNullOrEmpty()) {
            isdCodePickerHelper.setSelectedIndex(selectedIndex)
            return
        }

        // An IP country that is known but not in the array falls to index 0, not to the "IN" index
        // computed above; for example, "ZZ" selects entry 0.
        selectedIndex = countryCodes.indexOf(countryCodeByIp)
        if (selectedIndex < 0) selectedIndex = defIsdPos
        isdCodePickerHelper.setSelectedIndex(selectedIndex)
    }

    /**
     * All clicks are routed to onClick. The picker gets this fragment as its selection listener,
     * so picks arrive in onIsdCodeSelected.
     */
    private fun setupListeners() {
        binding?.apply {
            tvChangeSlot.setOnClickListener(this@FreeTrialBottomSheetFragment)
            ivEditPhone.setOnClickListener(this@FreeTrialBottomSheetFragment)
            tvPhoneNumber.setOnClickListener(this@FreeTrialBottomSheetFragment)
            tvSlot.setOnClickListener(this@FreeTrialBottomSheetFragment)
            tvIsdCode.setOnClickListener(this@FreeTrialBottomSheetFragment)
            btnContinue.setOnClickListener(this@FreeTrialBottomSheetFragment)

            etPhoneNumber.setOnEditorActionListener(editorActionListener)
        }
        isdCodePickerHelper = IsdCodePickerHelper(binding.spnCountryCode, null, this)
    }

    /**
     * Switches to editable mode. If the profile has a valid number, the ISD views are hidden, the
     * stored number is optionally reloaded and the cursor is placed at its end; otherwise the ISD
     * picker is shown so a code can be chosen. In both cases the read-only text and edit icon are
     * hidden.
     */
    private fun updatePhoneInputVisibility(setProfileNumber: Boolean) {
        if (profile.isValidPhoneNumberSet) {
            binding?.tvIsdCode?.visibility = View.GONE
            if (setProfileNumber) {
                binding?.etPhoneNumber?.setText(profile.phoneNumber)
            }
            binding?.etPhoneNumber?.let {
                it.setSelection(it.text.length)
                it.requestFocus()
            }
            binding?.spnCountryCode?.visibility = View.GONE
        } else {
            binding?.tvIsdCode?.visibility = View.VISIBLE
            binding?.spnCountryCode?.visibility = View.VISIBLE
        }

        BaseUiUtils.showKeyboard(binding?.etPhoneNumber)
        binding?.layoutPhoneInput?.visibility = View.VISIBLE
        binding?.tvPhoneNumber?.visibility = View.INVISIBLE
        binding?.ivEditPhone?.visibility = View.INVISIBLE
    }

    /**
     * tvIsdCode's text, not the spinner, is what validateAndSavePhone later reads as the ISD code.
     */
    override fun onIsdCodeSelected(selectedISDCode: String) {
        binding?.tvIsdCode?.text = selectedISDCode
    }

    /**
     * Returns (passed, edited). The number comes from one of three sources: with the ISD visible
     * it is the ISD text plus the typed digits, and the region comes from the picker; with only
     * the input visible it is the typed digits, and edited means they differ from the stored
     * number; otherwise it is the stored number. Whenever the ISD is visible, edited is true even
     * if nothing changed.
     */
    fun validateAndSavePhone(shouldFocusOnUi: Boolean = false): Pair<Boolean, Boolean> {
        val isPhoneNoEditable = binding?.layoutPhoneInput?.getVisibility() == View.VISIBLE
        val hasISDCode = binding?.tvIsdCode?.visibility == View.VISIBLE

        var ph_no: String
        var iso: String? = "IN"
        var isdEdited = false

        val isdCode = binding?.tvIsdCode?.text?.toString() ?: ""
        // An empty ISD fails before any number check and is logged as "empty_isd".
        if (hasISDCode && ObvivioUtils.isEmpty(isdCode)) {
            ToastUtils.showMessage(ObvivioApp.getInstance().getString(R.string.plz_select_isd_code))
            BaseAlertManager.logEventWithParams(
                "FtActivationFailure",
                hashMapOf(
                    "status" to "empty_isd",
                    "version" to ftUiVersion
                )
            )
            return Pair(false, false)
        }

        if (hasISDCode) {
            ph_no = isdCode + binding?.etPhoneNumber?.text.toString()
            iso = isdCodePickerHelper.getCountryCodeForIsd(isdCode)
            isdEdited = true
        } else if (isPhoneNoEditable) {
            ph_no = binding?.etPhoneNumber?.text.toString()
            isdEdited = (profile.phoneNumber ?: "") != ph_no
            iso = "IN"
        } else {
            ph_no = profile.phoneNumber ?: ""
        }

        // Example: ISD "+44" and typed "7700-900123" become "+447700900123"; hyphens are removed
        // first, then normalizeNumber strips any other formatting.
        ph_no = PhoneNumberUtils.normalizeNumber(ph_no.replace("-", ""))

        // True when nothing but the ISD code remains, meaning no digits were typed. FreeTrialUtils
        // combines this with the validity check and the inverted A/B flag.
        val isPhNoWithoutIsdEmpty = ph_no.replace(isdCode, "").isBlank()
        val isPhoneValid = isValidPhoneNumber(getPhoneNumberUtil(), ph_no, iso ?: "IN")
        if (FreeTrialUtils.isFTPhoneNumberInvalid(
                !AppConfigPrefs.isFtPhoneNumberAbTestEnabled(),
                isPhNoWithoutIsdEmpty,
                isPhoneValid
            )
        ) {
            ToastUtils.showMessage(getString(R.string.invalid_phone_no_dialog))
            // Only Continue passes true. It reopens the input with false so the typed text is not
            // overwritten by the stored number.
            if (shouldFocusOnUi) {
                updatePhoneInputVisibility(false)
                BaseUiUtils.showKeyboard(binding?.etPhoneNumber, requireContext())
            }
            BaseAlertManager.logEventWithParams(
                "FtActivationFailure",
                hashMapOf(
                    "status" to "invalid_ph_no",
                    "version" to ftUiVersion
                )
            )
            BaseClevertapUtils.sendEventWithExtra(
                "free_trial",
                "activation_error",
                "invalid_ph_no"
            )
            return Pair(false, false)
        }
        // The profile is written only after validation passes; each setter is committed right
        // away, and a blank number is not stored.
        if (!ObvivioUtils.isEmpty(isdCode)) {
            profile.setIsdCode(isdCode).commit()
        }

        if (!ph_no.isBlank()) {
            profile.setPhoneNumber(ph_no).commit()
        }
        return Pair(true, isdEdited)
    }

    /**
     * onConfirm follows a passed Continue; onDismissed follows any dismissal while attached,
     * carrying the validation result; onSlotSelected follows a slot returned from BookingActivity.
     */
    interface Interactor {
        fun onConfirm(slot: BookingSlot?, shouldUpdateProfile: Boolean)
        fun onDismissed(slot: BookingSlot?, isCorrectPhoneNumberEntered: Boolean, shouldUpdateProfile: Boolean)
        fun onSlotSelected(slot: BookingSlot?)
    }

    /**
     * Continue disables the button after confirming so that repeated taps do not confirm twice;
     * the method is public so the host can turn it back on. Exceptions are logged, not rethrown.
     */
    fun setContinueEnabled(isEnable: Boolean) {
        try {
            binding?.btnContinue?.isEnabled = isEnable
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    /**
     * Expert and slot are stored before showing so that onViewCreated renders them.
     */
    fun show(supportFragmentManager: FragmentManager, tag: String, expert: Expert, selectedSlot: BookingSlot?) {
        this.expert = expert
        this.selectedSlot = selectedSlot
        FragmentUtils.showAppCompatDialog(supportFragmentManager, this, tag)
    }

    fun setInteractor(interactor: Interactor?) {
        this.interactor = interactor
    }

    /**
     * A null slot shows the grey prompt; otherwise it shows the slot's display date and start time
     * in the secondary colour.
     */
    fun updateSlotUi() {
        binding?.layoutSlot?.visibility = if (selectedSlot != null) View.VISIBLE else View.GONE
        if (selectedSlot == null) {
            binding?.tvSlot?.apply {
                text = getString(R.string.select_date_slot_call)
                setTextColor(ContextCompat.getColor(requireContext(), R.color.ft_confirmation_grey))
            }
        } else {
            binding?.tvSlot?.apply {
                text = getString(R.string.free_trial_date_slot, selectedSlot?.getDisplayDate(), selectedSlot?.displayStartTime)
                setTextColor(ContextCompat.getColor(requireContext(), R.color.ft_secondary_color))
            }
        }
    }

    /**
     * A stored number shows the read-only text with the edit icon and preloads the hidden input.
     * INVISIBLE keeps the layout space, and because layoutPhoneInput is then not VISIBLE,
     * validateAndSavePhone uses the stored number. A blank number opens the input with the ISD
     * picker instead.
     */
    fun updatePhoneUi() {
        val phoneNumber = profile.phoneNumber
        setDefaultIsdCode()
        if (phoneNumber.isNullOrBlank()) {
            this.binding?.tvPhoneNumber?.visibility = View.INVISIBLE
            this.binding?.ivEditPhone?.visibility = View.INVISIBLE
            binding?.spnCountryCode?.visibility = View.VISIBLE
            binding?.layoutPhoneInput?.visibility = View.VISIBLE
            binding?.tvIsdCode?.visibility = View.VISIBLE
        } else {
            this.binding?.tvPhoneNumber?.visibility = View.VISIBLE
            this.binding?.ivEditPhone?.visibility = View.VISIBLE
            binding?.spnCountryCode?.visibility = View.INVISIBLE
            binding?.layoutPhoneInput?.visibility = View.INVISIBLE
            binding?.tvIsdCode?.visibility = View.INVISIBLE
            binding?.tvPhoneNumber?.text = phoneNumber
            binding?.etPhoneNumber?.setText(phoneNumber)
        }
    }

    /**
     * 1648 matches the request code used in onClick. API 33+ uses the typed getParcelableExtra and
     * older versions cast the result; a missing extra sets the slot to null.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1648 && resultCode == RESULT_OK) {
            selectedSlot = data?.let {
                (if (Build.VERSION.SDK_INT >= 33) {
                    it.getParcelableExtra("arg_selected_slot", BookingSlot::class.java)
                } else {
                    it.getParcelableExtra<Parcelable>("arg_selected_slot")
                }) as BookingSlot?
            }
            updateSlotUi()
            interactor?.onSlotSelected(selectedSlot)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The ISD label forwards its tap to the hidden spinner, so both open the same picker.
     */
    override fun onClick(v: View?) {
        if (v == binding?.ivEditPhone || v == binding?.tvPhoneNumber) {
            updatePhoneInputVisibility(true)
            BaseClevertapUtils.sendEventWithMap(
                "free_trial",
                hashMapOf(
                    "user_action" to "edit_number_click",
                    "version" to ftUiVersion
                )
            )
        } else if (v == binding?.tvChangeSlot || v == binding?.tvSlot) {
            expert?.let {
                BaseClevertapUtils.sendEventWithMap(
                    "free_trial",
                    hashMapOf(
                        "user_action" to "change_slot_click",
                        "version" to ftUiVersion
                    )
                )
                // The result comes back through onActivityResult with request code 1648.
                startActivityForResult(
                    BookingActivity.createFirstConsultationIntent(requireContext(), it.username, 4, true),
                    1648
                )
            }
        } else if (v == binding?.tvIsdCode) {
            binding.spnCountryCode.performClick()
        } else if (v == binding?.btnContinue) {
            // Validates with UI focus; the edited flag becomes onConfirm's shouldUpdateProfile.
            val result = validateAndSavePhone(true)
            if (result.first) {
                setContinueEnabled(false)
                interactor?.onConfirm(selectedSlot, result.second)
            }
        }
    }

    /**
     * Validates without moving focus, so an invalid number still gives a toast and a logged event
     * but no keyboard. The guard skips the check while the fragment is being removed or detached.
     * Exceptions are logged so that super.onDismiss still runs.
     */
    override fun onDismiss(dialog: DialogInterface) {
        try {
            if (isAdded && !isRemoving && !isDetached) {
                val result = validateAndSavePhone()
                interactor?.onDismissed(selectedSlot, result.first, result.second)
            }
        } catch (e: Exception) {
            ErrorLogger.logError(e)
            BaseAlertManager.logEvent("FtBottomSheetCrash")
        }
        super.onDismiss(dialog)
    }

    /**
     * setupListeners must come first because updatePhoneUi reaches the ISD picker through
     * setDefaultIsdCode.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        updatePhoneUi()
        updateSlotUi()

        // FreeTrialUtils sets the Continue button's text from the profile.
        FreeTrialUtils.setUpButtonTextBasedOnEthnicity(requireContext(), binding?.btnContinue, profile)
    }

    companion object {
        /**
         * Assigning arguments runs the setArguments override, so ftUiVersion is set before the
         * fragment is shown.
         */
        fun newInstance(ftUiVersion: String): FreeTrialBottomSheetFragment {
            val freeTrialBottomSheetFragment = FreeTrialBottomSheetFragment()
            val bundle = Bundle()
            bundle.putString("ft_ui_version", ftUiVersion)
            freeTrialBottomSheetFragment.arguments = bundle
            return freeTrialBottomSheetFragment
        }
    }
}
