package com.obvivio.auth

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.obvivio.auth.merge.MergeCallback
import com.obvivio.auth.model.LoginResponse
import com.obvivio.auth.model.SignUpResponse
import com.obvivio.base.persistence.AppConfigPreference as PersistenceStore
import com.obvivio.base.utils.CrashReporter
import org.json.JSONObject

/**
 * Drives the launch screen's login and signup sheet for [LaunchLoginSignupFragment]: the bottom
 * sheet and its progress animation, the switch between signup and login mode, the corporate
 * sign-in link and the get-started button. Server and sign-in results go on to [listener]; a
 * social sign-in's profile response also to the launcher, which stores it.
 */
class LaunchLoginSignupHelper(
    val activity: LaunchBaseActivity,
    val listener: LaunchLoginSignupHelperListener,
    private val bottomSheet: LinearLayout,
    private val progressView: LottieAnimationView,
    private val tvCorporateUser: TextView,
    private val tvSignIn: TextView,
    private val tvLoginDescription: TextView,
    private val btnGetStarted: Button,
    private val mergeContainer: FrameLayout,
    private val mergeCallback: MergeCallback,
    private val sheetHeight: Int,
    savedInstanceState: Bundle?,
) {

    /** The callbacks of the sheet; the fragment implements them and passes most on to its host. */
    interface LaunchLoginSignupHelperListener {
        val sheetView: View?

        fun onValueReceived(value: String?)

        fun forwardResponse(resp: JSONObject)

        fun onServerResponse(resp: JSONObject)

        fun onSignUpResult(username: String, isPhoneNoLoginSignupSelected: Boolean, signUpResponse: SignUpResponse)

        fun getPersistenceStore(): PersistenceStore?

        fun onLoginResponse(success: Boolean, data: String?)

        fun forwardLoginResult(username: String, response: LoginResponse?, isPhoneNoLogin: Boolean)

        fun onSignupActiveChanged(isSignupActive: Boolean)

        fun forwardSignupResponse(resp: JSONObject)

        fun switchMode(newSignup: Boolean)

        fun onLoginError(username: String, e: Throwable)

        fun onSocialEvent(isSignup: Boolean, value: String)

        fun onLoginSuccess(username: String, response: LoginResponse?)

        fun onSlide(bottomSheet: View, slideOffset: Float)

        fun onStateChanged(bottomSheet: View, newState: Int)
    }

    /** True while the sheet offers signup, false while it offers login. */
    var isSignupMode: Boolean = savedInstanceState?.getBoolean(KEY_SIGNUP_MODE, true) ?: true
        private set

    private var signupAllowed = true
    private var corporateOnly = false
    private var forceCorporateLogin = false
    private var source: String? = null
    private var lastUsername: String = ""
    private var lastPhoneLogin = false

    private val sheet = LoginSheet(bottomSheet, sheetHeight, listener::onStateChanged, listener::onSlide)

    init {
        tvSignIn.setOnClickListener {
            listener.onSocialEvent(isSignupMode, "switch_mode")
            switchMode(!isSignupMode)
        }
        tvCorporateUser.setOnClickListener {
            listener.onSocialEvent(isSignupMode, "corporate")
            activity.openLoginFlow(openSignIn = true)
        }
        btnGetStarted.setOnClickListener {
            listener.onSocialEvent(isSignupMode, "get_started")
            activity.onAuthTypeSelected(isSignupMode, "get_started")
            if (isSignupMode) {
                activity.showWelcomeFragment()
            }
        }
        updateModeViews()
    }

    fun setSignupMode(signup: Boolean) {
        isSignupMode = signup && signupAllowed
        updateModeViews()
    }

    /** Switches between signup and login; signup only where the launch options allow it. */
    fun switchMode(newSignup: Boolean) {
        setSignupMode(newSignup)
        listener.onSignupActiveChanged(isSignupMode)
    }

    fun showProgress() {
        btnGetStarted.isEnabled = false
        progressView.visibility = View.VISIBLE
        progressView.playAnimation()
    }

    fun hideProgress() {
        progressView.cancelAnimation()
        progressView.visibility = View.GONE
        btnGetStarted.isEnabled = true
    }

    /** A social sign-in's profile response: the launcher stores it, the host is told. */
    fun handleServerResponse(resp: JSONObject) {
        activity.onSocialAuthResponse(resp)
        listener.forwardResponse(resp)
    }

    /** A password or OTP login's response body. */
    fun handleLoginResponse(resp: JSONObject) {
        val response = try {
            Gson().fromJson(resp.toString(), LoginResponse::class.java)
        } catch (e: Exception) {
            CrashReporter.logException(e)
            listener.onLoginError(lastUsername, e)
            return
        }
        handleLoginSuccess(lastUsername, response, lastPhoneLogin)
    }

    fun handleLoginSuccess(username: String, response: LoginResponse?, isPhoneNoLogin: Boolean) {
        lastUsername = username
        lastPhoneLogin = isPhoneNoLogin
        listener.forwardLoginResult(username, response, isPhoneNoLogin)
    }

    /** A new user picks intents before signing up; a returning one logs in straight away. */
    fun shouldShowLaunchIntent(): Boolean = isSignupMode && signupAllowed

    fun applyLaunchOptions(
        isSignupAllowed: Boolean,
        isEmailLoginAllowed: Boolean,
        isPhoneLoginAllowed: Boolean,
        isGoogleLoginAllowed: Boolean,
        isSkipAllowed: Boolean,
        isSocialLoginAllowed: Boolean,
        isCorporateOnly: Boolean,
        source: String?,
        forceCorporateLogin: Boolean,
    ) {
        signupAllowed = isSignupAllowed
        corporateOnly = isCorporateOnly
        this.forceCorporateLogin = forceCorporateLogin
        this.source = source
        if (!isSignupAllowed || isCorporateOnly || forceCorporateLogin) {
            setSignupMode(false)
        }
        updateModeViews()
    }

    /** The sheet opens once the launch options stand. */
    fun onLaunchIntentApplied() {
        sheet.expand()
        listener.onSignupActiveChanged(isSignupMode)
    }

    fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(KEY_SIGNUP_MODE, isSignupMode)
    }

    fun onStart() {
        sheet.attach()
    }

    fun onStop() {
        sheet.detach()
    }

    fun onDestroyView() {
        progressView.cancelAnimation()
        mergeContainer.removeAllViews()
    }

    /** The sheet starts no activity for a result of its own; nothing to handle here. */
    @Suppress("UNUSED_PARAMETER")
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    private fun updateModeViews() {
        tvSignIn.visibility = if (signupAllowed && !corporateOnly) View.VISIBLE else View.GONE
        tvLoginDescription.visibility = if (isSignupMode) View.GONE else View.VISIBLE
        tvCorporateUser.visibility = if (corporateOnly || forceCorporateLogin) View.VISIBLE else View.GONE
    }

    companion object {
        private const val KEY_SIGNUP_MODE = "launch_signup_mode"
    }
}

/**
 * The login sheet's bottom-sheet behaviour, shared by [LaunchLoginSignupHelper] and [LoginBottomSheetController]: the
 * sheet gets [height]; while attached, its moves go to [stateChanged] and [slid].
 */
internal class LoginSheet(
    sheet: LinearLayout,
    height: Int,
    stateChanged: (View, Int) -> Unit,
    slid: (View, Float) -> Unit,
) {
    private val behavior: BottomSheetBehavior<LinearLayout>? =
        try {
            BottomSheetBehavior.from(sheet)
        } catch (e: IllegalArgumentException) {
            // The sheet is not a child of a CoordinatorLayout: it is shown as a plain view.
            null
        }

    private val callback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) = stateChanged(bottomSheet, newState)

        override fun onSlide(bottomSheet: View, slideOffset: Float) = slid(bottomSheet, slideOffset)
    }

    init {
        sheet.layoutParams = sheet.layoutParams?.apply { this.height = height }
    }

    fun expand() {
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    fun attach() = behavior?.addBottomSheetCallback(callback)

    fun detach() = behavior?.removeBottomSheetCallback(callback)
}
