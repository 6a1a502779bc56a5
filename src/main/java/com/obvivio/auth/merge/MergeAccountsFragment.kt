/*
 * Lists a user's existing accounts that can be merged and starts the matching flow when a row is
 * tapped: Facebook login, Google sign-in through an activity result, or a confirm dialog that
 * opens an OTP child fragment. The account list arrives in the arguments, is read in onCreate, and
 * feeds the adapter built in onViewCreated. Every outcome goes back to the parent fragment's
 * AuthCallback through listener, which is attached in onAttach. The Google path keeps
 * selectedAccount and googleSignInClient between launching sign-in and handling its result, so
 * startGoogleLogin must run before onActivityResult sees request code 9321.
 */
package com.obvivio.auth.merge

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.text.style.TypefaceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.WorkerThread
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.obvivio.auth.AnalyticsHelper
import com.obvivio.auth.AuthUtils
import com.obvivio.auth.BaseAuthBindingFragment
import com.obvivio.auth.LaunchBaseActivity as BaseLaunchActivity
import com.obvivio.auth.R
import com.obvivio.auth.google.GoogleLoginHelper
import com.obvivio.auth.google.GoogleLoginRequest
import com.obvivio.auth.model.MergeAccount
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.EventLogger as AnalyticsLogger
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.MapBuilder as EventMapBuilder
import com.obvivio.base.utils.FragmentUtils
import app.facebook.FacebookLoginHelper
import app.facebook.FacebookSignupCall
import com.obvivio.basic.R.string as StyleIds
import auth.AppStatusResponse
import ui.binding.MergeAccountCreateBinding
import ui.binding.MergeAccountItemBinding
import app.binding3.ToolbarListBinding5 as RecyclerBinding
import viewutils.ViewUtils2
import org.json.JSONObject

/**
 * Shows a short toast and reports toasts shown off the main thread.
 */
private fun showToast(context: Context, message: CharSequence) {
    // Any exception from creating or showing the toast is reported rather than thrown, so callers
    // inside login callbacks are not interrupted.
    try {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        // The toast is still shown off the main thread; this check only adds a debug log line.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
        }
    } catch (e: Exception) {
        CrashReporter.logException(e, true)
    }
}

/**
 * Same behaviour as the CharSequence overload, but the text is looked up from a string resource
 * id.
 */
private fun showToast(context: Context, messageRes: Int) {
    try {
        Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show()
        if (Looper.myLooper() != Looper.getMainLooper()) {
            IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
        }
    } catch (e: Exception) {
        CrashReporter.logException(e, true)
    }
}

/**
 * Also acts as the SignUpCallback for its child OTP fragment: onSignUpRequested and onUserLoaded
 * pass those events on to listener.
 */
internal class MergeAccountsFragment : BaseAuthBindingFragment<RecyclerBinding>(), SignUpCallback {
    companion object {

        /**
         * The list is stored under "merge_accounts", the same key that onCreate reads back.
         */
        fun newInstance(account: ArrayList<MergeAccount>): MergeAccountsFragment {
            return MergeAccountsFragment().apply {
                arguments = Bundle().also {
                    it.putParcelableArrayList("merge_accounts", account)
                }
            }
        }
    }

    /**
     * Null until startGoogleLogin sets it. The Google failure paths use it to sign the user out,
     * and skip that step while it is still null.
     */
    private var googleSignInClient: GoogleSignInClient? = null
    /**
     * Set only when the parent fragment implements AuthCallback; otherwise every result call below
     * does nothing.
     */
    private var listener: AuthCallback? = null
    /**
     * Set only on the Google path. Its accountId goes to GoogleLoginRequest, and it is the
     * fallback account for the confirm dialog when sign-in does not succeed.
     */
    private var selectedAccount: MergeAccount? = null
    private var mergeAccounts: List<MergeAccount>? = null
    /**
     * One listener instance serves every Google logout; it only reports sign-outs that fail.
     */
    private val googleSignOutListener = OnCompleteListener<Void> {
        onGoogleSignOutComplete(it)
    }
    /**
     * Lazy, so the CallbackManager is created on first use, in either startFacebookLogin or
     * onActivityResult, and the same instance then routes the Facebook result.
     */
    private val callbackManager = lazy { createCallbackManager() }
    /**
     * The same instance is passed to FacebookSignupCall and is also called directly by
     * FacebookLoginCallback.onError.
     */
    private var fbLoginListener = FacebookLoginListener()

    private fun createCallbackManager(): CallbackManager = CallbackManager.Factory.create()

    private fun getCallbackManager(): CallbackManager = callbackManager.value

    private fun onGoogleSignOutComplete(task: Task<Void>) {
        if (!task.isSuccessful) {
            CrashReporter.logException(Exception("google logout error", task.exception))
        }
    }

    /**
     * Checks the result in two stages. The first stage uses the older sign-in API and falls back
     * to the email confirm dialog when the result is null or fails with status code 5. An
     * exception in that stage is reported but does not stop the second stage. The second stage
     * takes the account from the task and moves on to the merge.
     */
    private fun handleGoogleSignInResult(data: Intent) {
        try {
            val googleSignInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(data)
            when {
                googleSignInResult == null -> {
                    showMergeConfirmDialog(selectedAccount)
                    return
                }
                // Only this status code leads to the confirm dialog; any other failure goes on to
                // the second stage, where getResult throws.
                !googleSignInResult.isSuccess && googleSignInResult.status.statusCode == 5 -> {
                    showMergeConfirmDialog(selectedAccount)
                    return
                }
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }

        try {
            val signInTask =
                GoogleSignIn.getSignedInAccountFromIntent(data)
            // getResult throws ApiException when the task failed, which sends control to the catch
            // block below.
            val acct = signInTask.getResult(ApiException::class.java)
            if (acct == null) {
                CrashReporter.logException(Exception("GoogleSignInAccount is null"))
                showMergeConfirmDialog(selectedAccount)
                return
            }
            // The email and the id token can each be null; performGoogleMerge checks both.
            performGoogleMerge(acct.email, acct.idToken)
        } catch (e: ApiException) {
            // Sign in was unsuccessful
            CrashReporter.logException(e)
            // When sign-in fails, the user sees a toast, the failure is logged to analytics with
            // its status code, and the listener gets a failed result with no data.
            showToast(requireContext(), getString(R.string.error_signup_failed))
            AnalyticsLogger.logEventWithParam(
                "GoogleFailure",
                "state",
                "" + e.statusCode
            )
            AnalyticsHelper.logUserAction(3, "google_failure")
            notifyListener(false,null)
            AnalyticsUtils2.sendEventWithMap(
                "merge_accounts_screen",
                EventMapBuilder.create(2)
                    .put("merge_status", "google_failure")
                    .put("merge_errors", "${e.statusCode}: ${e.message}")
                    .build()
            )
        }
    }

    /**
     * Starts the merge request only when both the email and the token are present.
     * GoogleLoginListener hides the progress on error, or passes the profile on success. If either
     * value is missing, the user is signed out of the credential manager and of the Google client
     * instead, and the failure is reported.
     */
    private fun performGoogleMerge(user: String?, token: String?) {
        val activity = requireActivity() as BaseLaunchActivity
        if (user != null && token != null) {
            // The progress shown here stays up until GoogleLoginListener.showGoogleFailure hides
            // it.
            activity.showOrHideProgress(true, getString(R.string.google_login_progress))
            GoogleLoginRequest(
                activity, token, user,
                GoogleLoginListener(activity, this), selectedAccount?.accountId
            ).execute()
        } else {
            AuthUtils.signOutCredentialManager(activity)
            googleSignInClient?.let { AuthUtils.doGoogleLogout(activity, it, googleSignOutListener) }
            showToast(activity, getString(R.string.error_signup_failed))
            AnalyticsLogger.logEventWithParam(
                "GoogleFailure",
                "state",
                "Null Token"
            )
            AnalyticsHelper.logUserAction(3, "google_failure")
            notifyListener(false, null)
            AnalyticsUtils2.sendEventWithMap(
                "merge_accounts_screen",
                EventMapBuilder.create(2)
                    .put("merge_status", "google_failure")
                    .put(
                        "merge_errors",
                        if (user.isNullOrBlank()) "user null" else "token null"
                    )
                    .build()
            )
        }
    }

    @WorkerThread
    private fun notifyListener(success: Boolean, data: String?) {
        // Does nothing when no AuthCallback parent is attached.
        listener?.onResult(success, data)
    }

    /**
     * With no account there is nothing to confirm, so the user goes straight to sign-up. Otherwise
     * a confirm dialog is shown whose positive button opens the OTP fragment for that account.
     */
    private fun showMergeConfirmDialog(mergeAccount: MergeAccount?) {
        if (mergeAccount == null) {
            onSignUpRequested(true)
            return
        }

        AnalyticsUtils2.sendEventWithExtra(
            "merge_accounts_screen",
            "user_action",
            "email_click"
        )

        val activity = requireActivity() as BaseLaunchActivity
        val dialog = AlertDialog.Builder(activity)
            .setTitle(R.string.merge_account_dialog_title)
            .setMessage(R.string.merge_account_dialog_message)
            .setNegativeButton(StyleIds.cancel, this::onDialogCancel)
            .setPositiveButton(StyleIds.confirm) { dialog, _ -> showOtpFragment(dialog, mergeAccount) }
            .show()
        // Registers the dialog with the activity so the activity can dismiss it later.
        activity.addToDialogDismisser(dialog)
    }

    /**
     * The dialog is dismissed first. After that, the fragment is only swapped in if views can
     * still be updated.
     */
    private fun showOtpFragment(dialog: DialogInterface, account: MergeAccount) {
        try {
            dialog.dismiss()
            if (!canUpdateViews()) return
            // Reuses an OTP fragment that is already attached under its class name, so repeated
            // confirms do not create a second one.
            val fragment = childFragmentManager.findFragmentByTag(MergeOtpFragment::class.java.name)
                ?: MergeOtpFragment.newInstance(account)
            FragmentUtils.replaceFragment(
                childFragmentManager, fragment,
                binding.contentFrame.id
            )
            // Making the frame visible is what isBackEnabled later checks to decide whether back
            // should close the OTP step.
            binding.contentFrame?.visibility = View.VISIBLE
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    private fun onDialogCancel(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * Registers a new callback bound to the tapped account before every login, so the result is
     * checked against that account's social id. The result comes back through onActivityResult and
     * the CallbackManager.
     */
    private fun startFacebookLogin(mergeAccount: MergeAccount) {
        AnalyticsUtils2.sendEventWithExtra(
            "merge_accounts_screen",
            "user_action",
            "fb_click"
        )

        val activity = requireActivity() as BaseLaunchActivity
        val progressMessage = activity.getString(R.string.facebook_login_progress)
        activity.showOrHideProgress(true, progressMessage)
        LoginManager.getInstance().registerCallback(
            getCallbackManager(),
            FacebookLoginCallback(activity, mergeAccount, this)
        )
        LoginManager.getInstance().logInWithReadPermissions(this, FacebookLoginHelper.facebookPermissions)
    }

    /**
     * Falls back to the email confirm dialog when the account has no email, or when anything fails
     * while the sign-in intent is being launched.
     */
    private fun startGoogleLogin(mergeAccount: MergeAccount) {
        AnalyticsUtils2.sendEventWithExtra(
            "merge_accounts_screen",
            "user_action",
            "google_click"
        )

        try {
            val email = mergeAccount.email
            if (email == null) {
                showMergeConfirmDialog(mergeAccount)
                return
            }

            this.selectedAccount = mergeAccount
            val activity = requireActivity() as BaseLaunchActivity
            googleSignInClient = activity.getGoogleSignInClient(email)
            // Request code 9321 must match the one handled in onActivityResult.
            startActivityForResult(googleSignInClient!!.signInIntent, 9321)

        } catch (e: Exception) {
            showToast(requireContext(), R.string.error_signup_failed)
            showMergeConfirmDialog(mergeAccount)
            CrashReporter.logException(e)
        }

    }

    /**
     * Reading this property has a side effect. When the OTP frame is visible, it hides the frame,
     * removes the OTP fragment and returns true, so the back press is consumed. Otherwise it
     * returns false. It also returns false if an exception is thrown.
     */
    override val isBackEnabled: Boolean
        get() { return try {
            if (binding.contentFrame?.visibility == View.VISIBLE) {
                binding.contentFrame?.visibility = View.GONE
                FragmentUtils.removeFragmentNow(
                    childFragmentManager,
                    MergeOtpFragment::class.java.name
                )
                return true
            }
            false
        } catch (e: Exception) {
            CrashReporter.logException(e)
            return false
        }
    }

    override fun onSignUpRequested(startSignUp: Boolean) {
        // Read only for its side effect, which closes an open OTP step before sign-up is handed to
        // the listener.
        isBackEnabled
        if (startSignUp) {
            listener?.onSignupResult(startSignUp)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result goes through the Facebook CallbackManager first; only the Google request
        // code is then handled here.
        getCallbackManager().onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            9321 -> {
                if (data != null) {
                    handleGoogleSignInResult(data)
                } else {
                    // A missing intent is only reported; no dialog or listener call follows.
                    CrashReporter.logException(Exception("google signin error : intent null"))
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A parent that does not implement AuthCallback leaves listener null.
        listener = parentFragment as? AuthCallback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Stays null when there are no arguments. On API 33 and above the typed getter is used;
        // older versions use the untyped one.
        mergeAccounts = arguments?.let { args ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelableArrayList("merge_accounts", MergeAccount::class.java)
            } else {
                args.getParcelableArrayList("merge_accounts")
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()

        ViewUtils2.applyWindowInsets(binding.root, true, true)

        // A missing or empty list is reported and sends the user to sign-up, with no adapter set.
        val data = mergeAccounts?.takeIf { it.isNotEmpty() }
        if (data == null) {
            CrashReporter.logException(
                IllegalArgumentException("accounts data missing")
            )
            onSignUpRequested( true)
            return
        }

        binding.recyclerView.adapter = MergeAccountsAdapter(context, data)

        // Counts the rows shown for analytics. Types other than these three are not counted; for
        // example, [Google, Google, Obvivio] gives 1 email, 0 Facebook and 2 Google.
        var cObvivio = 0
        var cFacebook = 0
        var cGoogle = 0
        mergeAccounts?.forEach {
            when (it.accountType) {
                "Obvivio" -> cObvivio++
                "Facebook" -> cFacebook++
                "Google" -> cGoogle++
            }
        }
        AnalyticsUtils2.sendEventWithMap(
            "merge_accounts_screen",
            EventMapBuilder.create(3)
                .put("no_of_email_accounts_shown", cObvivio)
                .put("no_of_fb_accounts_shown", cFacebook)
                .put("no_of_g_accounts_shown", cGoogle)
                .build()
        )
    }

    /**
     * Passes the loaded user and status from the child fragment on to the parent.
     */
    override fun onUserLoaded(username: String, response: AppStatusResponse?) {
        listener?.onUserResponse(username, response)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RecyclerBinding =
        RecyclerBinding.inflate(inflater, container, false)

    /**
     * An inner class, so it can reach listener. It passes Facebook signup outcomes to the parent
     * and logs the merge status for analytics.
     */
    inner class FacebookLoginListener: FacebookLoginHelper.FacebookLoginListener {
        @WorkerThread
        override fun onResponse(resp: JSONObject) {
            listener?.onJsonResponse(resp)
            AnalyticsUtils2.sendEventWithExtra(
                "merge_accounts_screen", "merge_status",
                "fb_success"
            )
        }

        override fun onCombine(combine: () -> Unit) {
            // The supplied action always runs on the UI thread.
            requireActivity().runOnUiThread { combine.invoke() }
        }

        @WorkerThread
        override fun onError(value: String?, exception: Throwable?) {
            // The message and exception are passed on unchanged; analytics records "unknown" when
            // there is no message.
            listener?.onValueError(value, exception)
            AnalyticsUtils2.sendEventWithMap(
                "merge_accounts_screen",
                EventMapBuilder.create(2)
                    .put(
                        "merge_status",
                        "fb_failure"
                    )
                    .put("merge_errors", value ?: "unknown")
                    .build()
            )
        }
    }

    /**
     * A nested (not inner) class, so it reaches the fragment only through the reference it is
     * given. It handles the Facebook login result for one tapped account.
     */
    class FacebookLoginCallback(
        private val activity: BaseLaunchActivity,
        private val mergeAccount: MergeAccount,
        private val fragment: MergeAccountsFragment
    ) : FacebookCallback<LoginResult> {
        /**
         * Hides the progress, notifies through fbLoginListener (which also sends an analytics
         * event), logs out of Facebook, shows a failure toast and sends one more analytics event.
         */
        override fun onError(error: FacebookException) {
            activity.showOrHideProgress(false)
            CrashReporter.logException(Exception("merge fb failure", error))
            fragment.fbLoginListener.onError(error.message, error)
            FacebookLoginHelper.logOut()
            showToast(activity, fragment.getString(R.string.facebook_login_failed))
            AnalyticsUtils2.sendEventWithMap(
                "merge_accounts_screen",
                EventMapBuilder.create(2)
                    .put("merge_status", "fb_failure")
                    .put("merge_errors", error.message ?: "unknown")
                    .build()
            )
        }

        /**
         * There are three outcomes. A login error reported by the helper only hides the progress.
         * A Facebook user id that differs from the account's socialId logs out and hands over to
         * sign-up. A matching id starts the signup call with the account's id, and its result
         * arrives at fbLoginListener.
         */
        override fun onSuccess(result: LoginResult) {
            when {
                FacebookLoginHelper.hasLoginError(activity) -> {
                    activity.showOrHideProgress(false)
                }
                result.accessToken.userId != mergeAccount.socialId -> {
                    FacebookLoginHelper.logOut()
                    CrashReporter.logException(Exception("User different from linked account"))
                    fragment.onSignUpRequested( true)
                }
                else -> {
                    FacebookSignupCall(activity,
                        result.accessToken.userId, result.accessToken.token,
                        null, mergeAccount.accountId).execute(fragment.fbLoginListener)
                }
            }
        }

        /**
         * Hides the progress. The result of hasLoginError is not used here.
         */
        override fun onCancel() {
            activity.showOrHideProgress(false)
            FacebookLoginHelper.hasLoginError(activity)
        }
    }

    /**
     * Receives the result of GoogleLoginRequest. On failure it cleans up the UI and sessions; on
     * success it passes the profile JSON on as a string.
     */
    class GoogleLoginListener(
        private val activity: BaseLaunchActivity,
        private val fragment: MergeAccountsFragment
    ): GoogleLoginHelper.GoogleLoginListener {

        override fun onError(message: String?, exception: Throwable?) {
            // While the activity is finishing, nothing happens: no toast, no analytics and no
            // listener call.
            if (activity.isFinishing) {
                return
            }
            // Only the UI cleanup is posted to the UI thread. Analytics and the listener call run
            // on the thread that called onError.
            activity.runOnUiThread {
                showGoogleFailure(activity, fragment, message, exception)
            }
            AnalyticsUtils2.sendEventWithMap(
                "merge_accounts_screen",
                EventMapBuilder.create(2)
                    .put(
                        "merge_status",
                        "google_failure"
                    )
                    .put("merge_errors", message ?: "task error")
                    .build()
            )
            fragment.notifyListener(false, message)
        }

        override fun onProfileLoaded(profileObject: JSONObject) {
            AnalyticsUtils2.sendEventWithExtra(
                "merge_accounts_screen", "merge_status",
                "google_success"
            )
            // On success, data is the profile JSON converted to a string.
            fragment.notifyListener(true, profileObject.toString())
        }

        /**
         * Hides the progress, signs out of the credential manager and of the Google client if one
         * exists, shows the message or a generic error, and passes the exception to the listener.
         */
        private fun showGoogleFailure(
            activity: BaseLaunchActivity, fragment: MergeAccountsFragment,
            message: String?, exception: Throwable?
        ) {
            activity.showOrHideProgress(false)

            AuthUtils.signOutCredentialManager(activity)
            fragment.googleSignInClient?.let { AuthUtils.doGoogleLogout(
                activity, it,
                fragment.googleSignOutListener
            ) }

            showToast(activity, message ?: fragment.getString(R.string.error_signup_failed))
            fragment.listener?.onException(exception)
        }
    }

    /**
     * Layout: position 0 is a spacer, the last position is the create-account footer, and the rows
     * in between map position p to accounts[p - 1]. For example, three accounts give five items:
     * rows at 1 to 3 and the footer at 4.
     */
    inner class MergeAccountsAdapter(
        private val context: Context,
        private val accounts: List<MergeAccount>
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val inflater: LayoutInflater = LayoutInflater.from(context)

        /**
         * Both listeners are created once per adapter and shared by every holder. The tapped row
         * is identified by its view tag, which is set again on every bind, so recycled views
         * always report the account they currently show.
         */
        private val skipClickListener: View.OnClickListener = View.OnClickListener {
            onSkipClick(fragment = this@MergeAccountsFragment, view = it)
        }
        private val accountClickListener: View.OnClickListener = View.OnClickListener {
            onAccountClick(this@MergeAccountsFragment, it)
        }

        /**
         * Clicks on a view without an account tag are ignored. Facebook and Google accounts start
         * their own logins; any other type goes to the confirm dialog.
         */
        private fun onAccountClick(fragment: MergeAccountsFragment, view: View) {
            val account = view.tag as? MergeAccount
                ?: return
            when (account.accountType) {
                "Facebook" -> fragment.startFacebookLogin(mergeAccount = account)
                "Google" -> fragment.startGoogleLogin(mergeAccount = account)
                else -> fragment.showMergeConfirmDialog(mergeAccount = account)
            }
        }

        /**
         * Builds the name followed by " (email)", with a sans-serif face and 85% size applied only
         * to the part in brackets. For example, the name "Ann" gives start 3, so the spans cover
         * everything from the space onward.
         */
        private fun buildAccountLabel(account: MergeAccount): CharSequence {
            val formattedName = SpannableStringBuilder()
                .apply { append(account.name) }

            val start = formattedName.length
            formattedName.append(" (")
            formattedName.append(AuthUtils.getObfuscatedEmail(account.email))
            formattedName.append(")")

            formattedName.setSpan(
                TypefaceSpan("sans-serif"),
                start, formattedName.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            formattedName.setSpan(
                RelativeSizeSpan(0.85f),
                start, formattedName.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            return formattedName
        }

        /**
         * Any type other than Facebook or Google gets the email icon.
         */
        private fun getAccountIcon(account: MergeAccount) = when (account.accountType) {
            "Facebook" -> R.drawable.ic_merge_account_facebook
            "Google" ->  R.drawable.ic_merge_account_google
            else ->  R.drawable.ic_merge_account_email
        }

        /**
         * The footer button logs a skip action and hands over to sign-up.
         */
        private fun onSkipClick(fragment: MergeAccountsFragment, view: View) {
            AnalyticsUtils2.sendEventWithExtra(
                "merge_accounts_screen",
                "user_action", "skip"
            )
            fragment.onSignUpRequested( true)
        }

        override fun getItemCount(): Int {
            // Two extra items, for the spacer and the footer.
            return accounts.size + 2
        }

        // 0: top spacer, 2: create-account footer, 1: account rows in between
        override fun getItemViewType(position: Int): Int {
            // Position 0 is checked first. With an empty list (a case onViewCreated already
            // prevents), position 1 would be the footer.
            return when (position) {
                0 -> 0
                itemCount - 1 -> 2
                else -> 1
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Only account rows need binding; the spacer and footer have no data.
            when(holder) {
                is AccountViewHolder -> {
                    val account = accounts[position - 1]

                    // Facebook rows show only the name, Google rows show the styled name-and-email
                    // label, and other rows show the email as formatted by AuthUtils.
                    holder.getDescription().text = when (account.accountType) {
                        "Facebook" -> account.name
                        "Google" -> buildAccountLabel(account)
                        else -> AuthUtils.getObfuscatedEmail(account.email)
                    }
                    holder.getIcon().setImageResource(getAccountIcon(account))
                    // The tag is what accountClickListener reads to find the tapped account.
                    holder.getActionContainer().tag = account
                }
            }
        }

        /**
         * Click listeners are attached once, when a holder is created, not on each bind.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when(viewType) {
                0 -> SpacerViewHolder(inflater, parent)
                2 -> CreateAccountViewHolder(inflater, parent)
                    .also {
                        it.getButton().setOnClickListener(skipClickListener)
                    }
                else -> AccountViewHolder(inflater, parent)
                    .also {
                        it.getActionContainer().setOnClickListener(accountClickListener)
                    }
            }
        }

        /**
         * Inflates merge_account_item; actionContainer is both the click target and the view that
         * carries the account tag.
         */
        inner class AccountViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup):
            RecyclerView.ViewHolder(layoutInflater.inflate(R.layout.merge_account_item, parent, false)) {
            private val binding: MergeAccountItemBinding = MergeAccountItemBinding.bind(itemView)

            private val icon: ImageView = binding.ivMergeAccountItem
            private val description: TextView = binding.tvMergeDescription
            private val actionContainer: ConstraintLayout = binding.clMergeAccountAction

            fun getActionContainer(): ConstraintLayout {
                return actionContainer
            }

            fun getIcon(): ImageView {
                return icon
            }

            fun getDescription(): TextView {
                return description
            }
        }

        /**
         * Inflates merge_account_create; its text view acts as the skip button.
         */
        inner class CreateAccountViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup):
            RecyclerView.ViewHolder(layoutInflater.inflate(R.layout.merge_account_create, parent, false)) {

            private val binding: MergeAccountCreateBinding = MergeAccountCreateBinding.bind(itemView)

            private val button: TextView = binding.tvMergeAccountCreate

            fun getButton(): TextView {
                return button
            }
        }

        /**
         * Inflates merge_account_spacer and has nothing to bind.
         */
        inner class SpacerViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup):
            RecyclerView.ViewHolder(layoutInflater.inflate(R.layout.merge_account_spacer, parent, false))
    }
}
