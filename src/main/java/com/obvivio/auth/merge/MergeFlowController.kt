/*
 * Shows a MergeAccountsFragment inside a container layout of the host fragment and removes it
 * again, keeping its state in the shared MergePreference store. show persists the accounts,
 * attaches the fragment by its class-name tag and makes the layout visible, while hide and
 * handleBackPress remove it. storeCredentials saves verified phone data, and notifySignUp later
 * passes that data to MergeListener, or passes nulls once the data is more than five minutes old.
 */
package com.obvivio.auth.merge

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import auth.PhoneVerificationRequest
import auth.TruecallerData
import com.obvivio.auth.LaunchBaseActivity
import com.obvivio.auth.model.MergeAccount
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.FragmentUtils
import java.util.concurrent.TimeUnit

class MergeFlowController(
    private val activity: LaunchBaseActivity,
    private val fragment: Fragment,
    private val layout: ViewGroup,
    private val mergeListener: MergeListener
) {

    private val preferences = MergePreference.getInstance()

    private val savedAuthData: PhoneVerificationRequest?
        get() = preferences.savedPhoneAuthData

    /**
     * Null when no accounts are stored or when they were saved more than five minutes ago.
     */
    val recentAccountId: String?
        get() = preferences.getRecentAccountId()

    fun hide() {
        val f = fragment.childFragmentManager
            .findFragmentByTag(MergeAccountsFragment::class.java.name) as? MergeAccountsFragment
        f?.isBackEnabled

        // Unlike the back-press path, hiding never resumes signup.
        layout.visibility = View.GONE

        FragmentUtils.removeFragmentNow(
            fragment.childFragmentManager,
            MergeAccountsFragment::class.java.name
        )
    }

    val isVisible: Boolean
        get() = layout.visibility == View.VISIBLE

    /**
     * Returns true when the press was consumed. If back is enabled on the merge fragment it only
     * logs the event; if the layout is shown it closes it and resumes signup. Otherwise it returns
     * false so the host handles the press.
     */
    fun handleBackPress(): Boolean {
        val f = fragment.childFragmentManager
            .findFragmentByTag(MergeAccountsFragment::class.java.name) as? MergeAccountsFragment
        if (f?.isBackEnabled == true) {
            CleverTapUtils2.sendEventWithExtra(
                "merge_accounts_screen",
                "email_otp_screen",
                "back_press"
            )
            return true
        }
        if (isVisible) {
            layout.visibility = View.GONE
            CleverTapUtils2.sendEventWithExtra(
                "merge_accounts_screen",
                "user_action", "back_press"
            )
            FragmentUtils.removeFragmentNow(
                fragment.childFragmentManager,
                MergeAccountsFragment::class.java.name
            )
            notifySignUp(true)
            return true
        }
        return false
    }

    fun notifySignUp(startSignUp: Boolean) {
        if (startSignUp) {
            val savedAuthData = savedAuthData
            if (savedAuthData == null) {
                mergeListener.onOtpSubmitted(null, null, null)
            } else {
                // For example, data saved at 0 ms and checked at 301000 ms: 301000 exceeds 300000,
                // so the listener gets three nulls.
                val newAccountTime = System.currentTimeMillis()
                // Saved phone credentials expire after five minutes
                if (newAccountTime - savedAuthData.timestamp > TimeUnit.MINUTES.toMillis(5)) {
                    mergeListener.onOtpSubmitted(null, null, null)
                } else {
                    mergeListener.onOtpSubmitted(
                        savedAuthData.phone,
                        savedAuthData.otpCode,
                        savedAuthData.truecallerData
                    )
                }
            }
        }
    }

    /**
     * Only re-shows while already visible, so a hidden panel is never reopened; with no stored
     * accounts nothing changes.
     */
    fun refreshAccounts() {
        if (isVisible) {
            val accounts = preferences.accounts
            if (accounts != null) {
                show(accounts)
            }
        }
    }

    fun storeCredentials(phoneNum: String, otp: String, truecallerData: TruecallerData?) {
        // clearAndApply runs before the write, so the new phone entry is saved after it with a
        // fresh timestamp.
        preferences.clearAndApply()
        preferences.savePhoneAuthData(
            phoneNum,
            otp, truecallerData
        )
    }

    fun show(account: List<MergeAccount>) {
        preferences.saveAccounts(account)

        // An existing fragment with this tag is reused, so the passed list only reaches a newly
        // created fragment; refreshAccounts relies on the persisted copy.
        val f = fragment.childFragmentManager
            .findFragmentByTag(MergeAccountsFragment::class.java.name)
        FragmentUtils.replaceFragment(
            fragment.childFragmentManager,
            f ?: MergeAccountsFragment.newInstance(ArrayList(account)),
            layout.id
        )
        layout.visibility = View.VISIBLE
    }
}
