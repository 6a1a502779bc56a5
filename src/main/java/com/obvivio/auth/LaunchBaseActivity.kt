package com.obvivio.auth

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.info.UnitPreferences as Measures
import auth.AppStatusResponse
import auth.LoginRequest
import auth.LoginResponse
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.security.ProviderInstaller
import com.obvivio.auth.model.LaunchIntentData
import com.obvivio.base.BaseActivity
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.AppPreferences
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.OtpTimestampStore
import com.obvivio.basic.R
import com.obvivio.basic.utils.PersistentProfile
import com.obvivio.branch.BaseBranchReferralParams
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

/**
 * The launcher's base: it checks the security provider, then sends a signed-in user on through
 * [completeLaunch] and shows a signed-out user the launch screens (the intent picker, the saved
 * preferences, the login and signup sheet), fetched with the launch data for the store's
 * currency. The app's launcher fills the hooks: what happens on login, signup, referral data,
 * errors and the final redirect.
 */
abstract class LaunchBaseActivity : BaseActivity(), LoginBottomSheetController.AuthListener {

    /** The content is a single container that the launch screens replace each other in. */
    override val defaultLayout: Int
        get() = 0

    private lateinit var container: FrameLayout

    /** Whether a user was signed in when the screen asked; the profile is read each time. */
    val isSignedIn: Boolean
        get() = baseProfile.isSignedIn

    /** Set when the user signs in on this screen, so that the launch goes on as signed in. */
    protected var signedInAtLaunch: Boolean = false

    private var branchReferralParams: BaseBranchReferralParams? = null

    /** The referral a link brought in, if any. */
    val referralParams: BaseBranchReferralParams?
        get() = branchReferralParams

    /** The referral code the user came with; empty when there is none. */
    val referralCode: String?
        get() = branchReferralParams?.referralCode

    /** True while the referral data of the link that opened the app has not arrived yet. */
    var isLaunchPending: Boolean = true
        protected set

    /** True once the login or signup sheet has been shown on this screen. */
    var isLoginViewShown: Boolean = false
        protected set

    /** The logo plays its animation first when the launcher enables it; the redirect waits for it. */
    val shouldDelayRedirect: Boolean
        get() = isLogoAnimationEnabled()

    val splashDelay: Long
        get() = if (isLogoAnimationEnabled()) SPLASH_DELAY_MS else 0L

    /** Space kept under the launch screens' header, in pixels. */
    val bottomSpace: Int
        get() = resources.displayMetrics.heightPixels / 8

    private var launchIntentData: LaunchIntentData? = null
    private var launchDataDisposable: Disposable? = null
    private var loginDisposable: Disposable? = null
    private var providerChecked = false

    // Hooks the launcher fills.

    abstract fun usesNewLayout(): Boolean

    abstract override fun onAuthTypeSelected(isSignup: Boolean, value: String)

    protected abstract fun onSignupStateChanged(isSignup: Boolean)

    /** Runs before the security provider is checked. */
    abstract fun prepareProviderCheck()

    abstract override fun onException(exception: Throwable?)

    abstract override fun onSocialAuthResponse(jsonObject: JSONObject)

    /** Sends the user on from the launch screen. */
    abstract fun completeLaunch()

    abstract fun onSetPasswordRequested(username: String, password: String)

    abstract fun setSignupActiveChanged(isSignupActive: Boolean)

    abstract override fun onServiceError(e: Throwable)

    abstract fun isLogoAnimationEnabled(): Boolean

    abstract override fun onFailure(value: String?, exception: Throwable?)

    abstract fun onProviderFailure(throwable: Throwable?, isResolvableError: Boolean, errorCode: Int)

    abstract fun onReferralData(referringParams: JSONObject?, error: String?)

    abstract override fun onRetryRequested()

    protected abstract fun getLaunchRepository(): GetSignInWithGoogleOption

    abstract override fun onLoginSuccess(username: String, response: AppStatusResponse?, isPhoneNoLogin: Boolean)

    abstract override fun onLoginError(username: String, e: Throwable)

    abstract fun onMeasuresLoaded(measures: Measures?)

    abstract override fun onSignupSuccess(username: String, isPhoneNoLoginSignupSelected: Boolean, signUpResponse: LoginResponse)

    abstract override fun onSignupError(e: Throwable)

    abstract override fun onBranchParamsReceived(resp: JSONObject)

    protected abstract fun onProviderInstalled()

    abstract fun getGoogleSignInClient(email: String?): GoogleSignInClient

    abstract fun providePersistentProfile(): PersistentProfile

    abstract override fun onContactSupport(supportEmail: String)

    /** The store's country code for prices; null when it is not known yet. */
    abstract fun getSkuCode(): String?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        container = FrameLayout(this).apply { id = View.generateViewId() }
        setContentView(container)
        initProviderChecks()
        if (usesNewLayout()) {
            loadLaunchData()
        }
    }

    override fun onDestroy() {
        launchDataDisposable?.dispose()
        loginDisposable?.dispose()
        super.onDestroy()
    }

    /**
     * Goes on when the launch can: a signed-in user to the next screen, a signed-out one to the
     * launch screens.
     */
    protected fun proceedIfReady() {
        if (isFinishing) return
        if (isSignedIn || signedInAtLaunch) {
            completeLaunch()
        } else {
            onNotSignedIn()
        }
    }

    /** A signed-out user sees the launch screens. */
    protected open fun onNotSignedIn() {
        if (launchIntentData == null) {
            loadLaunchData()
        } else {
            showLaunchScreen()
        }
    }

    protected fun setReferralParams(params: BaseBranchReferralParams?) {
        branchReferralParams = params
        isLaunchPending = false
    }

    protected fun onReferralParamsError(e: Exception) {
        isLaunchPending = false
        CrashReporter.logException(e)
    }

    /** Installs or updates the security provider before any sign-in request goes out. */
    fun initProviderChecks() {
        if (providerChecked) return
        providerChecked = true
        prepareProviderCheck()
        ProviderInstaller.installIfNeededAsync(this, object : ProviderInstaller.ProviderInstallListener {
            override fun onProviderInstalled() {
                this@LaunchBaseActivity.onProviderInstalled()
            }

            override fun onProviderInstallFailed(errorCode: Int, recoveryIntent: Intent?) {
                this@LaunchBaseActivity.onProviderFailure(null, recoveryIntent != null, errorCode)
            }
        })
    }

    fun startProviderCheck() = initProviderChecks()

    private fun loadLaunchData() {
        showLoading(true)
        launchDataDisposable = AuthApi.fetchLaunchIntentData(getSkuCode())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                showLoading(false)
                val data = response.body()
                if (data != null) {
                    launchIntentData = data
                    onMeasuresLoaded(data.defaultMeasures)
                }
                if (isSignedIn) {
                    showFragment(IntentLoaderFragment.newInstance(data ?: return@subscribe))
                } else {
                    showLaunchScreen()
                }
            }, { e ->
                showLoading(false)
                handleLaunchError(e)
                if (!isSignedIn) {
                    openLoginFlow()
                }
            })
    }

    /** The intent picker when the launch data has intents to pick, else the login sheet. */
    private fun showLaunchScreen() {
        val data = launchIntentData
        if (data != null && !data.items.isNullOrEmpty()) {
            showFragment(LaunchIntentFragment.newInstance(data))
        } else {
            openLoginFlow()
        }
    }

    /** Shows the intents the user saved before signing up. */
    fun showWelcomeFragment() {
        val data = launchIntentData
        if (data != null) {
            showFragment(LaunchIntentSavePreferenceFragment.newInstance(data))
        } else {
            openLoginFlow()
        }
    }

    fun continueToNextScreen() {
        openLoginFlow()
    }

    /**
     * Shows the login and signup sheet; [openSignIn] opens the corporate sign-in, and both flags
     * open it on login rather than signup.
     */
    fun openLoginFlow(openSignIn: Boolean = false, isNewUserClicked: Boolean = false) {
        isLoginViewShown = true
        showFragment(
            LaunchLoginBottomSheet.newInstance(
                openSignIn || isNewUserClicked,
                launchIntentData,
                openSignIn
            )
        )
    }

    // The login sheet's other callbacks (LoginBottomSheetController.AuthListener).

    /** When a code was last sent to a number or an address, for the sheet's resend timers. */
    override val otpPreferences: OtpTimestampStore?
        get() = OtpTimestampStore.getBaseInstance()

    /** The sheet's view, while it is shown. */
    override fun getLoginView(): View? =
        supportFragmentManager.fragments.lastOrNull { it is LaunchLoginBottomSheet }?.view

    /** Sign-in is done on the sheet: the launch goes on, as after a signup or a login. */
    override fun onSignupActiveChanged(active: Boolean) {
        setSignupActiveChanged(active)
    }

    /** A login with an email address and a password, through the server; the answer goes where the sheet's go. */
    override fun onEmailLoginRequested(username: String, password: String) {
        showLoading(true)
        val request = LoginRequest(username, password, BaseUtils.getDeviceType(), null, BaseUtils.getDeviceId())
        loginDisposable = AuthApi.loginWithPassword(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                showLoading(false)
                if (response.isSuccessful && response.body() != null) {
                    onLoginSuccess(username, response.body(), false)
                    setSignupActiveChanged(false)
                } else {
                    toast(R.string.somethingWentWrong)
                    onLoginError(username, Exception("Login failed: HTTP ${response.code()}"))
                }
            }, { e ->
                showLoading(false)
                onLoginError(username, e)
            })
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
    }

    /** The sheet's progress while a social sign-in's answer is handled. */
    fun updateLoadingState(loading: Boolean) {
        showLoading(loading)
    }

    private fun showFragment(fragment: Fragment) {
        if (isFinishing || supportFragmentManager.isStateSaved) return
        supportFragmentManager.beginTransaction()
            .replace(container.id, fragment)
            .commit()
    }

    /** Reports a launch error and lets the launcher react to it. */
    fun handleLaunchError(e: Throwable) {
        CrashReporter.logException(e)
        onException(e)
    }

    fun showLoading(show: Boolean) {
        showOrHideProgress(show)
    }

    fun showOrHideProgress(show: Boolean, message: String? = null) {
        if (show) {
            startProgressDialog(null, message ?: getString(R.string.progress_message), false)
        } else {
            dismissProgressDialog()
        }
    }

    fun hideProgress(cancelable: Boolean) {
        dismissProgressDialog()
    }

    fun toast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    fun toast(@StringRes messageRes: Int) {
        Toast.makeText(this, messageRes, Toast.LENGTH_SHORT).show()
    }

    /** The theme's colour for [attr], or [fallback] when the theme has none. */
    fun getColorCompat(@AttrRes attr: Int, @ColorRes fallback: Int): Int {
        val value = TypedValue()
        return if (theme.resolveAttribute(attr, value, true)) {
            if (value.resourceId != 0) ContextCompat.getColor(this, value.resourceId) else value.data
        } else {
            ContextCompat.getColor(this, fallback)
        }
    }

    /** The server is down for maintenance: the user is told so and the app closes. */
    protected fun showMaintenanceAndExit() {
        if (isFinishing) return
        val dialog = AlertDialog.Builder(this)
            .setMessage(R.string.server_maintenance)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ -> finishAffinity() }
            .create()
        addToDialogDismisser(dialog)
        dialog.show()
    }

    companion object {
        private const val SPLASH_DELAY_MS = 1500L
    }
}
