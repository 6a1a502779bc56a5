/*
 * Collects an email address or a phone number for one communication channel, picked by the
 * "channel_type" argument, and passes it to an OTP verification controller. onCreate builds the
 * country code spinner and the controller, configureForChannelType shows the matching input, and
 * the button handler checks the input before asking for verification. When an OTP comes back,
 * onOtpEntered writes the value into the shared app profile and starts ProfileSaveService. The
 * save result arrives as a bus event, which is received only while the screen is started. The
 * profileSaveRequested flag makes the handler ignore save events this screen did not start.
 */
package com.obvivio.basic.comm_settings.presentation.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.view.View
import com.obvivio.basic.R
import com.obvivio.auth.CountryCodeSpinner
import com.obvivio.base.ViewBindingFragment
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.base.utils.PhoneNumberHelper
import com.obvivio.base.utils.StringUtils
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.comm_settings.CommunicationSettingType
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.services.ProfileSaveService
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.Profile
import com.obvivio.basic.utils.ProfileUtils
import com.obvivio.basic.utils.UIUtils
import app.binding3.AppBarFormBinding
import app.featureflags2.FeatureFlagPreferences
import app.otp.OtpVerificationController
import com.obvivio.auth.otp_flow.VerifyOtpBottomSheet as OtpVerificationFragment
import app.ui.events.PhoneNumberEvent as ProfileSaveCompleteEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Serves as the listener for the country code spinner and for both OTP callback interfaces, so the
 * bottom sheet and the controller both end up in onOtpEntered.
 */
class CommunicationChannelDataEntryActivity : ViewBindingFragment<AppBarFormBinding>(),
    CountryCodeSpinner.SelectionListener,
    OtpVerificationController.OtpListener,
    OtpVerificationFragment.OtpListener {
    /**
     * Raw argument value, defaulting to an empty string when absent; every branch maps it through
     * CommunicationSettingType.fromValue, so a value that maps to no known type leaves the screen
     * without any channel-specific behaviour.
     */
    private var channelType: String? = null
    /**
     * Only the value 1 matters: it becomes the last, boolean argument of showEmailVerification,
     * and it stays 0 when the key is missing.
     */
    private var verifyEmail: Int = 0

    /**
     * Assigned in onCreate before configureForChannelType runs, because the phone branch uses it
     * through setupCountryCodePicker and populatePhoneNumber.
     */
    private lateinit var isdCodePickerHelper: CountryCodeSpinner

    private var presenter: OtpVerificationController? = null
    /**
     * Set only once this screen has started a profile save, so save events from elsewhere do not
     * dismiss the dialog or drive the controller.
     */
    private var profileSaveRequested = false

    /**
     * Read from the app instance on each access, so the edits committed here change the app-wide
     * profile rather than a local copy.
     */
    private val profile: Profile
        get() = ObvivioApp.getInstance().profile

    override fun inflateBinding() = AppBarFormBinding.inflate(layoutInflater)

    override fun extractArguments(arguments: Bundle) {
        channelType = arguments.getString("channel_type", "")

        if (arguments.containsKey("verifyEmail")) {
            verifyEmail = arguments.getInt("verifyEmail")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = channelType ?: ""
        // Tint the navigation icon
        val closeIcon = binding.toolbar.navigationIcon
        if (closeIcon != null) {
            binding.toolbar.navigationIcon =
                UIUtils.getDrawableWithColorFilterForRes(this, closeIcon, R.color.primary_color)
        }

        // The spinner and the controller must exist before the two calls below, which read both of
        // them.
        isdCodePickerHelper = CountryCodeSpinner(binding.spinner, null, this)
        presenter = OtpVerificationController(
            this, supportFragmentManager, this, this, FeatureFlagPreferences.getInstance()
        )

        configureForChannelType()
        setupClickListeners()
    }

    private fun setupCountryCodePicker() {
        val countryNames = resources.getStringArray(R.array.country_names)
        val isoCodes = resources.getStringArray(R.array.country_iso_codes)

        // Default to India
        var defaultIndex = countryNames.indexOf("India").coerceAtLeast(0)

        // If a stored locale country code exists, select the matching ISO code
        val isoCode = HmePref.getInstance().userLocationData?.countryCode?.uppercase()
        if (!isoCode.isNullOrEmpty()) {
            val matchedIndex = isoCodes.indexOf(isoCode)
            if (matchedIndex >= 0) {
                defaultIndex = matchedIndex
            }
        }

        isdCodePickerHelper.setSelectedIndex(defaultIndex)
    }

    private fun setupEmailField() {
        val userEmail = profile.email
        // When an email can no longer be edited, the field shows the stored email and stays
        // disabled; otherwise it starts empty and the keyboard opens.
        val shouldEnableEmail = ProfileUtils.shouldShowEditableEmailField(userEmail)

        if (!shouldEnableEmail) {
            // Email already exists - show it read-only
            binding.textInputLayout.isEnabled = false
            binding.textInput.isEnabled = false
            binding.textInput.setText(userEmail)
        } else {
            binding.textInput.setText("")
            ViewUtils2.showKeyboard(binding.textInput)
        }
        // Puts the cursor at the end of the text, or at 0 when the field is empty.
        binding.textInput.setSelection(binding.textInput.text?.length ?: 0)
    }

    private fun configureForChannelType() {
        val settingType = CommunicationSettingType.fromValue(channelType)

        when (settingType) {
            CommunicationSettingType.EMAIL -> {
                binding.group?.visibility = View.GONE
                binding.textInputLayout?.visibility = View.VISIBLE

                binding.summaryText.text = getString(R.string.hm_comm_settings_whatsapp_sub_text)

                binding.textInputLayout.hint = getString(R.string.complete_profile_step_email_field)
                setupEmailField()
            }

            CommunicationSettingType.SMS -> {
                binding.summaryText.text = getString(R.string.hm_sms_sub_title)
                showPhoneInput()
            }

            CommunicationSettingType.WHATSAPP -> {
                binding.summaryText.text = getString(R.string.onboarding_whatsapp_title)
                showPhoneInput()
            }

            else -> {}
        }
    }

    private fun setupClickListeners() {
        val settingType = CommunicationSettingType.fromValue(channelType)

        // settingType is resolved once, when the listeners are set up, and the click handler
        // reuses it.
        binding.button.setOnClickListener {
            val featureFlags = FeatureFlagPreferences.getInstance()
            when (settingType) {
                CommunicationSettingType.EMAIL -> {
                    val enteredText = binding.textInput.text.toString()
                    // An invalid email shows an inline error and returns, so no verification is
                    // requested.
                    if (!StringUtils.isValidEmail(enteredText)) {
                        binding.textInputLayout.error = getString(R.string.plz_enter_valid_email)
                        return@setOnClickListener
                    }
                    presenter?.showEmailVerification(
                        enteredText, featureFlags.communicationChannelOtpVerificationEnabled,
                        "communication_channel", verifyEmail == 1
                    )
                }

                CommunicationSettingType.WHATSAPP, CommunicationSettingType.SMS -> {
                    // normalizeNumber strips formatting characters, so "98765-43210" becomes
                    // "9876543210".
                    var enteredText = PhoneNumberUtils.normalizeNumber(binding.inputField.text.toString())

                    // Validate phone number
                    val isdCode = binding.footerText.text.toString()
                    if (ObvivioUtils.isEmpty(isdCode)) {
                        binding.headerText.text = getString(R.string.please_enter_country_code)
                        return@setOnClickListener
                    } else {
                        // The ISD code is committed to the profile before the number is checked,
                        // so it is stored even when validation then fails.
                        profile.setIsdCode(isdCode).commit()
                    }

                    // The code is prefixed exactly as shown: a footer of "+91" with "9876543210"
                    // gives "+919876543210", which is then checked against the region mapped from
                    // that ISD code.
                    enteredText = isdCode + enteredText
                    val isValid =
                        PhoneNumberHelper.isValidPhoneNumberForRegion(
                            enteredText, isdCodePickerHelper.getCountryCodeForIsd(isdCode)
                        )
                    if (!isValid) {
                        binding.headerText.text = getString(R.string.trainer_edit_phone_error)
                        return@setOnClickListener
                    }

                    presenter?.showPhoneVerification(
                        enteredText, featureFlags.communicationChannelOtpVerificationEnabled,
                        "communication_channel"
                    )
                }

                else -> {}
            }
        }

        // Tapping the ISD code opens the country code spinner
        binding.footerText.setOnClickListener {
            // Closes the keyboard and moves focus off the number field before the spinner opens
            // its picker.
            ViewUtils2.hideKeyboard(binding.inputField)
            binding.inputField.clearFocus()
            binding.spinner.requestFocus()
            binding.spinner.performClick()
        }
    }

    private fun populatePhoneNumber() {
        if (!ObvivioUtils.isEmpty(profile.phoneNumber)) {
            // The pair's first value selects the spinner's country code and its second fills the
            // number field; a null result leaves both unchanged.
            val parsed = PhoneNumberHelper.parsePhoneNumber(profile.phoneNumber, "")
            binding.inputField.setText(parsed?.second)
            parsed?.first?.let {
                isdCodePickerHelper.selectCountryCode(it)
            }
        }
        binding.inputField.setSelection(binding.inputField.text?.length ?: 0)
    }

    private fun showPhoneInput() {
        binding.group?.visibility = View.VISIBLE
        binding.textInputLayout?.visibility = View.GONE
        binding.inputField.hint = getString(R.string.complete_profile_step_phone_field)

        // The default country is set first, so a country code parsed from a saved number can
        // replace it.
        setupCountryCodePicker()
        populatePhoneNumber()
        ViewUtils2.showKeyboard(binding.inputField)
    }

    override fun onIsdCodeSelected(selectedISDCode: String) {
        // This is what the button handler later reads as the ISD code.
        binding.footerText.text = selectedISDCode
    }

    /**
     * Both OTP listener paths arrive here. An email is stored as given; a phone identifier loses
     * its hyphens, so "+91-98765-43210" is saved as "+919876543210" together with the OTP.
     */
    override fun onOtpEntered(otp: String, identifier: String) {
        if (CommunicationSettingType.fromValue(channelType) == CommunicationSettingType.EMAIL) {
            profile.setEmail(identifier).setDirtyBit(true).commit()
        } else {
            val phoneNumber = identifier.replace("-".toRegex(), "")
            profile.setPhoneNumber(phoneNumber).setDirtyBit(true).setOtp(otp).commit()
        }

        ViewUtils2.hideKeyboard(this)

        startProgressDialog("", getString(R.string.profile_updating), false)
        // The flag is set before the save starts, so the completion event that follows is handled.
        profileSaveRequested = true
        ProfileSaveService.startProfileSave(this)
    }

    /**
     * Runs on the main thread because it dismisses the dialog and updates the UI; the OTP is
     * cleared from the profile whether or not the save succeeded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ProfileSaveCompleteEvent) {
        IxtevoLogger.d("ProfileSaveCompleteEvent", "done")
        if (profileSaveRequested) {
            dismissProgressDialog()
            val profile = this.profile
            profile.clearOtp()
            if (event.isSuccess) {
                if (CommunicationSettingType.fromValue(channelType) == CommunicationSettingType.EMAIL) {
                    // After a successful save, the controller is asked to continue verifying
                    // whichever channel this screen handles.
                    presenter?.onEmailVerifyRequested()
                } else {
                    presenter?.onPhoneVerifyRequested()
                }
            } else {
                presenter?.showErrorMessage(event.getErrorReason())
            }
        }
    }

    /**
     * Ends the screen with RESULT_OK for the caller of start; onSuccess also routes here.
     */
    override fun onVerificationRequired() {
        setResult(RESULT_OK)
        finish()
    }

    override fun onStart() {
        super.onStart()
        // Registered in onStart and unregistered in onStop, so save events arrive only while the
        // screen is visible.
        EventBusHelper.register(this)
    }

    override fun onStop() {
        EventBusHelper.unregister(this)
        super.onStop()
    }

    override fun onOtpSubmitted(otp: String, identifier: String) {
        onOtpEntered(otp, identifier)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    override fun onSuccess() {
        onVerificationRequired()
    }

    companion object {
        /**
         * Adds only the channel type, so a screen opened through start never receives a
         * verifyEmail extra.
         */
        private fun buildIntent(context: Context, channelType: String): Intent {
            val intent = Intent(context, CommunicationChannelDataEntryActivity::class.java)
            intent.putExtra("channel_type", channelType)
            return intent
        }

        /**
         * Uses startActivityForResult, so the calling Activity gets RESULT_OK under requestCode
         * when verification finishes.
         */
        fun start(context: Activity, channelType: String, requestCode: Int) {
            context.startActivityForResult(buildIntent(context, channelType), requestCode)
        }
    }
}
