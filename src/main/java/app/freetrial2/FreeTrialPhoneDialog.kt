/*
 * Bottom sheet that collects or confirms the user's phone number for a free trial and shows the
 * chosen booking slot. The caller uses create(), then setListener() and show(), which stores the
 * expert and slot before the sheet opens. onViewCreated wires the views, picks a default ISD code,
 * shows either the stored number or the entry row, and labels the slot. The submit button and
 * dismissal both run validatePhoneNumber, which saves a valid number to the profile and reports
 * through FreeTrialListener. The visibility of caption and infoRow is shared state that tells
 * validation where the number comes from.
 */
package app.freetrial2

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import app.binding.FormBinding
import com.obvivio.basic.R
import com.obvivio.auth.CountryCodeSpinner
import com.obvivio.base.BaseBindingBottomSheetFragment
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.EventLogger
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.base.utils.PhoneNumberHelper
import com.obvivio.base.utils.BaseUiUtils as ViewUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.BookingActivity
import com.obvivio.basic.models.Expert
import com.obvivio.basic.persistence.AppConfigPreference
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.rest.models.BookingSlot
import com.obvivio.basic.utils.FreeTrialUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils
import java.util.Locale

class FreeTrialPhoneDialog : BaseBindingBottomSheetFragment<FormBinding>(), View.OnClickListener,
    CountryCodeSpinner.SelectionListener {

    /**
     * Set by show() and replaced by a BookingActivity result; null hides group and shows the
     * tap-to-book prompt instead of a date and time.
     */
    private var selectedSlot: BookingSlot? = null

    /**
     * Read for the stored number and validity flag, and written with the ISD code and number once
     * validation passes.
     */
    private val profile = ObvivioApp.getInstance().profile

    /**
     * Assigned only by show(); while null, taps on the slot views do nothing.
     */
    private var expert: Expert? = null

    /**
     * Assigned in setUpListeners, so that must run before selectDefaultIsdCode or
     * validatePhoneNumber touch it.
     */
    private lateinit var isdCodePickerHelper: CountryCodeSpinner

    private var listener: FreeTrialListener? = null

    /**
     * Sent with every analytics event; stays "v4" when the arguments lack the key.
     */
    private var uiVersion: String = "v4"

    interface FreeTrialListener {
        fun onSubmit(slot: BookingSlot?, shouldUpdateProfile: Boolean)
        fun onSlotChanged(slot: BookingSlot?)
        fun onDismissed(slot: BookingSlot?, isCorrectPhoneNumberEntered: Boolean, shouldUpdateProfile: Boolean)
    }

    /**
     * The order matters: the spinner helper must exist before refreshPhoneViews selects a default
     * ISD code.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpListeners()
        refreshPhoneViews()
        updateSlotLabel()
        FreeTrialUtils.setUpButtonTextBasedOnEthnicity(requireContext(), binding.button, profile)
    }

    /**
     * Reading the version here picks it up whenever arguments are assigned, including from
     * create(); null arguments or a missing key give "v4".
     */
    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        uiVersion = args?.getString("ft_ui_version") ?: "v4"
    }

    private fun setUpListeners() {
        binding.thirdImage.setOnClickListener(this)
        binding.firstImage.setOnClickListener(this)
        binding.hint.setOnClickListener(this)
        binding.footer.setOnClickListener(this)
        binding.caption.setOnClickListener(this)
        binding.button.setOnClickListener(this)
        binding.input.setOnEditorActionListener(editorActionListener)
        val spinner = binding.spinner
        // Passing this as the selection listener makes every spinner choice write its ISD code
        // into caption through onIsdCodeSelected.
        isdCodePickerHelper = CountryCodeSpinner(spinner, null, this)
    }

    /**
     * On Done, hides the keyboard and moves focus to secondImage so the input loses focus; returns
     * true to consume the action, and false for any other action so the default handling runs.
     */
    private val editorActionListener: TextView.OnEditorActionListener = TextView.OnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                ViewUtils.hideKeyboard(v)
                val image = binding.secondImage
                image?.isFocusable = true
                image?.isFocusableInTouchMode = true
                image?.requestFocus()
                return@OnEditorActionListener true
            }
            false
        }

    /**
     * With no stored number, the entry row (spinner, infoRow, caption) is shown; otherwise hint
     * shows the number with its edit icon and the entry row is hidden. INVISIBLE keeps layout
     * space, so the sheet does not resize when switching.
     */
    private fun refreshPhoneViews() {
        val storedPhoneNumber = profile.phoneNumber
        selectDefaultIsdCode()
        if (storedPhoneNumber.isNullOrBlank()) {
            binding.hint?.visibility = View.INVISIBLE
            binding.firstImage?.visibility = View.INVISIBLE
            binding.spinner?.visibility = View.VISIBLE
            binding.infoRow?.visibility = View.VISIBLE
            binding.caption?.visibility = View.VISIBLE
        } else {
            binding.hint?.visibility = View.VISIBLE
            binding.firstImage?.visibility = View.VISIBLE
            binding.spinner?.visibility = View.INVISIBLE
            binding.infoRow?.visibility = View.INVISIBLE
            binding.caption?.visibility = View.INVISIBLE
            binding.hint.text = storedPhoneNumber
            // Prefilling the input means tapping edit starts from the stored number instead of an
            // empty field.
            binding.input.setText(storedPhoneNumber)
        }
    }

    /**
     * The caption text is what validatePhoneNumber later reads as the ISD prefix.
     */
    override fun onIsdCodeSelected(selectedISDCode: String) {
        binding.caption.text = selectedISDCode
    }

    private fun updateSlotLabel() {
        val hasSlot = selectedSlot != null
        // Hides the slot group entirely when no slot is chosen.
        binding.group?.visibility = if (hasSlot) View.VISIBLE else View.GONE
        if (selectedSlot == null) {
            binding.footer.let { label ->
                label.text = getString(R.string.tap_to_book_slot_for_free_trial)
                label.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.color_6_A619D_75
                    )
                )
            }
        } else {
            binding.footer?.let { textView ->
                textView.text = getString(
                    R.string.slot_for_free_trial,
                    selectedSlot?.displayDate,
                    selectedSlot?.displayStartTime
                )
                textView.setTextColor(ContextCompat.getColor(requireContext(), R.color.blue_FF3B82F6))
            }
        }
    }

    // Preselects the user's country, falling back to India, unless a valid number is already stored
    private fun selectDefaultIsdCode() {
        // A valid stored number keeps the spinner's current selection.
        if (profile.isValidPhoneNumberSet) return
        val isdCodes: Array<String> = requireContext().resources.getStringArray(R.array.isd_code)
        val countryCodes: Array<String> = requireContext().resources.getStringArray(R.array.countryCode)
        val userLocationData = HmePref.getInstance().userLocationData
        val userCountryCode = userLocationData?.countryCode?.uppercase(Locale.ENGLISH)
        // Example: location "us" becomes "US" and selects its index in the countryCode array; an
        // unknown code selects index 0, and with no location the India entry is used, or 0 if "IN"
        // is absent.
        val indiaIndex = countryCodes.indexOf("IN")
        val countryCodeIndex = if (userCountryCode.isNullOrEmpty()) {
            if (indiaIndex < 0) 0 else indiaIndex
        } else {
            val r = countryCodes.indexOf(userCountryCode)
            if (r < 0) 0 else r
        }
        isdCodePickerHelper.setSelectedIndex(countryCodeIndex)
    }

    /**
     * With a valid stored number, caption and spinner are hidden so validation takes the
     * plain-number branch; otherwise the ISD picker is shown so validation prefixes the chosen
     * code.
     */
    private fun showPhoneInput(setProfileNumber: Boolean) {
        if (profile.isValidPhoneNumberSet) {
            binding.caption?.visibility = View.GONE
            if (setProfileNumber) {
                binding.input.setText(profile.phoneNumber)
            }
            binding.input?.run {
                // Puts the cursor after the last digit.
                setSelection(this.length())
                requestFocus()
            }
            binding.spinner?.visibility = View.GONE
        } else {
            binding.caption?.visibility = View.VISIBLE
            binding.spinner?.visibility = View.VISIBLE
        }
        ViewUtils.showKeyboard(binding.input)
        // A visible infoRow marks entry mode for validatePhoneNumber.
        binding.infoRow?.visibility = View.VISIBLE
        binding.hint?.visibility = View.INVISIBLE
        binding.firstImage?.visibility = View.INVISIBLE
    }

    /**
     * Public so the listener can re-enable the button; any exception from touching the button is
     * reported to CrashReporter instead of propagating.
     */
    fun setSubmitEnabled(isEnable: Boolean) {
        try {
            binding.button.isEnabled = isEnable
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    /**
     * Returns whether the entered phone number is valid and whether the profile number should be updated.
     */
    private fun validatePhoneNumber(shouldFocusOnUi: Boolean = false): Pair<Boolean, Boolean> {
        // The number source is chosen by visibility: caption visible means ISD plus typed digits,
        // infoRow visible means typed text as is, otherwise the stored profile number.
        val phoneInputVisible = binding.infoRow?.visibility == View.VISIBLE
        val isdVisible = binding.caption.visibility == View.VISIBLE
        val isd = binding.caption.text.toString()
        // When the ISD picker is shown, an empty code fails at once and logs "empty_isd".
        if (isdVisible && ObvivioUtils.isEmpty(isd)) {
            ToastUtils.showMessage(ObvivioApp.getInstance().getString(R.string.please_select_isd))
            EventLogger.logEventWithParams(
                "FtActivationFailure",
                hashMapOf("status" to "empty_isd", "version" to uiVersion)
            )
            return false to false
        }
        val rawPhone: String
        val isdToUse: String
        var shouldUpdate = false
        val currentProfilePhone = profile.phoneNumber ?: ""
        when {
            isdVisible -> {
                // Example: ISD "+91" and input "98765-43210" give "+9198765-43210", whose hyphen
                // is removed before normalizing; the region comes from the picker.
                rawPhone = isd + binding.input.text.toString()
                isdToUse = isdCodePickerHelper.getCountryCodeForIsd(isd)
                shouldUpdate = true
            }
            phoneInputVisible -> {
                rawPhone = binding.input.text.toString()
                // Only a typed number that differs from the stored one asks the caller to update
                // the profile.
                shouldUpdate = currentProfilePhone != rawPhone
                isdToUse = "IN"
            }
            else -> {
                // Neither row visible: the stored number is revalidated and shouldUpdate stays
                // false.
                rawPhone = currentProfilePhone
                isdToUse = "IN"
            }
        }
        val phoneNumber = PhoneNumberUtils.normalizeNumber(rawPhone.replace("-", ""))
        // Strips the ISD text, so input holding only "+91" counts as empty; isd is read from
        // caption even when caption is hidden.
        val isPhoneEmpty = phoneNumber.replace(isd, "").isBlank()
        val isValidForRegion = PhoneNumberHelper.isValidPhoneNumberForRegion(phoneNumber, isdToUse)

        // The first argument is true when the phone-number AB test is disabled; how the three
        // flags combine is decided by FreeTrialUtils.
        val doesNotMeetValidations = FreeTrialUtils.isFTPhoneNumberInvalid(
            !AppConfigPreference.isFtPhoneNumberAbTestEnabled(),
            isPhoneEmpty,
            isValidForRegion
        )

        if (doesNotMeetValidations) {
            ToastUtils.showMessage(getString(R.string.enter_valid_phone_no))
            // Only the submit path asks to reopen the entry row and keyboard; dismissal just shows
            // the toast and logs.
            if (shouldFocusOnUi) {
                showPhoneInput(false)
                ViewUtils.showKeyboard(binding.input, requireContext())
            }
            EventLogger.logEventWithParams(
                "FtActivationFailure",
                hashMapOf("status" to "invalid_ph_no", "version" to uiVersion)
            )
            CleverTapUtils.sendEventWithExtra(
                "free_trial",
                "activation_error",
                "invalid_ph_no"
            )
            return false to false
        } else {
            // The ISD code and number are committed to the profile only after validation passes,
            // and each only when not blank.
            if (!ObvivioUtils.isEmpty(isd)) {
                profile.setIsdCode(isd).commit()
            }
            if (phoneNumber.isNotBlank()) {
                profile.setPhoneNumber(phoneNumber).commit()
            }
            // First value says the number is usable, second says the profile number should be
            // updated.
            return true to shouldUpdate
        }
    }

    /**
     * Validation and the listener call are skipped once the fragment is detached or being removed;
     * errors are logged, and super.onDismiss always runs afterwards.
     */
    override fun onDismiss(dialog: DialogInterface) {
        try {
            if (isAdded && !isRemoving && !isDetached) {
                val (isCorrect, isUpdated) = validatePhoneNumber()
                listener?.onDismissed(selectedSlot, isCorrect, isUpdated)
            }
        } catch (e: Exception) {
            CrashReporter.logError(e)
            EventLogger.logEvent("FtBottomSheetCrash")
        }
        super.onDismiss(dialog)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 1648 is the request code used when opening BookingActivity to change the slot
        if (requestCode == 1648 && resultCode == Activity.RESULT_OK) {
            // RESULT_OK with no data clears the slot to null.
            selectedSlot = data?.let {
                // API 33 and above use the typed extra getter; older versions use the deprecated
                // one.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    it.getParcelableExtra("arg_selected_slot", BookingSlot::class.java)
                else @Suppress("DEPRECATION") it.getParcelableExtra<BookingSlot>("arg_selected_slot")
            }
            updateSlotLabel()
            listener?.onSlotChanged(selectedSlot)
        }
        // Any other request or result is only passed to super.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onClick(v: View?) {
        when (v) {
            // Tapping the stored number or its icon switches to entry mode and fills in the
            // profile number.
            binding.firstImage, binding.hint -> {
                showPhoneInput(true)
                CleverTapUtils.sendEventWithMap("free_trial", HashMap<String, Any>(2).apply {
                    put("user_action", "edit_number_click")
                    put("version", uiVersion)
                })
            }
            binding.thirdImage, binding.footer -> {
                expert?.let { expert ->
                    CleverTapUtils.sendEventWithMap(
                        "free_trial",
                        HashMap<String, Any>(2).apply {
                            put("user_action", "change_slot_click")
                            put("version", uiVersion)
                        }
                    )
                    val intent = BookingActivity.createFirstConsultationIntent(
                        requireContext(),
                        expert.username,
                        4,
                        true
                    )
                    // Request code 1648 routes the result back to onActivityResult.
                    startActivityForResult(intent, 1648)
                }
            }
            binding.caption -> {
                // The caption doubles as the spinner's trigger.
                binding.spinner.performClick()
            }
            binding.button -> {
                val (isPhoneNumberEntered, isPhoneNumberUpdated) = validatePhoneNumber(true)
                if (isPhoneNumberEntered) {
                    // Disabled after a successful check to block repeated submits until the caller
                    // calls setSubmitEnabled(true).
                    setSubmitEnabled(false)
                    listener?.onSubmit(selectedSlot, isPhoneNumberUpdated)
                }
            }
        }
    }

    /**
     * Stores the expert and slot before showing, so the slot label and slot-change taps have data
     * when the view is created.
     */
    fun show(
        supportFragmentManager: FragmentManager,
        tag: String,
        expert: Expert,
        selectedSlot: BookingSlot?
    ) {
        this.expert = expert
        this.selectedSlot = selectedSlot
        FragmentUtils.showAppCompatDialog(supportFragmentManager, this, tag)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FormBinding {
        return FormBinding.inflate(inflater, container, false)
    }

    fun setListener(interactor: FreeTrialListener?) {
        listener = interactor
    }

    companion object {
        /**
         * The version goes into the arguments, where the setArguments override reads it into
         * uiVersion.
         */
        fun create(ftUiVersion: String): FreeTrialPhoneDialog {
            val dialog = FreeTrialPhoneDialog()
            val bundle = Bundle().apply { putString("ft_ui_version", ftUiVersion) }
            dialog.arguments = bundle
            return dialog
        }
    }
}
