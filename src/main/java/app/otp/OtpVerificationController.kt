/*
 * Decides whether an OTP sheet must be shown for checkout, phone or email, and drives that sheet.
 * It looks up the sheet in the fragment manager by its class name, the same tag showVerifyOtpSheet
 * uses, so later calls act on a sheet that is already open. A visible sheet gets a success
 * animation or an invalid-OTP state, based on the profile's verified flags. When no sheet is
 * needed, the caller's OtpListener is told directly; errors go to the sheet if it is visible,
 * otherwise to a toast.
 */
package app.otp

import android.content.Context
import com.obvivio.auth.otp_flow.VerifyOtpBottomSheet as OtpVerificationFragment
import com.obvivio.auth.otp_flow.OtpDismissCallbacks
import android.os.Looper
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import app.featureflags2.FeatureFlagPreferences
import com.obvivio.base.BaseApplication
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.FragmentUtils

@Suppress("unused")
class OtpVerificationController(
        private val context: Context,
        private val supportFragmentManager: FragmentManager,
        private val listener: OtpListener,
        private val bottomSheetListener: OtpVerificationFragment.OtpListener,
        private val faPreference: FeatureFlagPreferences,
        private val dismissListener: DismissListener? = null,
        private val isOtp4Digits: Boolean = false,
) {

  interface OtpListener {
    fun onVerificationRequired()
    fun onOtpEntered(otp: String, identifier: String)
  }

  interface DismissListener {
    fun onDismiss2()
  }

  /**
   * Read once at construction. Each check reads the verified flags at call time.
   */
  private val profile =
          BaseApplication.getInstance().getProfile()

  /**
   * Null when no sheet has been added under this tag.
   */
  private val verifyOtpBottomSheet: OtpVerificationFragment?
    get() {
      return supportFragmentManager.findFragmentByTag(OtpVerificationFragment::class.java.name)
              as OtpVerificationFragment?
    }

  /**
   * If a sheet is visible, this only re-checks the phone flag. Otherwise, when the feature flag is
   * off or the phone is already verified, the listener is called without a sheet. In all other
   * cases the profile number opens the sheet with source checkout.
   */
  fun onCheckoutRequested() {
    val verifyOtpSheet = verifyOtpBottomSheet
    if (verifyOtpSheet != null && verifyOtpSheet.isVisible) {
      dismissIfVerified(verifyOtpSheet)
      return
    }

    val checkoutOtpVerificationEnabled = faPreference.checkoutOtpVerificationEnabled
    if (!OtpTimeUtils.shouldShowPhoneVerification(profile, checkoutOtpVerificationEnabled)) {
      listener.onVerificationRequired()
      return
    }

    val phoneNo = profile.phoneNumber
    showVerifyOtpSheet(phoneNo, "checkout")
  }

  fun onPhoneVerifyRequested() {
    val verifyOtpSheet = verifyOtpBottomSheet
    if (verifyOtpSheet != null && verifyOtpSheet.isVisible) {
      dismissIfVerified(verifyOtpSheet)
      return
    }

    listener.onVerificationRequired()
  }

  /**
   * Same as onPhoneVerifyRequested, except that it checks the email flag instead of the phone
   * flag.
   */
  fun onEmailVerifyRequested() {
    val verifyOtpSheet = verifyOtpBottomSheet
    if (verifyOtpSheet != null && verifyOtpSheet.isVisible) {
      dismissIfVerified(verifyOtpSheet, true)
      return
    }

    listener.onVerificationRequired()
  }

  @Suppress("SameParameterValue")
  private fun dismissIfVerified(
          verifyOtpBottomSheet: OtpVerificationFragment?,
          isChannelEmail: Boolean = false,
  ) {
    // Because run is inline, return exits dismissIfVerified. A verified flag shows the success
    // animation; otherwise the sheet shows an invalid OTP.
    verifyOtpBottomSheet?.run {
      if (if (isChannelEmail) profile.isUserEmailVerified else profile.isUserPhoneVerified) {
        showSuccessAnimation()
        return
      }

      showInvalidOtp()
    }
  }

  /**
   * When no verification is needed, the listener gets an empty OTP together with the email.
   */
  fun showEmailVerification(
          email: String,
          isEnabled: Boolean,
          source: String,
          isOnboardingFlow: Boolean = false,
  ) {
    if (OtpTimeUtils.shouldShowEmailVerification(profile, email, isEnabled)) {
      showVerifyOtpSheet(email, source, "email", isOnboardingFlow)
      return
    }

    listener.onOtpEntered("", email)
  }

  /**
   * Same pattern as showEmailVerification, using the phone rules and the default phone_number
   * type.
   */
  fun showPhoneVerification(
          phoneNo: String,
          isEnabled: Boolean,
          source: String,
  ) {
    if (OtpTimeUtils.shouldShowPhoneNumberVerification(
            profile,
            phoneNo,
            isEnabled,
    )) {
      showVerifyOtpSheet(phoneNo, source)
      return
    }

    listener.onOtpEntered("", phoneNo)
  }

  fun showVerifyOtpSheet(
          identifier: String,
          source: String,
          type: String = "phone_number",
          isOnboardingFlow: Boolean = false,
  ) {
    // Logs an otp_verification event with the source as screen_name, then shows a new sheet under
    // the class-name tag that the verifyOtpBottomSheet lookup uses.
    CleverTapUtils2.sendEventWithExtra("otp_verification", "screen_name", source)
    OtpVerificationFragment.newInstance(identifier, source, type, isOnboardingFlow)
            .apply {
              setOtpListener(bottomSheetListener)
              // The optional dismiss listener is adapted to the sheet's own callback type.
              dismissListener?.let { listener ->
                setDismissListener(object : OtpDismissCallbacks.DismissListener {
                  override fun onDismissed() = listener.onDismiss2()
                })
              }
              setOtp4Digits(isOtp4Digits)
              // Not cancelable, so back press or an outside touch cannot close it. It closes
              // through its own flow or through dismissOtpSheet.
              isCancelable = false
              FragmentUtils.showAppCompatDialog(
                      supportFragmentManager,
                      this,
                      OtpVerificationFragment::class.java.name,
              )
            }
  }

  /**
   * A visible sheet shows the invalid state instead of a toast.
   */
  fun showErrorMessage(errorReason: String) {
    IxtevoLogger.debugInternal("ProfileSaveCompleteEvent", errorReason)
    val verifyOtpSheet = verifyOtpBottomSheet
    if (verifyOtpSheet != null && verifyOtpSheet.isVisible) {
      verifyOtpSheet.showInvalidOtp()
      return
    }

    // Toast can throw when called on a thread without a looper. The exception is recorded, not
    // rethrown. The thread check only logs after a toast has been shown.
    try {
      Toast.makeText(context, errorReason, Toast.LENGTH_SHORT).show()
      if (Looper.myLooper() != Looper.getMainLooper()) {
        IxtevoLogger.debugInternal("debug-toast", "Toast on non UI Thread")
      }
    } catch (e: Exception) {
      CrashReporter.recordException(e, true)
    }
  }

  /**
   * dismissAllowingStateLoss lets this run after state is saved. Any exception is logged and not
   * rethrown.
   */
  fun dismissOtpSheet() {
    try {
      verifyOtpBottomSheet?.dismissAllowingStateLoss()
    } catch (e: Exception) {
      CrashReporter.logError(e)
    }
  }
}
