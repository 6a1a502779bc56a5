/*
 * Hosts the login/signup bottom sheet. It reads its launch flags from the fragment arguments,
 * builds a LoginBottomSheetController once the view exists, and then pushes the derived config
 * into the controller after the first layout. Social sign-in results arrive on worker threads, so
 * the fragment switches to the UI thread to reset merge state and hands the payload to the
 * controller. Most other callbacks are forwarded to the host activity, which is captured in
 * onAttach when it implements AuthListener. The resume/pause and destroy-view hooks install the
 * keyboard layout listener and release the controller in a fixed order.
 */
package com.obvivio.auth

import com.obvivio.auth.LaunchBaseActivity as BaseLaunchActivity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.annotation.WorkerThread
import ui.binding.FormBinding
import ui.binding.LoginLayoutBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.obvivio.auth.merge.AuthCallback
import com.obvivio.auth.model.LaunchIntentData
import com.obvivio.base.utils.OtpTimestampStore
import kotlin.jvm.JvmStatic
import auth.AppStatusResponse
import auth.LoginResponse
import org.json.JSONObject
import com.obvivio.basic.R

/**
 * The fragment serves as both the controller's AuthListener and an AuthCallback, and it passes
 * itself for both roles when building the controller.
 */
class LaunchLoginBottomSheet :
    BaseAuthBindingFragment<FormBinding>(),
    LoginBottomSheetController.AuthListener, AuthCallback {

    /**
     * Read from the arguments in onCreate and passed as the last value to applyConfig.
     */
    private var forceCorporateLogin = false

    /**
     * Starts as the parceled argument and is replaced by each bindLaunchData call; its
     * isEmailOtpEnabled is read only once, when the controller is built.
     */
    private var launchIntentData: LaunchIntentData? = null
    /**
     * Null before onViewCreated and after onDestroyView, so every call uses a safe call and is
     * skipped in those windows.
     */
    private var loginPresenter: LoginBottomSheetController? = null
    /**
     * Set only when the host context implements AuthListener; otherwise it stays null and all
     * forwarding methods do nothing.
     */
    private var listener: LoginBottomSheetController.AuthListener? = null
    /**
     * When true, bindLaunchData forces isSignup to false whatever the launch data says.
     */
    private var forceLogin = false

    /**
     * The keyboard height is the root view height minus the visible frame height. On a 2000 px
     * root, a 1200 px visible frame gives 800 > 300, so the footer is hidden; a 1900 px frame
     * gives 100, so the footer stays visible despite system bars.
     */
    private fun adjustForKeyboard() {
        val r = Rect()
        binding.root.getWindowVisibleDisplayFrame(r)
        val screenHeight = binding.root.rootView.height
        val keypadHeight = screenHeight - (r.bottom - r.top)
        
        // Rebinds the nested login layout on every layout pass, looking it up inside
        // llBottomSheet.
        val buttonBinding = LoginLayoutBinding.bind(binding.llBottomSheet.findViewById<View>(R.id.loginLayout))
        // The keyboard counts as open once it covers more than 15% of the screen
        if (keypadHeight > screenHeight * 0.15) {
            buttonBinding.footerView.visibility = View.GONE
        } else {
            buttonBinding.footerView.visibility = View.VISIBLE
        }
    }

    /**
     * Kept as a field so that onPause removes the same instance that onResume added; a fresh
     * lambda would not match and would never be removed.
     */
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        adjustForKeyboard()
    }

    private fun hideProgressOnUi() {
        loginPresenter?.resetMergeState()
    }

    /**
     * Runs posted after layout, so the controller already exists when it receives the config.
     */
    private fun onViewReadyAction() {
        bindLaunchData(launchIntentData, forceLogin)
        loginPresenter?.checkBranchSessionTimeout()
    }

    private fun hideProgressOnSuccess() {
        loginPresenter?.resetMergeState()
    }

    /**
     * A failed Google result falls back to the signup path through onSignupResult(true).
     */
    private fun showRetry() {
        onSignupResult(true)
    }

    @WorkerThread
    override fun onJsonResponse(resp: JSONObject) {
        // When the fragment is detached, the UI reset is skipped, but the response is still handed
        // to the controller on this thread.
        val resumed = activity
        if (resumed != null) {
            resumed.runOnUiThread { this.hideProgressOnUi() }
        }
        loginPresenter?.handleFacebookResponse(resp)
    }

    override fun onBranchParamsReceived(resp: JSONObject) {
        listener?.onBranchParamsReceived(resp)
    }

    @WorkerThread
    override fun onResult(success: Boolean, data: String?) {
        // Only a successful, non-blank payload is parsed; JSONObject throws JSONException on
        // malformed text, and nothing here catches it.
        if (success && data != null && !data.isBlank()) {
            val resumed = activity
            if (resumed != null) {
                resumed.runOnUiThread { this.hideProgressOnSuccess() }
            }
            loginPresenter?.handleGoogleResponse(JSONObject(data))
            return
        }
        // Covers failure, null data and blank data alike.
        val resumed2 = activity
        if (resumed2 != null) {
            resumed2.runOnUiThread { this.showRetry() }
        }
    }

    override fun onEmailLoginRequested(username: String, password: String) {
        listener?.onEmailLoginRequested(username, password)
    }

    override fun onRetryRequested() {
        listener?.onRetryRequested()
    }

    override fun getLoginView(): View? {
        return listener?.getLoginView()
    }

    override fun onLoginSuccess(username: String, loginResponse: AppStatusResponse?, isPhoneNoLogin: Boolean) {
        listener?.onLoginSuccess(username, loginResponse, isPhoneNoLogin)
    }

    override fun onLoginError(username: String, e: Throwable) {
        listener?.onLoginError(username, e)
    }

    override fun onException(exception: Throwable?) {
        listener?.onException(exception)
    }

    override fun onFailure(value: String?, exception: Throwable?) {
        listener?.onFailure(value, exception)
    }

    /**
     * The preference is checked first; handleBack runs only when it is false, and a null
     * controller counts as false.
     */
    override val isBackEnabled: Boolean
        get() = LaunchIntentPreference.instance.getShowSignupTalk() || loginPresenter?.handleBack() == true

    override fun onSignupActiveChanged(active: Boolean) {
        listener?.onSignupActiveChanged(active)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is LoginBottomSheetController.AuthListener) {
            listener = context
        }
    }

    /**
     * Without arguments, both flags stay false and the launch data stays null. API 33 and above
     * use the typed getParcelable, while older versions use the untyped one.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            forceCorporateLogin = it.getBoolean(EXTRA_FORCE_CORPORATE_LOGIN)
            forceLogin = it.getBoolean(EXTRA_FORCE_LOGIN)
            launchIntentData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(EXTRA_CONTENT, LaunchIntentData::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable(EXTRA_CONTENT)
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FormBinding {
        return FormBinding.inflate(inflater, container, false)
    }

    /**
     * Releases the controller before super tears down the views it holds, then nulls it so the
     * next onViewCreated builds a fresh one.
     */
    override fun onDestroyView() {
        loginPresenter?.releaseResources()
        loginPresenter = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        binding.root.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }

    override fun onResume() {
        super.onResume()
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    /**
     * The controller writes first; the same bundle later comes back as savedInstanceState in the
     * controller constructor.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        loginPresenter?.saveState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        listener?.onSlide(bottomSheet, slideOffset)
    }

    override fun onStart() {
        super.onStart()
        loginPresenter?.onStart()
    }

    /**
     * The navigation bar is transparent only when collapsed or hidden; dragging, settling and
     * expanded states all get white.
     */
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        listener?.onStateChanged(bottomSheet, newState)
        if (newState == BottomSheetBehavior.STATE_COLLAPSED || newState == BottomSheetBehavior.STATE_HIDDEN) {
            requireActivity().window.navigationBarColor = Color.TRANSPARENT
        } else {
            requireActivity().window.navigationBarColor = Color.WHITE
        }
    }

    /**
     * The controller stops before super, which mirrors onStart, where it starts after super.
     */
    override fun onStop() {
        loginPresenter?.onStop()
        super.onStop()
    }

    /**
     * Null when no AuthListener host was attached.
     */
    override val otpPreferences: OtpTimestampStore?
        get() = listener?.otpPreferences

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val screenHeight = resources.displayMetrics.heightPixels
        // The sheet takes 496/640 of the screen height
        val sheetHeight =
            (screenHeight * 496) / 640

        // Throws ClassCastException if the host is not a LaunchBaseActivity.
        val launchActivity = requireActivity() as BaseLaunchActivity

        // The presenter is created once per view. It is dropped in onDestroyView, so a recreated
        // view gets a new presenter bound to its own views.
        if (loginPresenter == null) {
            loginPresenter = LoginBottomSheetController(
                launchActivity,
                this,
                binding.llBottomSheet,
                binding.lavProgress,
                binding.tvCorporateUser,
                binding.tvSignIn,
                binding.tvLoginDescription,
                binding.btnLaunchGetStarted,
                binding.flMerge,
                this,
                sheetHeight,
                savedInstanceState,
                isEmailOtpEnabled = launchIntentData?.isEmailOtpEnabled ?: false
            )
        }

        // Posting defers the config until formLayout has been laid out.
        binding.formLayout.post { onViewReadyAction() }
    }

    @WorkerThread
    override fun onValueError(value: String?, exception: Throwable?) {
        // Reported through the listener's onFailure; no separate value-error callback is used.
        listener?.onFailure(value, exception)
    }

    override fun onSocialAuthResponse(resp: JSONObject) {
        listener?.onSocialAuthResponse(resp)
    }

    /**
     * Merge state is reset first, so the signup flag applies to a clean state.
     */
    override fun onSignupResult(newSignup: Boolean) {
        loginPresenter?.resetMergeState()
        loginPresenter?.setMergeStartSignup(newSignup)
    }

    override fun onSignupSuccess(username: String, isPhoneNoLoginSignupSelected: Boolean, signUpResponse: LoginResponse) {
        listener?.onSignupSuccess(username, isPhoneNoLoginSignupSelected, signUpResponse)
    }

    override fun onSignupError(e: Throwable) {
        listener?.onSignupError(e)
    }

    override fun onServiceError(e: Throwable) {
        listener?.onServiceError(e)
    }

    override fun onAuthTypeSelected(isSignup: Boolean, value: String) {
        listener?.onAuthTypeSelected(isSignup, value)
    }

    override fun onUserResponse(username: String, response: AppStatusResponse?) {
        loginPresenter?.resetMergeState()
        loginPresenter?.handleLoginResponse(username, response, false)
    }

    override fun onContactSupport(supportEmail: String) {
        listener?.onContactSupport(supportEmail)
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The controller sees the result before the base fragment does.
        loginPresenter?.handleActivityResult(requestCode = requestCode, resultCode = resultCode, data = data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    fun bindLaunchData(intentData: LaunchIntentData?, forceLogin: Boolean) {
        launchIntentData = intentData
        // Example: with forceLogin false and null data, isSignup is true, every phone and consent
        // flag is true, the landing screen is off and the config is null.
        val isSignup = if (forceLogin) {
            false
        } else {
            intentData?.isSignup ?: true
        }
        
        val isPhoneDefault = intentData?.isPhoneDefault ?: true
        val isTrueCallerEnabled = intentData?.isTrueCallerEnabled ?: true
        val isPhoneHintEnabled = intentData?.isPhoneHintEnabled ?: true
        val isWhatsappConsentEnabled = intentData?.isWhatsappConsentEnabled ?: true
        val isWhatsappConsentChecked = intentData?.isWhatsappConsentChecked ?: true
        val isSplashAllUsersEnabled = intentData?.showGlobalLandingScreen ?: false
        val globalLandingScreenConfig = intentData?.globalLandingScreenConfig

        loginPresenter?.applyConfig(
            isSignup,
            isPhoneDefault,
            isTrueCallerEnabled,
            isPhoneHintEnabled,
            isWhatsappConsentEnabled,
            isWhatsappConsentChecked,
            isSplashAllUsersEnabled,
            globalLandingScreenConfig,
            forceCorporateLogin
        )
    }

    companion object {
        private const val EXTRA_FORCE_CORPORATE_LOGIN = "force_corporate_login"
        private const val EXTRA_FORCE_LOGIN = "force_login"
        private const val EXTRA_CONTENT = "content"

        @JvmStatic
        fun newInstance(forceLogin: Boolean, content: LaunchIntentData?, forceCorporateLogin: Boolean): LaunchLoginBottomSheet {
            val fragment = LaunchLoginBottomSheet()
            val args = Bundle().apply {
                putBoolean(EXTRA_FORCE_CORPORATE_LOGIN, forceCorporateLogin)
                putBoolean(EXTRA_FORCE_LOGIN, forceLogin)
                putParcelable(EXTRA_CONTENT, content)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
