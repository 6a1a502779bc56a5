/*
 * Shows a bottom-sheet form that collects a phone number, verifies it by OTP and then books a
 * coach slot as part of sign-up. The extras written by onboardingCoachFlowIntent are read in
 * extractArguments, and onCreate wires up the OTP controller, the country-code spinner, the sheet
 * callback and the response observer. submitPhone validates the number and hands it to
 * OtpVerificationController. onOtpSubmitted builds a LoginRequest2 and asks the view model to book
 * the slot. observeSignUpBooking either finishes with RESULT_OK or handles specific error codes,
 * and signUpCompleted tells onDismiss2 whether the hidden form should come back.
 */
package com.obvivio.onboarding_growth_flow.coach_guidance_pre_sign_up

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.telephony.PhoneNumberUtils
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ImageSpan
import android.transition.Slide
import android.util.TypedValue
import android.view.View
import android.view.Window
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.obvivio.auth.AnalyticsHelper
import com.obvivio.basic.R
import com.obvivio.auth.CountryCodeSpinner
import com.obvivio.auth.LaunchIntentPreference
import com.obvivio.base.AppLogger
import com.obvivio.base.BindingActivity
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.PhoneNumberHelper
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.base.utils.StringUtils
import com.obvivio.onboarding_growth_flow.BaseSlot
import com.obvivio.onboarding_growth_flow.OnboardingCoachSlotViewModel
import app.ui.avatar.ImageOptionsFactory
import app.featureflags2.FeatureFlagPreferences as OtpConfig
import app.binding4.SubmitFormBinding
import app.otp.OtpVerificationController
import com.obvivio.auth.otp_flow.VerifyOtpBottomSheet as OtpVerificationFragment
import auth.LoginRequest2

/**
 * Of the five listener callbacks, only onOtpSubmitted and onDismiss2 do any work; the other three
 * are empty.
 */
internal class SignUpWithSlotBookingActivity : BindingActivity<SubmitFormBinding>(),
    OtpVerificationController.OtpListener, OtpVerificationFragment.OtpListener,
    OtpVerificationController.DismissListener {

    private val viewModel: OnboardingCoachSlotViewModel by viewModels()
    private var slot: BaseSlot? = null
    /**
     * Stays -1 when the extra is absent and is passed unchanged into LoginRequest2.
     */
    private var sourceId = -1
    private var expertName: String? = null
    private var expertImage: String? = null
    private var expertCallBookTime: String? = null
    private var flowType: String? = null

    /**
     * Created in onCreate; every call goes through ?. so a missing controller silently skips the
     * OTP steps.
     */
    private var otpController: OtpVerificationController? = null
    /**
     * Stays null until the spinner reports a selection, and submitPhone refuses to continue while
     * it is null or empty.
     */
    private var selectedIsdCode: String? = null
    private var spinner: CountryCodeSpinner? = null
    private var phoneIdentifier: String = ""

    /**
     * Set only on a successful sign-up response, so dismissing the OTP sheet afterwards does not
     * restore the form.
     */
    private var signUpCompleted = false

    companion object IntentFactory {
        /**
         * The extra keys here must match the ones read in extractArguments; the slot is read back
         * with getParcelable.
         */
        fun onboardingCoachFlowIntent(
            context: Context,
            slot: BaseSlot,
            flowType: String?,
            sourceId: Int,
            expertName: String?,
            expertImage: String?,
            expertCallBookTime: String?
        ): Intent {
            val intent = Intent(context, SignUpWithSlotBookingActivity::class.java).apply {
                putExtra("slot", slot)
                putExtra("source_id", sourceId)
                putExtra("expert_name", expertName)
                putExtra("expert_image", expertImage)
                putExtra("expert_call_book_time", expertCallBookTime)
                putExtra("flow_type", flowType)
            }
            return intent
        }
    }

    override fun inflateBinding(): SubmitFormBinding {
        return SubmitFormBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Placed ahead of super.onCreate so the transition feature is requested before the window
        // receives any content.
        window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        window.enterTransition = Slide()
        super.onCreate(savedInstanceState)

        otpController = OtpVerificationController(
            this,
            supportFragmentManager,
            this,
            this,
            OtpConfig.getInstance(),
            this,
            true
        )

        // Each selection is stored in selectedIsdCode and mirrored into dugTxit, which is the only
        // place submitPhone gets the code from.
        spinner = CountryCodeSpinner(
            binding.cattletx,
            null,
            object : CountryCodeSpinner.SelectionListener {
                override fun onIsdCodeSelected(selectedISDCode: String) {
                    selectedIsdCode = selectedISDCode
                    binding.dugTxit.text = selectedIsdCode
                }
            }
        )

        val bottomSheetBehavior = BottomSheetBehavior.from(binding.brtgLayout3)
        val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Swiping the sheet fully away closes the whole screen.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    finish()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        }
        bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback)

        observeSignUpBooking()
        bindExpertHeader()
        preselectIsdCode()

        // Tapping the displayed code forwards the click to the spinner's view so it opens the
        // picker.
        binding.dugTxit.setOnClickListener {
            binding.cattletx.performClick()
        }

        val deepLinkText = getString(R.string.deepLinkText)
        StringUtils.setTextViewDeepLinkHTML(
            binding.htpmlTxt,
            deepLinkText,
            ContextCompat.getColor(this, R.color.linkColor)
        )

        binding.btMdl.text = buildConsentText()

        binding.ctnerInp.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            // With empty input the submit view is disabled and inputVeltl is shown; any typed
            // character hides inputVeltl again, which also clears an earlier validation error.
            override fun afterTextChanged(s: Editable?) {
                val phone = binding.ctnerInp.text?.toString().orEmpty()
                binding.brtgHeadTxt.isEnabled = phone.isNotEmpty()
                if (phone.isEmpty()) {
                    binding.inputVeltl.visibility = View.VISIBLE
                } else {
                    binding.inputVeltl.visibility = View.GONE
                }
            }
        })

        binding.brtgHeadTxt.setOnClickListener { submitPhone() }
    }

    /**
     * Compares each isdCodes entry with the coach name, ignoring case. Because the loop never
     * stops early, the last matching entry wins. Any exception is logged and the default selection
     * is kept.
     */
    private fun preselectIsdCode() {
        try {
            val selectedCoachName = viewModel.getSelectedCoachName()
            if (!selectedCoachName.isNullOrBlank()) {
                val strings = resources.getStringArray(R.array.isdCodes)
                listOf(*strings).forEachIndexed { index, item ->
                    if (item.contains(selectedCoachName, true))
                        spinner?.setSelectedIndex(index)
                }
            }
        } catch (e: java.lang.Exception) {
            CrashReporter.logException(e)
        }
    }

    override fun extractArguments(arguments: Bundle) {
        // From API 33 the typed getParcelable overload is used; older versions fall back to the
        // untyped one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            slot = arguments.getParcelable("slot", BaseSlot::class.java)
        } else {
            slot = arguments.getParcelable("slot")
        }
        sourceId = arguments.getInt("source_id", -1)

        // Missing string extras become empty strings rather than null.
        expertName = arguments.getString("expert_name", "")
        expertImage = arguments.getString("expert_image", "")
        expertCallBookTime = arguments.getString("expert_call_book_time", "")

        flowType = arguments.getString("flow_type", "")
    }

    /**
     * Replaces the three characters of the "<@>" marker with a square inline icon. For example,
     * "Agree <@> terms" gives index 6 and a span over 6..9. If the drawable can't be loaded, the
     * marker text stays visible.
     */
    private fun buildConsentText(): CharSequence? {
        val fullText = getString(R.string.iconPlaceholderText)
        val iconStartIndex: Int = fullText.indexOf("<@>")
        val spannableBuilder = SpannableStringBuilder(fullText)

        val iconSize = resources.getDimensionPixelSize(R.dimen.iconSize)
        val iconDrawable: Drawable? = ContextCompat.getDrawable(this, R.drawable.inlineIcon)
        if (iconDrawable != null) {
            iconDrawable.setBounds(0, 0, iconSize, iconSize)

            // Replaces the "<@>" placeholder with the icon
            val imageSpan = ImageSpan(iconDrawable)
            spannableBuilder.setSpan(imageSpan, iconStartIndex, iconStartIndex + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannableBuilder
    }

    private fun bindExpertHeader() {
        // Converts 56dp to pixels. At density 2.0 this gives 112px, and a corner radius of half
        // that, 56px, makes the fallback drawable a circle.
        val px56 = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 56f, resources.displayMetrics
        ).toInt()

        // The round drawable built from the expert name is passed as image options to the loader.
        val options = ImageOptionsFactory.createRoundTextDrawable(
            expertName.orEmpty(),
            px56,
            px56,
            px56 / 2
        )
        ImageLoader2.loadImage(this, expertImage, binding.cavsRcs, options)

        binding.innerTxtl.text = getString(R.string.expertNameTitle, expertName)
        binding.txerId.text = expertCallBookTime
    }

    private fun observeSignUpBooking() {
        viewModel.getSignUpBookingLiveData().observe(this) { response ->
            if (response != null && response.isSuccessful) {
                // Set before dismissOtpSheet so that onDismiss2, if the dismissal reports back,
                // does not make the form visible again.
                signUpCompleted = true
                otpController?.dismissOtpSheet()

                val body = response.body()
                // A null body or null bookingData counts as not booked.
                val isSuccess = body?.bookingData?.success ?: false
                if (isSuccess) {
                    viewModel.showCoachCallDialog(this, expertName, expertImage, expertCallBookTime)
                } else {
                    // When sign-up succeeds but the booking does not, the pre/post sign-up flag is
                    // cleared and the view model takes over navigation. Both outcomes then end
                    // with RESULT_OK.
                    LaunchIntentPreference.instance.setPrePostSignupFlow(false)
                    viewModel.proceedAfterSignUp(this)
                }
                setResult(RESULT_OK)
                finish()
            } else {
                val errorResponse = ApiErrorUtils.parseErrorBody(response)

                // An existing account shows the server message, then a dialog, and closes the OTP
                // sheet; the activity stays open until a dialog button is chosen.
                if (ApiErrorUtils.hasErrorCode("usernameAlreadyExists", errorResponse)) {
                    try {
                        Toast.makeText(this, errorResponse?.errorMessage.orEmpty(), Toast.LENGTH_LONG).show()
                        // This check only logs; the toast has already been requested at this
                        // point.
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                            AppLogger.d("debug-toast", "Toast on non UI Thread")
                        }
                    } catch (e: Exception) {
                        CrashReporter.reportException(e, true)
                    }
                    showUsernameExistsDialog()
                    otpController?.dismissOtpSheet()

                } else if (ApiErrorUtils.hasErrorCode("OTPVerificationFailed", errorResponse)) {
                    // A wrong OTP leaves the OTP sheet open and hands control back to the
                    // controller.
                    otpController?.onEmailVerifyRequested()

                } else if (ApiErrorUtils.hasErrorCode("slotNotAvailable", errorResponse)) {
                    // The variant falls back to -1 when no onboarding data is stored.
                    AnalyticsHelper.logEvent(
                        LaunchIntentPreference.instance.onboardingData?.variantType ?: -1,
                        "psf_coach_errors",
                        "slot_api_error"
                    )
                    try {
                        Toast.makeText(this, errorResponse?.errorMessage.orEmpty(), Toast.LENGTH_LONG).show()
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                            AppLogger.d("debug-toast", "Toast on non UI Thread")
                        }
                    } catch (e: Exception) {
                        CrashReporter.reportException(e, true)
                    }
                    otpController?.dismissOtpSheet()

                    // This adds error_message to the intent that launched this activity and
                    // returns that same intent as the result, so the caller can show why the slot
                    // failed.
                    val resultIntent = intent.apply {
                        putExtra("error_message", errorResponse?.errorMessage)
                    }
                    setResult(RESULT_CANCELED, resultIntent)
                    finish()
                } else {
                    // Any other error shows a generic toast and closes the sheet without
                    // finishing. Because signUpCompleted is still false, onDismiss2 can bring the
                    // form back for another try.
                    try {
                        Toast.makeText(this, StringResourceIds.genericErrorMessage, Toast.LENGTH_SHORT).show()
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                            AppLogger.d("debug-toast", "Toast on non UI Thread")
                        }
                    } catch (e: Exception) {
                        CrashReporter.reportException(e, true)
                    }
                    otpController?.dismissOtpSheet()
                }
            }
        }
    }

    /**
     * The positive button clears the pre/post sign-up flag, marks the user as logged in and closes
     * every activity in the task via finishAffinity. The negative button closes only this screen.
     */
    private fun showUsernameExistsDialog() {
        AlertDialog.Builder(this)
            .setTitle("")
            .setMessage(getString(R.string.accountExistsMessage))
            .setPositiveButton(R.string.positiveButton) { _, _ ->
                LaunchIntentPreference.instance.setPrePostSignupFlow(false)
                viewModel.updateLoginStatus(this, true)
                finishAffinity()
            }
            .setNegativeButton(R.string.negativeButton) { dialog, _ ->
                dialog?.dismiss()
                finish()
            }
            .show()
    }

    /**
     * The ISD code is prepended before normalising. For example, "+91" and "98765 43210" become
     * "+91 98765 43210", and then "+919876543210" once normalizeNumber strips the separators. The
     * number is validated against the spinner's region for the code, or "IN" when none is
     * available.
     */
    private fun submitPhone() {
        val rawPhone = binding.ctnerInp.text?.toString().orEmpty()
        val code = selectedIsdCode
        if (!code.isNullOrEmpty()) {
            val phone = code + rawPhone
            val formattedNumber = PhoneNumberUtils.normalizeNumber(phone)
            if (!PhoneNumberHelper.isValidPhoneNumberForRegion(
                    formattedNumber,
                    spinner?.getCountryCodeForIsd(code) ?: "IN"
                )
            ) {
                binding.inputVeltl.text = getString(R.string.invalidPhoneMessage)
                binding.inputVeltl.visibility = View.VISIBLE
            } else {
                val number = formattedNumber.replace("-", "")
                // The form is hidden rather than removed while the OTP sheet is up; onDismiss2
                // restores it.
                binding.cbterRvis.visibility = View.INVISIBLE
                otpController?.showPhoneVerification(number, true, "onboarding_coach_flow_v2")
            }
        } else {
            binding.inputVeltl.text = getString(R.string.selectCountryCode)
            binding.inputVeltl.visibility = View.VISIBLE
        }
    }

    override fun onVerificationRequired() {
    }

    override fun onOtpEntered(otp: String, identifier: String) {
    }

    /**
     * The identifier from the OTP sheet is normalised again for the request. deviceType!! throws
     * if the device type is unavailable. The consent checkbox state goes in as the sixth argument.
     */
    override fun onOtpSubmitted(otp: String, identifier: String) {
        phoneIdentifier = identifier
        val deviceType = BaseUtils.getDeviceType()
        val deviceId = BaseUtils.getDeviceId()
        val request = LoginRequest2(
            PhoneNumberUtils.normalizeNumber(identifier),
            "",
            deviceType!!,
            deviceId,
            "",
            binding.btMdl.isChecked,
            true,
            slot?.getSlotId() ?: -1,
            sourceId
        ).apply {
            otpCode = otp
            accountMerge = false
            preSignupFlowEnabled = true
        }
        slot?.let {
            viewModel.bookSlotWithSignUp(
                request,
                flowType,
                it,
                phoneIdentifier
            )
        }
    }

    override fun onSuccess() {
    }

    /**
     * Shows the form layout again when the OTP sheet is dismissed
     * before sign-up has completed.
     */
    override fun onDismiss2() {
        if (!signUpCompleted) {
            binding.cbterRvis.visibility = View.VISIBLE
        }
    }
}
