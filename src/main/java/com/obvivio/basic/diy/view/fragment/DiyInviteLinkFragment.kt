/*
 * Fetches an invite link from InviteeRepository as soon as the views are set up, then shows it in
 * text3 and lets the user share it (button) or copy it (text1). The request's observer fills
 * inviteLink and personalInvite, and both user actions read those fields; until a non-empty link
 * has arrived, both actions do nothing. The request's Disposable is kept in subscription and
 * disposed in onStop.
 */
package com.obvivio.basic.diy.view.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.rx.ErrorAwareObserver
import databinding.ButtonImageTextBinding
import app.diy.model.InviteInfo
import app.sync4.InviteeRepository
import com.obvivio.base.BaseBindingFragment
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseShareUtils as ShareUtils
import com.obvivio.basic.R
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils
import io.reactivex.disposables.Disposable
import retrofit2.Response

class DiyInviteLinkFragment : BaseBindingFragment<ButtonImageTextBinding>() {

    /**
     * Stays null until a successful response arrives, and is set to whatever inviteUrl holds,
     * which may be null or empty; every reader checks isNullOrEmpty before using it.
     */
    private var inviteLink: String? = null
    private var subscription: Disposable? = null
    /**
     * Chooses which message and subject strings shareLink uses; it is only updated when a
     * non-empty link arrives, from invitePaidFor, and defaults to false when that is null.
     */
    private var personalInvite: Boolean = false

    private fun copyLinkToClipboard() {
        // With no link yet, a tap is ignored entirely, including the analytics event.
        if (!inviteLink.isNullOrEmpty()) {
            val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            try {
                if (clipboard != null) {
                    val clip = ClipData.newPlainText(getString(R.string.invite_link), inviteLink)
                    clipboard.setPrimaryClip(clip)
                    ToastUtils.showMessage(R.string.txt_copied_to_clipboard)
                } else {
                    ObvivioUtils.showToast(R.string.error_something_went_wrong)
                }
            } catch (e: Exception) {
                CrashReporter.logException(e)
                ObvivioUtils.showToast(R.string.error_something_went_wrong)
            }
            // Sent after the try block, so the copy_link event is recorded even when the copy
            // failed and an error toast was shown.
            CleverTapUtils.sendEventWithExtra("diy_buddy_invite_flow", "user_actions", "copy_link")
        }
    }

    override fun handleArguments(extras: Bundle) {}

    override fun initViews() {
        // Started before the listeners are attached; taps that come before the response hit the
        // empty-link checks and do nothing.
        fetchInviteLink()
        binding.button.setOnClickListener {
            shareLink()
        }
        binding.text1.setOnClickListener {
            copyLinkToClipboard()
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ButtonImageTextBinding = ButtonImageTextBinding.inflate(inflater, container, false)

    private fun fetchInviteLink() {
        InviteeRepository.requestInvitee().subscribe(object :
            ErrorAwareObserver<Response<InviteInfo>>() {
            override fun onError(e: Throwable) {
                super.onError(e)
                ToastUtils.showMessage(R.string.error_invite_not_generated)
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                // The Disposable is only available here, because the return value of subscribe is
                // not kept; onStop relies on this field.
                subscription = d
            }

            override fun onSuccess(t: Response<InviteInfo>) {
                super.onSuccess(t)
                // Three paths end in the same error toast: onError, a non-2xx response, or a 2xx
                // response whose body or inviteUrl is null or empty (for example, a 200 with a
                // null body leaves inviteLink null).
                if (t.isSuccessful) {
                    val body = t.body()
                    inviteLink = body?.inviteUrl
                    if (inviteLink.isNullOrEmpty()) {
                        ToastUtils.showMessage(R.string.error_invite_not_generated)
                    } else {
                        personalInvite = body?.invitePaidFor ?: false
                        runIfBound {
                            binding.text3.text = inviteLink
                        }
                    }
                } else {
                    ToastUtils.showMessage(R.string.error_invite_not_generated)
                }
            }
        })
    }

    private fun shareLink() {
        if (!inviteLink.isNullOrEmpty()) {
            // For example, personalInvite = true uses invitation_to_join_link with
            // invite_diy_subject, and false uses invitation_to_join_link_new with
            // laser_invite_your_obvivio_buddy_subject; the link is passed as the format argument
            // in both cases.
            val invitationToJoinText =
                if (personalInvite) getString(R.string.invitation_to_join_link, inviteLink)
                else getString(R.string.invitation_to_join_link_new, inviteLink)
            val subject =
                if (personalInvite) getString(R.string.invite_diy_subject)
                else getString(R.string.laser_invite_your_obvivio_buddy_subject)
            ShareUtils.shareText(requireContext(), invitationToJoinText, subject, null, null, null)
            CleverTapUtils.sendEventWithExtra("diy_buddy_invite_flow", "user_actions", "share_link")
        }
    }

    override fun onStop() {
        super.onStop()
        // A request still pending at stop is cancelled, so its result never reaches the fields,
        // and inviteLink keeps its previous value.
        if (subscription != null && subscription?.isDisposed == false) {
            subscription?.dispose()
        }
    }
}
