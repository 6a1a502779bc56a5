/*
 * Hosts the login and signup screen, reading its force flags and launch intent data from arguments
 * and building a LaunchLoginSignupHelper for each view to do the screen's work. Results and events
 * coming back from the helper are forwarded to the parent listener, which is the hosting context
 * if it implements the listener interface. Responses arriving on worker threads hide progress on
 * the UI thread and are then handed to the helper. The expected order is onAttach setting the
 * parent, then onCreate reading arguments, then onViewCreated building the helper and posting the
 * launch options.
 */
package com.obvivio.auth

import com.obvivio.auth.LaunchBaseActivity as BaseLaunchActivity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.WorkerThread
import com.obvivio.auth.LaunchLoginSignupHelper.LaunchLoginSignupHelperListener
import com.obvivio.auth.databinding.LaunchLoginSignupBinding
import com.obvivio.auth.merge.MergeCallback
import com.obvivio.auth.model.LaunchIntentData
import com.obvivio.auth.model.LoginResponse
import com.obvivio.auth.model.SignUpResponse
import com.obvivio.base.persistence.AppConfigPreference as PersistenceStore
import org.json.JSONObject

/**
 * Bundle key under which newInstance stores the LaunchIntentData parcel and onCreate reads it
 * back.
 */
private const val EXTRA_CONTENT = "content"

class LaunchLoginSignupFragment : BaseLaunchFragment<LaunchLoginSignupBinding>(),
    LaunchLoginSignupHelperListener,
    MergeCallback {

    /**
     * When true, applyLaunchIntent disables signup whatever the intent data allows.
     */
    private var forceLogin: Boolean = false
    private var forceCorporateLogin: Boolean = false
    private var intentData: LaunchIntentData? = null
    /**
     * Stays null when the attached context does not implement the interface, and every forwarding
     * call below then does nothing.
     */
    private var parentListener: LaunchLoginSignupHelperListener? = null
    /**
     * Null before onViewCreated and after onDestroyView, so helper calls made outside that window
     * are skipped.
     */
    private var helper: LaunchLoginSignupHelper? = null

    override val sheetView: View?
        get() = parentListener?.sheetView

    @WorkerThread
    override fun onValueReceived(value: String?) {
        // do nothing
    }

    override fun forwardResponse(resp: JSONObject) {
        parentListener?.forwardResponse(resp)
    }

    @WorkerThread
    override fun onServerResponse(resp: JSONObject) {
        // Only the progress hide is posted to the UI thread, while handleServerResponse runs at
        // once on the calling thread and may finish before the progress is hidden.
        activity?.runOnUiThread {
            helper?.hideProgress()
        }
        helper?.handleServerResponse(resp)
    }

    override fun onSignUpResult(
        username: String,
        isPhoneNoLoginSignupSelected: Boolean,
        signUpResponse: SignUpResponse
    ) {
        parentListener?.onSignUpResult(username, isPhoneNoLoginSignupSelected, signUpResponse)
    }

    override fun getPersistenceStore(): PersistenceStore? {
        return parentListener?.getPersistenceStore()
    }

    @WorkerThread
    override fun onLoginResponse(success: Boolean, data: String?) {
        // A success flag with null or blank data is handled like a failure, so success=true with
        // data "  " switches to signup mode.
        if (success && !data.isNullOrBlank()) {
            activity?.runOnUiThread {
                helper?.hideProgress()
            }
            // JSONObject throws JSONException when data is not valid JSON, and nothing here
            // catches it.
            helper?.handleLoginResponse(JSONObject(data))
        } else {
            //take them to signup
            activity?.runOnUiThread {
                switchMode(true)
            }
        }
    }

    override fun forwardLoginResult(username: String, response: LoginResponse?, isPhoneNoLogin: Boolean) {
        parentListener?.forwardLoginResult(username, response, isPhoneNoLogin)
    }

    override fun onSignupActiveChanged(isSignupActive: Boolean) {
        parentListener?.onSignupActiveChanged(isSignupActive)
    }

    override fun shouldShowLaunchIntent(): Boolean {
        // Returns false when the activity is not a BaseLaunchActivity and the helper is null.
        return (activity as? BaseLaunchActivity)?.isSignedIn == true || helper?.shouldShowLaunchIntent() == true
    }

    override fun forwardSignupResponse(resp: JSONObject) {
        parentListener?.forwardSignupResponse(resp)
    }

    override fun switchMode(newSignup: Boolean) {
        // Progress is hidden before the switch so the new mode does not open with the indicator
        // still showing.
        helper?.hideProgress()
        helper?.switchMode(newSignup)
    }

    override fun onLoginError(username: String, e: Throwable) {
        parentListener?.onLoginError(username, e)
    }

    override fun onSocialEvent(isSignup: Boolean, value: String) {
        parentListener?.onSocialEvent(isSignup, value)
    }

    override fun onLoginSuccess(username: String, response: LoginResponse?) {
        helper?.hideProgress()
        // Unlike forwardLoginResult, a login success goes through the helper rather than straight
        // to the parent.
        helper?.handleLoginSuccess(username, response, false)
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        parentListener?.onSlide(bottomSheet, slideOffset)
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        parentListener?.onStateChanged(bottomSheet, newState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The helper writes its state before super saves; the same bundle later reaches the
        // helper's constructor in onViewCreated.
        helper?.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        helper?.onDestroyView()
        // After this, UI-thread posts and worker callbacks still pending find no helper and do
        // nothing.
        helper = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // The helper starts after the fragment and, in onStop, stops before it.
        helper?.onStart()
    }

    override fun onStop() {
        helper?.onStop()
        super.onStop()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): LaunchLoginSignupBinding {
        return LaunchLoginSignupBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the flags stay false and intentData stays null. Missing boolean keys
        // also read as false.
        arguments?.let {
            forceCorporateLogin = it.getBoolean("force_corporate_login")
            forceLogin = it.getBoolean("force_login")
            val version = Build.VERSION.SDK_INT
            // API 33 and above use the typed getParcelable overload, and older versions use the
            // deprecated untyped one.
            if (version >= Build.VERSION_CODES.TIRAMISU) {
                intentData = it.getParcelable(
                    EXTRA_CONTENT,
                    LaunchIntentData::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                intentData = it.getParcelable(EXTRA_CONTENT)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only the context is checked, so a parent fragment implementing the interface is not
        // picked up.
        if (context is LaunchLoginSignupHelperListener) {
            this.parentListener = context
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Multiplying before dividing keeps integer precision, so a 1920 px screen gives 1920 *
        // 496 / 640 = 1488.
        val height = resources.displayMetrics.heightPixels * 496 / 640
        // Throws ClassCastException if the host activity is not a BaseLaunchActivity.
        val baseLaunchActivity = requireActivity() as BaseLaunchActivity

        // The helper is built per view and cleared in onDestroyView, so a recreated view gets a new
        // helper bound to its own views and saved state.
        if (null == helper) {
            helper = LaunchLoginSignupHelper(
                baseLaunchActivity,
                this,
                binding.llBottomSheet,
                binding.lavProgress,
                binding.tvCorporateUser,
                binding.tvSignIn,
                binding.tvLoginDescription,
                binding.btnLaunchGetStarted,
                binding.flMerge,
                this,
                height,
                savedInstanceState
            )
        }

        // Apply the launch intent once the layout has been posted
        binding.clRoot.post {
            // Runs with the fields read in onCreate, and onLaunchIntentApplied is called only
            // after the options are applied.
            applyLaunchIntent(intentData, forceLogin)
            helper?.onLaunchIntentApplied()
        }
    }

    /**
     * Can be called again to replace the stored intent data. The forceLogin parameter shadows the
     * field.
     */
    fun applyLaunchIntent(launchIntentData: LaunchIntentData?, forceLogin: Boolean) {
        intentData = launchIntentData
        // Null intent data allows every option except corporate-only and gives a null source. With
        // forceLogin=true and no data, signup is off, the other flags are true, and corporate-only
        // is false.
        helper?.applyLaunchOptions(
            !forceLogin && (intentData?.isSignupAllowed() ?: true),
            intentData?.isEmailLoginAllowed() ?: true,
            intentData?.isPhoneLoginAllowed() ?: true,
            intentData?.isGoogleLoginAllowed() ?: true,
            intentData?.isSkipAllowed() ?: true,
            intentData?.isSocialLoginAllowed() ?: true,
            intentData?.isCorporateOnly() ?: false,
            intentData?.getSource(),
            forceCorporateLogin,
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The helper sees the result before the base class.
        helper?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        @JvmStatic
        fun newInstance(
            overrideLogin: Boolean,
            intentData: LaunchIntentData?,
            isForceCorporateLogin: Boolean,
        ): LaunchLoginSignupFragment {
            return LaunchLoginSignupFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("force_corporate_login", isForceCorporateLogin)
                    putBoolean("force_login", overrideLogin)
                    // overrideLogin is stored under "force_login" and read back into forceLogin.
                    putParcelable(EXTRA_CONTENT, intentData)
                }
            }
        }
    }
}
